package app.io;

import continuations.ContinuationHandle;

import core.UnitValue;

import files.FilePath;
import files.StorageFileSystem;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Write scope of a storage connection: writeData writes the value to the scope's file through
 * the serializer.
 */
public final class Criteria extends WriteCoroutineBase {
    public Criteria(StorageFileSystem fileSystem, FilePath path, MeasurementContext serializer) {
        super(fileSystem, path, serializer);
    }

    public Object writeData(Object value, ContinuationHandle continuation) {
        // A resumed call has already written; nothing is left to do.
        if (continuation instanceof ReadSharedContinuation && (((ReadSharedContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            return UnitValue.INSTANCE;
        }
        try (OutputStream output = fileSystem.sink(path)) {
            serializer.writeTo(value, output);
            output.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return UnitValue.INSTANCE;
    }
}
