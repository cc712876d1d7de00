// Stand-in for the webview plugin's pigeon reply lambda: turns a channel reply into a result for its callback.
package T6;

import java.util.List;

public final class d_2 implements D6.MessageChannel.Reply {
    public final Object callback;
    public final String channelName;
    public final int kind;

    public d_2(Object callback, String channelName, int kind) {
        this.callback = callback;
        this.channelName = channelName;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        s_2 target = (s_2) callback;
        if (!(reply instanceof List)) {
            target.invoke(new IllegalStateException("Unable to establish connection on channel: '" + channelName + "'."));
        } else if (((List) reply).size() > 1) {
            List error = (List) reply;
            target.invoke(new RuntimeException(error.get(0) + ": " + error.get(1)));
        } else {
            target.invoke(null);
        }
    }
}
