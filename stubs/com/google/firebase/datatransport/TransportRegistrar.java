// Stand-in for Firebase's TransportRegistrar (transport factories per backend).
package com.google.firebase.datatransport;

import com.google.firebase.components.BuiltComponent;

public final class TransportRegistrar {
    /**
     * Gives a named placeholder, not a real TransportFactory.
     */
    public static Object a(q5.c_2 container) {
        return new BuiltComponent("TransportFactory", container);
    }

    public static Object b(q5.c_2 container) {
        return new BuiltComponent("TransportFactory/cct", container);
    }

    public static Object c(q5.c_2 container) {
        return new BuiltComponent("TransportFactory/legacy", container);
    }
}
