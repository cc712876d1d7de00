package app.media;

/**
 * Marks the plugin as the receiver of the SDK's wallet and grant change notices.
 */
public interface ActivityListener {
}
