package app.token;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloaded media files in one directory, with an index (url to file name) kept in assets.json.
 */
public final class CachedAssetStore {
    public final File directory;
    public final Map<String, String> pending = new ConcurrentHashMap<>();
    /** Writes of the index run here, one at a time. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public CachedAssetStore(File directory) {
        this.directory = directory;
        directory.mkdirs();
        File index = new File(directory, "assets.json");
        if (index.exists()) {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String url = keys.next();
                    pending.put(url, json.getString(url));
                }
            } catch (IOException | JSONException e) {
                Log.e("CrossroadsSDK", "CachedAssetStore, could not read index: " + e);
            }
        }
    }

    public File getDirectory() {
        return directory;
    }

    /** Absolute path of the cached copy of url, or null when there is none. */
    public String resolve(String url) {
        if (url == null) {
            return null;
        }
        String name = pending.get(url);
        if (name == null) {
            return null;
        }
        File file = new File(directory, name);
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
