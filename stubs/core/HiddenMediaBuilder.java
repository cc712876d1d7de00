// Stand-in for the Flutter engine's accessibility channel (holds its message delegate).
package core;

public class HiddenMediaBuilder {
    /** The channel's handler (an accessibility.CacheFile), or null when none is set. */
    public Object delegate;

    public HiddenMediaBuilder(Object delegate) {
        this.delegate = delegate;
    }
}
