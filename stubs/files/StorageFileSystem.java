// Stand-in for okio's FileSystem: the few file operations the storage connection uses.
package files;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StorageFileSystem {
    public abstract boolean exists(FilePath path);

    public abstract InputStream source(FilePath path) throws IOException;

    /** Creates the parent directories and truncates the file. */
    public abstract OutputStream sink(FilePath path) throws IOException;

    public abstract void atomicMove(FilePath from, FilePath to) throws IOException;
}
