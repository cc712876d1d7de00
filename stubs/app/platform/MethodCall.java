// Stand-in for the UI engine's method call: a method name and its arguments, passed as plain objects (no codec).
package app.platform;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
