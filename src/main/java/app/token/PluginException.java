package app.token;

/**
 * Thrown when an SDK call is made in a state that does not allow it (for instance before configure).
 */
public final class PluginException extends IllegalStateException {
    public PluginException(String message) {
        super(message);
    }
}
