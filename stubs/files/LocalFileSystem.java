// Stand-in for okio's system file system, backed by java.nio.
package files;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public final class LocalFileSystem extends StorageFileSystem {
    private static Path nio(FilePath path) {
        return Paths.get(path.toString());
    }

    @Override
    public boolean exists(FilePath path) {
        return Files.exists(nio(path));
    }

    @Override
    public InputStream source(FilePath path) throws IOException {
        return Files.newInputStream(nio(path));
    }

    @Override
    public OutputStream sink(FilePath path) throws IOException {
        // Creates any missing parent directories first; okio's sink fails instead when the parent
        // directory does not exist.
        Path p = nio(path);
        if (p.getParent() != null) {
            Files.createDirectories(p.getParent());
        }
        return Files.newOutputStream(p);
    }

    @Override
    public void atomicMove(FilePath from, FilePath to) throws IOException {
        Files.move(nio(from), nio(to), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
    }
}
