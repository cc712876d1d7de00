package app.measurement;

/**
 * The result delivered to an EventListener.
 */
public final class EventResult {
}
