package app.io;

import callables.BinaryFunction;

import continuations.ContinuationHandle;

import coordination.SingleProcessLock;

import core.UnitValue;

import files.FilePath;
import files.StorageFileSystem;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Storage connection to one file: read scopes see the file as it is, write scopes write a scratch
 * file that is then moved over it, all under the path's lock.
 */
public final class TokenGroup {
    public final StorageFileSystem fileSystem;
    public final FilePath path;
    public final MeasurementContext serializer;
    public final SingleProcessLock lock;

    public TokenGroup(StorageFileSystem fileSystem, FilePath path, MeasurementContext serializer, SingleProcessLock lock) {
        this.fileSystem = fileSystem;
        this.path = path;
        this.serializer = serializer;
        this.lock = lock;
    }

    /**
     * Read scope: runs block(scope, locked), where locked tells whether the write lock was free and
     * is held while the block runs. Returns the block's result.
     */
    public Object readScope(Object block, ContinuationHandle continuation) {
        if (continuation instanceof WriteStateContinuation) {
            WriteStateContinuation resumed = (WriteStateContinuation) continuation;
            // Resumed with the block's result.
            if ((resumed.state & Integer.MIN_VALUE) != 0) {
                return resumed.result;
            }
        }
        WriteCoroutineBase reader = new WriteCoroutineBase(fileSystem, path, serializer);
        boolean flag = lock.mutex.tryLock();
        try {
            return ((BinaryFunction) block).invoke(reader, flag);
        } finally {
            if (flag) {
                lock.mutex.unlock();
            }
        }
    }

    /**
     * Write scope: runs block(scope, continuation) on a scope writing "<path>.tmp", then moves that
     * file over the path.
     */
    public Object transformState(Object block, ContinuationHandle continuation) {
        FilePath scratch = new FilePath(path + ".tmp");
        boolean resumed = continuation instanceof TransformStateContinuation
                && (((TransformStateContinuation) continuation).state & Integer.MIN_VALUE) != 0;
        lock.mutex.lock();
        try {
            // A resumed call only has the move left to do.
            if (!resumed) {
                ((BinaryFunction) block).invoke(new Criteria(fileSystem, scratch, serializer), continuation);
            }
            if (fileSystem.exists(scratch)) {
                fileSystem.atomicMove(scratch, path);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            lock.mutex.unlock();
        }
        return UnitValue.INSTANCE;
    }
}
