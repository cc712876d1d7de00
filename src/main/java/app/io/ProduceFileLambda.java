/*
 * A zero-argument producer bound to one OkioStorage; caseId chooses its job. Case 0 asks the
 * storage for its path, checks that it is absolute and returns it re-parsed. Any other value
 * removes the storage's canonical path text from the shared active set.
 */
package app.io;

import callables.Producer;

import core.UnitValue;

import files.FilePath;

import lambdas.FunctionBase;

import paths.PathRoots;

import shared.PathSupport;

public final class ProduceFileLambda extends FunctionBase implements Producer {
    public final int caseId;
    public final OkioStorage storage;

    public ProduceFileLambda(OkioStorage okioStorage, int caseId) {
        super(0);
        this.caseId = caseId;
        this.storage = okioStorage;
    }

    @Override // callables.Producer
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                FilePath path = (FilePath) this.storage.producePath.invoke();
                // A rootLength of -1 marks the path as relative, and it is rejected with an
                // IllegalStateException that names both the producer and the path it returned.
                if (PathRoots.rootLength(path) == -1) {
                    throw new IllegalStateException("OkioStorage requires absolute paths, but did not get an absolute path from producePath = " + this.storage.producePath + ", instead got " + path);
                }
                return PathSupport.toPath(path.bytes.asUtf8(), true);
            default:
                // Uses the same lock as every other access to activePaths; removing a path that is
                // not in the set leaves the set unchanged.
                synchronized (OkioStorage.activePathsLock) {
                    // Reading canonicalPath here triggers path resolution if it has not already run.
                    OkioStorage.activePaths.remove(((FilePath) this.storage.canonicalPath.getValue()).bytes.asUtf8());
                }
                // Returns the unit value because the caller of this case expects no result.
                return UnitValue.INSTANCE;
        }
    }
}
