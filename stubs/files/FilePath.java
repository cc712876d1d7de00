// Stand-in for okio's Path.
package files;

public final class FilePath {
    public final PathBytes bytes;

    public FilePath(String path) {
        this.bytes = new PathBytes(path);
    }

    @Override
    public String toString() {
        return bytes.asUtf8();
    }
}
