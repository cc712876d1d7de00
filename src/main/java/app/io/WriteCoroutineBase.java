/*
 * Reads the stored value of one file. TokenGroup hands an instance to its read blocks, and the io
 * Criteria subclass reuses the same file system, path and serializer to write. readState checks
 * that the file exists before opening it, so a read before any write yields the serializer's
 * default instead of failing.
 */
package app.io;

import continuations.ContinuationHandle;

import files.FilePath;
import files.StorageFileSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Read scope of a storage connection: reads the file through the serializer.
 */
public class WriteCoroutineBase {
    public final StorageFileSystem fileSystem;
    public final FilePath path;
    public final MeasurementContext serializer;

    public WriteCoroutineBase(StorageFileSystem fileSystem, FilePath path, MeasurementContext serializer) {
        this.fileSystem = fileSystem;
        this.path = path;
        this.serializer = serializer;
    }

    /**
     * A missing file reads as the serializer's default value.
     */
    public static Object readState(WriteCoroutineBase scope, ContinuationHandle continuation) {
        if (!scope.fileSystem.exists(scope.path)) {
            return scope.serializer.getDefaultValue();
        }
        try (InputStream input = scope.fileSystem.source(scope.path)) {
            return scope.serializer.readFrom(input);
        } catch (IOException e) {
            // Any IOException from opening, reading or closing the stream reaches the caller as an
            // UncheckedIOException.
            throw new UncheckedIOException(e);
        }
    }
}
