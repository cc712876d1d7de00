// Stand-in for the webview plugin's JavaScriptChannel (a named channel and its pigeon API).
package T6;

public final class B_2 {
    public final String channelName;
    public final C_2 b;

    public B_2(String channelName, C_2 b) {
        this.channelName = channelName;
        this.b = b;
    }

    @Override
    public String toString() {
        return channelName;
    }
}
