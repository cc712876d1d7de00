// Stand-in for okio's path root helper.
package paths;

import files.FilePath;

public final class PathRoots {
    /** Length of the path's root ("/" gives 1), or -1 when the path is relative. */
    public static int rootLength(FilePath path) {
        return path.toString().startsWith("/") ? 1 : -1;
    }
}
