package app.token;

import listeners.GrantListener;

/**
 * A registered grant listener and the tag handed back to it.
 */
public final class AppConfig {
    public final GrantListener listener;
    public final Object tag;

    public AppConfig(GrantListener listener, Object tag) {
        this.listener = listener;
        this.tag = tag;
    }
}
