// Stand-in for the UI engine's messenger: no codec, calls pass as objects between the engine side and the handlers.
package app.platform;

import app.result.ResultCallback;

import java.util.concurrent.ConcurrentHashMap;

public class BinaryMessenger {
    public final ConcurrentHashMap<String, MethodCallHandler> handlers = new ConcurrentHashMap<>();
    /** Whoever plays the engine; receives the platform side's invokeMethod calls (dropped when null). */
    public volatile MethodCallHandler engine;

    public void setMessageHandler(String channel, MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Platform side to engine. */
    public void send(String channel, MethodCall call, ResultCallback reply) {
        MethodCallHandler target = engine;
        if (target != null) {
            target.onMethodCall(call, reply);
        }
    }

    /** Engine to platform side: hands the call to the channel's handler; no handler answers notImplemented. */
    public void dispatch(String channel, MethodCall call, ResultCallback reply) {
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(call, reply);
        }
    }
}
