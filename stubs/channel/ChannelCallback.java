// Stand-in for the Flutter engine's text input channel callback (no member is called through it).
package channel;

public interface ChannelCallback {
}
