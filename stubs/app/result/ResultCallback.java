// Stand-in for the UI engine's method call reply callback.
package app.result;

public interface ResultCallback {
    void success(Object result);

    void notImplemented();
}
