// Stand-in for the UI engine's method channel: a named channel over a messenger.
package app.platform;

import app.result.ResultCallback;

public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    /** Sends a call to the engine side; reply may be null. */
    public void invokeMethod(String method, Object arguments, ResultCallback reply) {
        messenger.send(name, new MethodCall(method, arguments), reply);
    }
}
