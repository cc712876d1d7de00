// Stand-in for the Facebook SDK's AccessTokenManager (holds the current access token).
package facebook;

public final class AccessTokenManager {
    private static AccessTokenManager instance;

    public volatile AccessToken currentAccessToken;

    public static synchronized AccessTokenManager getInstance() {
        if (instance == null) {
            instance = new AccessTokenManager();
        }
        return instance;
    }
}
