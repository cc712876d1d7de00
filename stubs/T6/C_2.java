// Stand-in for the webview plugin's JavaScriptChannel pigeon API (a = its registrar).
package T6;

public final class C_2 {
    public final Object a;

    public C_2(Object a) {
        this.a = a;
    }
}
