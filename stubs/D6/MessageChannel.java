// Stand-in for the Flutter engine's BasicMessageChannel: encodes a message, sends it, decodes the reply.
package D6;

public final class MessageChannel {
    public interface Reply {
        void reply(Object reply);
    }

    public final g_2 messenger;
    public final String name;
    public final n_2 codec;
    public final Object taskQueue;

    public MessageChannel(g_2 messenger, String name, n_2 codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void t(Object message, Reply callback) {
        messenger.send(name, codec.encodeMessage(message), bytes -> callback.reply(codec.decodeMessage(bytes)));
    }
}
