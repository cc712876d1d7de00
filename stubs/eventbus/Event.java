// Stand-in for the firebase event bus's event.
package eventbus;

public final class Event {
    public final Object payload;

    public Event(Object payload) {
        this.payload = payload;
    }
}
