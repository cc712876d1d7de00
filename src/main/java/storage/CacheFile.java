package storage;

import java.nio.file.Path;

/**
 * The file an OfflineCache is mirrored to.
 */
public final class CacheFile {
    public final Path path;

    public CacheFile(Path path) {
        this.path = path;
    }
}
