// Stand-in for FirebaseApp: a static registry of named apps (f = get by name, b = delete).
package Z4;

import java.util.HashMap;

public final class g_2 {
    static final HashMap<String, g_2> apps = new HashMap<>();
    public final String name;
    public boolean deleted;

    public g_2(String name) {
        this.name = name;
        synchronized (apps) {
            // A duplicate name replaces the earlier app here; Firebase's initializeApp throws
            // IllegalStateException.
            apps.put(name, this);
        }
    }

    public static g_2 f(String name) {
        synchronized (apps) {
            g_2 app = apps.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    public void b() {
        synchronized (apps) {
            if (deleted) {
                throw new IllegalStateException("FirebaseApp was deleted");
            }
            deleted = true;
            apps.remove(name);
        }
    }
}
