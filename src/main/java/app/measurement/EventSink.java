package app.measurement;

/**
 * The screen an update is about; ConnectionState keeps the current one.
 */
public final class EventSink {
    public final String screenName;

    public EventSink(String screenName) {
        this.screenName = screenName;
    }
}
