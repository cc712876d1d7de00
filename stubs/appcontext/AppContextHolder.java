// Stand-in for the Firebase Messaging plugin's static application context.
package appcontext;

import android.content.Context;

public final class AppContextHolder {
    public static Context context;
}
