package com.insomniac.festivalapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.binding.PluginBinding;
import app.media.CrossroadsChangeNotifier;
import app.media.LocalPlugin;
import app.platform.BinaryMessenger;
import app.platform.MethodCall;
import app.result.ResultCallback;
import app.token.AppConfig;
import app.token.SdkServices;

import java.util.HashMap;

/**
 * The app's start: configures the SDK and attaches LocalPlugin to the engine. The UI engine is
 * the host's and can't be had here; its messenger stands in for it, and whoever plays the engine
 * sends method calls through {@link #messenger}.
 */
public class MainActivity extends Activity {
    public final BinaryMessenger messenger = new BinaryMessenger();
    public LocalPlugin plugin;
    private AppConfig grants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkServices sdk = SdkServices.instance;
        sdk.configure(this);
        final LocalPlugin localPlugin = new LocalPlugin();
        localPlugin.activity = this;
        getApplication().registerActivityLifecycleCallbacks(localPlugin);
        localPlugin.onAttachedToEngine(new PluginBinding(messenger));
        plugin = localPlugin;
        // The SDK tells its observers on its own threads; the engine side is told on the main one.
        final Handler main = new Handler(Looper.getMainLooper());
        sdk.walletState.addObserver(() -> main.post(new CrossroadsChangeNotifier(localPlugin, 1)));
        sdk.tokenStateCache.addObserver(() -> main.post(new CrossroadsChangeNotifier(localPlugin, 0)));
        // A grant is told to the user as a local notification, through the plug-in's own call.
        grants = new AppConfig((tag, data) -> {
            HashMap<String, Object> arguments = new HashMap<>();
            arguments.put("title", data.title);
            arguments.put("body", data.message);
            arguments.put("identifier", "grants");
            localPlugin.onMethodCall(new MethodCall("showLocalNotification", arguments), new ResultCallback() {
                @Override
                public void success(Object result) {}

                @Override
                public void notImplemented() {}
            });
        }, null);
        sdk.tokenManager.pending.add(grants);
    }

    @Override
    protected void onDestroy() {
        SdkServices.instance.tokenManager.pending.remove(grants);
        plugin.onDetachedFromEngine(new PluginBinding(messenger));
        super.onDestroy();
    }
}
