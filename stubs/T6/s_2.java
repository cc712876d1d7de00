// Stand-in for the webview plugin's result-callback lambda: keeps the result it was given.
package T6;

public final class s_2 {
    public final int kind;
    public Object result;

    public s_2(int kind) {
        this.kind = kind;
    }

    public void invoke(Object result) {
        this.result = result;
    }
}
