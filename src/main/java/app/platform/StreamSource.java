/*
 * Keeps a media source's mutable timing flags and publishes them as a new immutable Timeline to a
 * single listener each time refreshTimeline is called. Callers change the fields first and then
 * call refreshTimeline; without that call the change reaches neither the listener nor the timeline
 * field.
 */
package app.platform;

import java.util.function.Consumer;

/** A media source whose timeline is republished whenever its timing or seekability changes. */
public class StreamSource {
    public boolean seekable;
    public long durationUs = -9223372036854775807L;
    public boolean live;
    /**
     * Starts true, so a timeline published before the source is set up is marked as a placeholder.
     */
    public boolean placeholder = true;
    public Timeline timeline;
    public Consumer<Timeline> listener;

    public void refreshTimeline() {
        Timeline next = new Timeline(durationUs, seekable, live, placeholder);
        // Stored before the listener runs, so a listener that reads timeline sees the snapshot it
        // was handed; with no listener the snapshot is only stored.
        timeline = next;
        if (listener != null) {
            listener.accept(next);
        }
    }

    /** One immutable snapshot of the source's timing. */
    public static final class Timeline {
        public final long durationUs;
        public final boolean seekable;
        public final boolean live;
        public final boolean placeholder;

        Timeline(long durationUs, boolean seekable, boolean live, boolean placeholder) {
            this.durationUs = durationUs;
            this.seekable = seekable;
            this.live = live;
            this.placeholder = placeholder;
        }
    }
}
