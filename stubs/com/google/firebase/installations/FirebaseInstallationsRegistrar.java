// Stand-in for Firebase's FirebaseInstallationsRegistrar.
package com.google.firebase.installations;

import com.google.firebase.components.BuiltComponent;

public final class FirebaseInstallationsRegistrar {
    /**
     * Placeholder; builds no FirebaseInstallations instance.
     */
    public static Object a(q5.c_2 container) {
        return new BuiltComponent("FirebaseInstallations", container);
    }
}
