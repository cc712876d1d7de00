/*
 * Holds the setup of a file-backed storage backend: a file system, the PreferencesCodec
 * serializer, CanonicalPathFunction as the coordinator producer, and a producer of the target
 * path. The canonical path is computed by ProduceFileLambda case 0 the first time canonicalPath is
 * read. activePaths is a process-wide set of path strings guarded by activePathsLock.
 */
package app.io;

import callables.BinaryFunction;
import callables.Producer;

import coordination.StorageBackend;

import core.LazyValue;

import files.LocalFileSystem;
import files.StorageFileSystem;

import java.util.LinkedHashSet;

import kotlinhelpers.NullChecks;

import locks.LockObject;

import preferences.PathProducer;
import preferences.PreferencesCodec;

public final class OkioStorage implements StorageBackend {
    /**
     * Static and shared by every OkioStorage, so it is read and changed only while holding
     * activePathsLock.
     */
    public static final LinkedHashSet activePaths = new LinkedHashSet();
    public static final LockObject activePathsLock = new LockObject();
    public final StorageFileSystem fileSystem;
    public final LazyValue canonicalPath;
    public final MeasurementContext serializer;
    public final BinaryFunction coordinatorProducer;
    public final Producer producePath;

    public OkioStorage(LocalFileSystem localFileSystem, PathProducer pathProducer) {
        PreferencesCodec preferencesCodec = PreferencesCodec.INSTANCE;
        CanonicalPathFunction canonicalPathFunction = CanonicalPathFunction.INSTANCE;
        NullChecks.checkNotNullParameter(localFileSystem, "fileSystem");
        this.fileSystem = localFileSystem;
        this.serializer = preferencesCodec;
        this.coordinatorProducer = canonicalPathFunction;
        this.producePath = pathProducer;
        // producePath is not called here, so a relative path fails only when canonicalPath is
        // first read, not when the storage is constructed.
        this.canonicalPath = new LazyValue(new ProduceFileLambda(this, 0));
    }
}
