// Stand-in for the firebase event bus's handler.
package eventbus;

public interface EventHandler {
    void onConsentUpdated(Event event);
}
