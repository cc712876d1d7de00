// Stand-in for the Facebook SDK's AuthenticationTokenManager (plain state; callers cache and broadcast).
package facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import broadcast.LocalBroadcastManager;

public final class AuthenticationTokenManager {
    /**
     * Callers set this themselves, whereas the SDK's getInstance() builds the manager on first
     * use.
     */
    public static volatile AuthenticationTokenManager instance;
    public static final Object lock = new Object();

    public final LocalBroadcastManager localBroadcastManager;
    public final AuthenticationTokenCache authenticationTokenCache;
    public volatile AuthenticationToken currentAuthenticationToken;

    public AuthenticationTokenManager(LocalBroadcastManager localBroadcastManager,
            AuthenticationTokenCache authenticationTokenCache) {
        this.localBroadcastManager = localBroadcastManager;
        this.authenticationTokenCache = authenticationTokenCache;
    }

    public static final class CurrentAuthenticationTokenChangedBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("AuthenticationTokenManager", "Authentication token changed: " + intent.getAction());
        }
    }
}
