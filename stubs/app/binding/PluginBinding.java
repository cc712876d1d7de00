// Stand-in for the UI engine's plug-in binding: hands the plug-in the engine's messenger.
package app.binding;

import app.platform.BinaryMessenger;

public final class PluginBinding {
    public final BinaryMessenger messenger;

    public PluginBinding(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
