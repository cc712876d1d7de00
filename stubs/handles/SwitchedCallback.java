// Stand-in for the analytics connector's registration handle.
package handles;

public final class SwitchedCallback {
    public final Object owner;
    public final String origin;
    public final int kind;

    public SwitchedCallback(Object owner, String origin, int kind) {
        this.owner = owner;
        this.origin = origin;
        this.kind = kind;
    }
}
