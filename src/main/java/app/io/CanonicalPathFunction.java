/*
 * A two-argument function object that turns a file path into a SingleProcessLock keyed by the
 * path's text. The second argument, a StorageFileSystem, is only null-checked and otherwise
 * ignored.
 */
package app.io;

import callables.BinaryFunction;

import coordination.SingleProcessLock;

import files.FilePath;
import files.StorageFileSystem;

import kotlinhelpers.NullChecks;

import lambdas.FunctionBase;

import shared.PathSupport;

public final class CanonicalPathFunction extends FunctionBase implements BinaryFunction {
    public static final CanonicalPathFunction INSTANCE = new CanonicalPathFunction(2);

    public CanonicalPathFunction(int arity) {
        super(arity);
    }

    @Override // callables.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        FilePath path = (FilePath) obj;
        NullChecks.checkNotNullParameter(path, "path");
        NullChecks.checkNotNullParameter((StorageFileSystem) obj2, "<anonymous parameter 1>");
        // The lock key is the UTF-8 text of the path after it is passed again through
        // PathSupport.toPath with true, not the raw input text.
        return new SingleProcessLock(PathSupport.toPath(path.bytes.asUtf8(), true).bytes.asUtf8());
    }
}
