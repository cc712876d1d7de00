// Stand-in for the UI engine's method call handler interface.
package app.platform;

import app.result.ResultCallback;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, ResultCallback result);
}
