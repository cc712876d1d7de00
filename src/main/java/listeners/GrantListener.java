package listeners;

import app.token.NotificationData;

/**
 * Told on the main thread when a token is granted.
 */
public interface GrantListener {
    void onGranted(Object tag, NotificationData data);
}
