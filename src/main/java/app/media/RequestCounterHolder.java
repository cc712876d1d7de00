/*
 * Holds one process-wide AtomicInteger that starts at zero and is shared by every user of the
 * class.
 */
package app.media;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RequestCounterHolder {
    public static final AtomicInteger counter = new AtomicInteger(0);
}
