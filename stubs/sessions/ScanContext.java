// Stand-in for the measurement lifecycle callback's owner: holds its measurement host.
package sessions;

public class ScanContext {
    public Object host;

    public ScanContext(Object host) {
        this.host = host;
    }
}
