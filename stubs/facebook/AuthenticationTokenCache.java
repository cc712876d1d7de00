// Stand-in for the Facebook SDK's AuthenticationTokenCache (its SharedPreferences).
package facebook;

import android.content.Context;
import android.content.SharedPreferences;

public final class AuthenticationTokenCache {
    public final SharedPreferences sharedPreferences = FacebookSdk.getApplicationContext()
            .getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", Context.MODE_PRIVATE);
}
