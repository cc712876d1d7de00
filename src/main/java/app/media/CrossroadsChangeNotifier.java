/*
 * A Runnable that notifies the plugin's method channel of a change. Action 0 invokes
 * "grantsChanged", and any other action invokes "walletChanged", each with an empty-string
 * argument and no result callback.
 */
package app.media;

import app.platform.MethodChannel;

import kotlinhelpers.NullChecks;

public final class CrossroadsChangeNotifier implements Runnable {
    public final int action;
    /**
     * Declared as ActivityListener, but the constructor only accepts a LocalPlugin, so the casts
     * in run hold.
     */
    public final ActivityListener target;

    public CrossroadsChangeNotifier(LocalPlugin localPlugin, int action) {
        this.action = action;
        this.target = localPlugin;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                NullChecks.checkNotNullParameter(this.target, "$crossroadsChangeInterface");
                MethodChannel methodChannel = ((LocalPlugin) this.target).channel;
                // If the plugin has no channel yet, the notification is dropped without an error.
                if (methodChannel != null) {
                    methodChannel.invokeMethod("grantsChanged", "", null);
                    return;
                }
                return;
            default:
                NullChecks.checkNotNullParameter(this.target, "$crossroadsChangeInterface");
                MethodChannel methodChannel2 = ((LocalPlugin) this.target).channel;
                if (methodChannel2 != null) {
                    methodChannel2.invokeMethod("walletChanged", "", null);
                    return;
                }
                return;
        }
    }
}
