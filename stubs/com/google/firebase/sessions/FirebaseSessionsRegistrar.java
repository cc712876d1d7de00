// Stand-in for Firebase's FirebaseSessionsRegistrar (the sessions components).
package com.google.firebase.sessions;

import com.google.firebase.components.BuiltComponent;

/**
 * Every factory here returns a named placeholder instead of building the sessions component.
 */
public final class FirebaseSessionsRegistrar {
    public static Object a(q5.c_2 container) {
        return new BuiltComponent("FirebaseSessions", container);
    }

    public static Object b(q5.c_2 container) {
        return new BuiltComponent("SessionLifecycleServiceBinder", container);
    }

    public static Object c(q5.c_2 container) {
        return new BuiltComponent("SessionsSettings", container);
    }

    public static Object d(q5.c_2 container) {
        return new BuiltComponent("SessionGenerator", container);
    }

    public static Object e(q5.c_2 container) {
        return new BuiltComponent("SessionFirelogPublisher", container);
    }

    public static Object f(q5.c_2 container) {
        return new BuiltComponent("SessionDatastore", container);
    }
}
