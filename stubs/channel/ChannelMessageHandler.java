// Stand-in for the Flutter engine's basic message channel handler.
package channel;

import core.TokenController;

public interface ChannelMessageHandler {
    void handleMessage(Object message, TokenController reply);
}
