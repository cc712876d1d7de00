/*
 * Keeps one snapshot in memory and mirrors it to a file. load reads the file, checks its version
 * prefix, parses the rest through the caller's SnapshotParser and stores a copy. save queues a
 * write of a copy on a private single-thread executor, or deletes the file when no snapshot is
 * held. copySnapshot hands callers copies rather than data itself.
 */
package app.token;

import android.util.Log;

import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import common.JsonCache;
import app.operation.MessageRunnable;
import storage.CacheFile;

public class OfflineCache extends JsonCache {
    /**
     * One thread runs the queued writes in the order save submitted them.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final CacheFile file;
    public CacheSnapshot data;

    public OfflineCache(CacheFile cacheFile) {
        this.file = cacheFile;
    }

    /**
     * Returns null when nothing is loaded; for the snapshot types shown, the copy has new lists
     * holding the same elements.
     */
    public final CacheSnapshot copySnapshot() {
        CacheSnapshot cacheSnapshot = this.data;
        if (cacheSnapshot != null) {
            Object copy = cacheSnapshot.copy();
            try {
                return (CacheSnapshot) copy;
            } catch (ClassCastException unused) {
                return null;
            }
        }
        return null;
    }

    public final void load(SnapshotParser snapshotParser) {
        byte[] bArr;
        CacheFile cacheFile = this.file;
        if (cacheFile == null) {
            return;
        }
        try {
            bArr = Files.readAllBytes(cacheFile.path);
        } catch (IOException unused) {
            // An unreadable or missing file is treated as no file, and data stays as it was.
            bArr = null;
        }
        if (bArr != null) {
            String content = new String(bArr);
            // The stored JSON is preceded by a four-character format version.
            if (content.startsWith("V150")) {
                // Example: V150{"requests":[]} leaves {"requests":[]} to parse; a top-level array
                // or scalar is then ignored.
                String substring = content.substring(4);
                try {
                    Object nextValue = new JSONTokener(substring).nextValue();
                    if (!(nextValue instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jSONObject2 = (JSONObject) nextValue;
                    Object parse = snapshotParser.parse(jSONObject2);
                    try {
                        // A parser result that is not a CacheSnapshot throws ClassCastException
                        // here and is dropped without saving.
                        Object copy = ((CacheSnapshot) parse).copy();
                        try {
                            this.data = (CacheSnapshot) copy;
                        } catch (ClassCastException unused2) {
                        }
                        // Saving right after loading rewrites the file from the parsed snapshot.
                        save();
                        refresh();
                    } catch (ClassCastException unused3) {
                    }
                } catch (JSONException unused4) {
                }
            } else {
                Log.e("TokenSDK", "Version prefix mismatch in offline cache");
            }
        }
    }

    public final void save() {
        CacheFile cacheFile = this.file;
        if (cacheFile == null) {
            return;
        }
        // Copying now fixes what gets written, even if data changes before the executor runs.
        CacheSnapshot copySnapshot = copySnapshot();
        if (copySnapshot != null) {
            if (cacheFile != null) {
                this.executor.execute(new MessageRunnable(this, 10, copySnapshot));
            }
        } else {
            cacheFile.getClass();
            try {
                // Deletion errors, such as the file already being gone, are ignored.
                Files.delete(cacheFile.path);
            } catch (IOException unused) {
            }
        }
    }
}
