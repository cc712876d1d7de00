// Stand-in for the UI engine's plug-in interface (attach to / detach from an engine).
package app.plugin;

import app.binding.PluginBinding;

public interface FlutterPlugin {
    void onAttachedToEngine(PluginBinding binding);

    void onDetachedFromEngine(PluginBinding binding);
}
