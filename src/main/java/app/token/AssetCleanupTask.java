/*
 * Background job on a cached asset store that removes files in its directory that the index does
 * not reference, keeping the index file itself. The kind selects the job; only kind 0 exists, and
 * any other value throws when run.
 */
package app.token;

import android.util.Log;

import java.io.File;
import java.util.HashSet;

/**
 * Kind 0: deletes the files in the asset directory that the index does not name.
 */
public final class AssetCleanupTask implements Runnable {
    public final CachedAssetStore store;
    public final int kind;

    public AssetCleanupTask(CachedAssetStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                HashSet<String> named = new HashSet<>(this.store.pending.values());
                // The index file is not one of the index's values, so it is added here to keep it
                // from being deleted.
                named.add("assets.json");
                File[] files = this.store.getDirectory().listFiles();
                // listFiles gives null when the directory is missing or cannot be read; then
                // nothing is removed.
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    // Only regular files are touched, so subdirectories stay; the log line is
                    // written only when the delete succeeded.
                    if (file.isFile() && !named.contains(file.getName()) && file.delete()) {
                        Log.d("CrossroadsSDK", "CachedAssetStore, removed orphan: " + file.getName());
                    }
                }
                return;
            default:
                throw new IllegalStateException("unknown kind " + this.kind);
        }
    }
}
