package lifecycle;

/**
 * Marks the SDK as started; the grant path only requires it to be present.
 */
public final class AppLifecycle {
}
