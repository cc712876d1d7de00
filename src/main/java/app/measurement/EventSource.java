package app.measurement;

/**
 * Where an EventData came from.
 */
public final class EventSource {
}
