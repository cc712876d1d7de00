// Stand-in for Media3's LoadEventInfo id counter.
package source;

import java.util.concurrent.atomic.AtomicLong;

public final class LoadIds {
    public static final AtomicLong nextId = new AtomicLong();
}
