/*
 * Downloads remote token media into a local cache when precaching is on. refreshPrecaching gathers
 * every http or https URL from the rules snapshot and from the wallet's token instances, skips
 * URLs already in the cache index or already queued, and hands each new one to the SDK executor.
 * download writes to a temporary file, renames it when complete, then records the URL-to-file-name
 * mapping in cache.pending and submits a save of the index. The requested set is shared by the
 * download threads and is cleared only by reset, which then starts a new pass.
 */
package assets;

import android.util.Log;

import app.operation.MessageRunnable;
import app.token.CachedAssetStore;
import app.token.SdkServices;
import app.token.TokenClassData;
import app.token.TokenInstance;
import app.token.TokenMediaData;
import app.token.TokenSnapshot;
import app.token.TokenStatus;
import app.token.WalletSnapshot;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Precaching: when enabled, the media of the rules and the wallet are downloaded into the
 * CachedAssetStore, so display tokens resolve to local files.
 */
public final class AssetStore {
    /**
     * Volatile so that a change made on one thread is seen by the threads that call
     * refreshPrecaching.
     */
    public volatile boolean precachingEnabled;
    /** URLs already queued (or failed) since the last reset; each is fetched once. */
    public final Set<String> requested = ConcurrentHashMap.newKeySet();

    /** Queues a download of every media URL not cached yet; nothing when precaching is off. */
    public static void refreshPrecaching() {
        SdkServices sdk = SdkServices.instance;
        final AssetStore store = sdk.assetStore;
        final CachedAssetStore cache = sdk.cachedAssetStore;
        // Before configure has set up the stores, or while precaching is off, this returns without
        // queuing anything.
        if (store == null || cache == null || !store.precachingEnabled) {
            return;
        }
        for (final String url : mediaUrls()) {
            // The index is checked first, so a URL that is already cached never enters requested;
            // add returns false for a URL queued earlier, which makes each URL queued at most once
            // until reset.
            if (!cache.pending.containsKey(url) && store.requested.add(url)) {
                sdk.executor.execute(() -> download(cache, url));
            }
        }
    }

    /** Forgets what was queued, so failed or deleted files are fetched again. */
    public void reset() {
        // Clearing before the refresh puts URLs whose download failed back into the next pass,
        // since they stay in requested but never reach the index.
        requested.clear();
        refreshPrecaching();
    }

    /**
     * Rules come first and the wallet second; the LinkedHashSet keeps first-seen order and drops
     * repeats, so media shared by a rule and an instance is downloaded once.
     */
    static Set<String> mediaUrls() {
        SdkServices sdk = SdkServices.instance;
        LinkedHashSet<String> urls = new LinkedHashSet<>();
        WalletSnapshot rules = sdk.qualificationState == null ? null : (WalletSnapshot) sdk.qualificationState.copySnapshot();
        if (rules != null) {
            for (Object token : rules.tokens) {
                addMedia(urls, ((TokenClassData) token).mediaData);
            }
        }
        TokenSnapshot wallet = sdk.walletState == null ? null : (TokenSnapshot) sdk.walletState.copySnapshot();
        if (wallet != null) {
            for (Object status : wallet.collections.values()) {
                TokenInstance instance = ((TokenStatus) status).instanceData;
                if (instance != null) {
                    addMedia(urls, instance.mediaData);
                    if (instance.hiddenMedia != null) {
                        addUrl(urls, instance.hiddenMedia.idleMedia);
                        addUrl(urls, instance.hiddenMedia.introVideo);
                        addUrl(urls, instance.hiddenMedia.outroVideo);
                    }
                }
            }
        }
        return urls;
    }

    static void addMedia(Set<String> urls, TokenMediaData media) {
        if (media != null) {
            addUrl(urls, media.thumbnail);
            addUrl(urls, media.idleVideo);
            addUrl(urls, media.idleVideoBackup);
            addUrl(urls, media.appearVideo);
            addUrl(urls, media.appearVideoBackup);
            addUrl(urls, media.revealVideo);
            addUrl(urls, media.devealVideo);
        }
    }

    static void addUrl(Set<String> urls, String url) {
        if (url != null && (url.startsWith("https://") || url.startsWith("http://"))) {
            urls.add(url);
        }
    }

    /** Fetches url into the cache directory, then records it in the index and saves the index. */
    static void download(CachedAssetStore cache, String url) {
        String path = url.replaceAll("[?#].*$", "");
        int dot = path.lastIndexOf('.');
        String extension = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        // The file name depends only on the URL, so the same URL always maps to the same file.
        String name = Integer.toHexString(url.hashCode()) + extension;
        File file = new File(cache.getDirectory(), name);
        // Data goes to the ".part" file first and is moved to the final name only after a full
        // copy, so a reader never finds a partly written file under that name.
        File part = new File(cache.getDirectory(), name + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 counts as a failure: nothing is written or recorded,
                // and the URL stays in requested until reset.
                if (connection.getResponseCode() != 200) {
                    Log.e("CrossroadsSDK", "AssetStore, download failed " + connection.getResponseCode() + ": " + url);
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } finally {
                // In the finally block, so the connection is closed on the early return and when
                // copying throws.
                connection.disconnect();
            }
            Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException e) {
            // On any failure the partial file is removed and the method returns before touching
            // the index.
            part.delete();
            Log.e("CrossroadsSDK", "AssetStore, download failed: " + url + " " + e);
            return;
        }
        // The mapping is added only after the move succeeds; the JSONObject copies the map at this
        // moment, so later additions do not change what the submitted save sees.
        cache.pending.put(url, name);
        cache.executor.execute(new MessageRunnable(cache, 9, new JSONObject(cache.pending)));
        Log.d("CrossroadsSDK", "AssetStore, cached: " + url);
    }
}
