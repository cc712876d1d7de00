/*
 * Unit checks for the token layer that need no server. They cover the Throttle's due and attempt
 * bookkeeping, how QualIndex picks a qualification from cached criteria, and the parsers behind
 * CaseDispatcher kinds 0 to 3 with their JSON round trips. They also cover building TokenStatus
 * and TokenInfo, and URL resolution through CachedAssetStore. Several tests write into the shared
 * SdkServices singleton, and what they set there stays in place for later code in the same run.
 */
package app.token;

import static org.junit.Assert.*;

import app.dispatch.CaseDispatcher;
import app.operation.MessageRunnable;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.json.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import qualification.QualIndex;

public class TokenCoreTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every ' becomes " before parsing, so JSON can be written inline; the text must not need a
     * literal apostrophe.
     */
    static JSONObject j(String s) throws JSONException { return new JSONObject(s.replace('\'', '"')); }

    /**
     * The given values fill the fourth to sixth slots (idle, appear, reveal); every other slot is
     * a fixed placeholder.
     */
    static TokenMediaData media(String appear, String reveal, String idle) {
        return new TokenMediaData("N", "D", "th", idle, appear, reveal, "dv", "ib", "ab", "G");
    }

    /**
     * Serialises the snapshot, parses it back with the given kind and serialises again, so a match
     * with the first toJson shows the round trip loses nothing.
     */
    static String rt(int kind, CacheSnapshot s) {
        return ((CacheSnapshot) new CaseDispatcher(kind).parse(s.toJson())).toJson().toString();
    }

    @Test public void throttle() {
        Throttle t = new Throttle(60);
        assertTrue(t.isDue());
        t.markRun();
        assertFalse(t.isDue());
        t.release();
        assertFalse(t.isDue());
        // Moving lastRun back by 60_000 ms makes it due again.
        t.lastRun -= 60_000;
        assertTrue(t.isDue());
        // A consumed attempt raises attempts to 1 and keeps the throttle from being due even after
        // the time has passed.
        t.consumeAttempt();
        assertEquals(1, t.attempts);
        assertFalse(t.isDue());
        t.resetAttempts();
        assertEquals(0, t.attempts);
        assertFalse(t.inFlight);
    }

    @Test public void qualIndexResolve() throws Exception {
        // QualIndex reads from the shared singleton, so three OfflineCache instances built with
        // null are swapped in and filled by hand.
        SdkServices sdk = SdkServices.instance;
        sdk.qualificationState = new OfflineCache(null);
        sdk.tokenStateCache = new OfflineCache(null);
        sdk.walletState = new OfflineCache(null);
        long later = System.currentTimeMillis() + 3_600_000;
        // q1 needs fence f1, q2 needs r1 as a precondition, q3 needs wristband w1, q4's window
        // ends 2 ms after the epoch, q5 shares r4 with only a start, and q6 starts an hour from
        // now.
        sdk.qualificationState.data = (CacheSnapshot) new CaseDispatcher(0).parse(j("{'criteria':["
                + "{'qualId':'q1','tokenId':'r1','fences':['f1']},{'qualId':'q2','tokenId':'r2','preconditions':['r1']},"
                + "{'qualId':'q3','tokenId':'r3','wristbands':['w1']},{'qualId':'q4','tokenId':'r4','startTimes':[1],'endTimes':[2]},"
                + "{'qualId':'q5','tokenId':'r4','startTimes':[1]},{'qualId':'q6','tokenId':'r6','startTimes':[" + later + "]}]}"));
        QualIndex q = new QualIndex();
        assertEquals("q1", q.resolve("r1", "f1"));
        assertNull(q.resolve("r1", "f2"));
        assertNull(q.resolve("r2", "x"));
        assertNull(q.resolve("r3", "x"));
        // For r4 the closed window of q4 is passed over and q5, started with no end, is returned.
        assertEquals("q5", q.resolve("r4", "x"));
        assertNull(q.resolve("r6", "x"));
        // With r1 in the token state cache and w1 among the wallet's wristbands, q2 and q3 now
        // resolve whatever the fence argument.
        sdk.tokenStateCache.data = new TokenStateSnapshot(new ArrayList<>(List.of(TokenId.of("r1", "g"))),
                new ArrayList<>(), new HashMap<>(), new ArrayList<>());
        sdk.walletState.data = new TokenSnapshot(new ArrayList<>(List.of("w1")), new HashMap<>());
        assertEquals("q2", q.resolve("r2", "x"));
        assertEquals("q3", q.resolve("r3", "x"));
    }

    @Test public void parsersAndSnapshots() throws Exception {
        JSONObject o = j("{'tokens':[{'tokenId':'r1','mediaData':{'name':'N'}},{'tokenId':'r2'}],"
                + "'triggers':[{'id':'f1','tokenIds':['r1'],'lat':1.5,'lng':2,'radius':3,'dwell':true}],"
                + "'criteria':[{'qualId':'q','tokenId':'r1','fences':['f1'],'startTimes':[5]}]}");
        WalletSnapshot w = (WalletSnapshot) new CaseDispatcher(0).parse(o);
        // Only one of the two token entries is kept; they differ in that r2 has no mediaData.
        assertEquals(1, w.tokens.size());
        TokenClassData c = (TokenClassData) w.tokens.get(0);
        assertTrue(c.showNotification);
        assertEquals(new Date(5), ((Criteria) w.criteria.get(0)).starts.get(0));
        assertEquals(w.toJson().toString(), rt(0, w));
        TriggerSnapshot t = (TriggerSnapshot) new CaseDispatcher(1).parse(o);
        assertEquals(List.of(new Trigger("f1", List.of("r1"), 1.5, 2, 3f, true)), t.triggers);
        assertEquals(t.toJson().toString(), rt(1, t));
        // The second request, with eventType 'x' and no fenceId, is dropped, leaving one event.
        FenceEventSnapshot e = (FenceEventSnapshot) new CaseDispatcher(2).parse(j("{'requests':["
                + "{'fenceId':'f','eventType':'enter','timestamp':7,'latitude':1},{'eventType':'x','timestamp':7}]}"));
        FenceEvent ev = (FenceEvent) e.requests.get(0);
        assertEquals(1, e.requests.size());
        assertEquals(new Date(7), ev.timestamp);
        assertEquals(1.0, ev.latitude, 0);
        assertEquals(e.toJson().toString(), rt(2, e));
        try {
            new CaseDispatcher(2).parse(j("{'requests':[{'fenceId':'f','eventType':'e','timestamp':0}]}"));
            fail();
        } catch (NullPointerException expected) {
        }
        RequestSnapshot r = (RequestSnapshot) new CaseDispatcher(3).parse(j("{'requests':["
                + "{'tokenId':'t','globalTokenId':'g','qualId':'q','status':'COLLECTED'},{'tokenId':'u','status':'odd'}]}"));
        assertEquals(new TokenStatus(TokenId.of("t", "g"), "q", GrantState.COLLECTED, null), r.requests.get(0));
        // An unknown status such as 'odd' falls back to GrantState.NONE.
        assertEquals(GrantState.NONE, ((TokenStatus) r.requests.get(1)).status);
        assertEquals(r.toJson().toString(), rt(3, r));
        ((RequestSnapshot) r.copy()).requests.clear();
        assertEquals(2, r.requests.size());
    }

    @Test public void statusJsonAndTokenInfo() throws Exception {
        TokenInstance inst = new TokenInstance("t", new Date(9), "g", media("x", "", "i"), new InstanceHiddenMedia("h", "in", "out", "txt"));
        TokenStatus s = new TokenStatus(TokenId.of("t", "g"), "q", GrantState.GRANTED, inst);
        assertEquals(s, TokenStatus.fromJson(new JSONObject(s.toJson().toString())));
        TokenSnapshot w = TokenSnapshot.fromJson(new TokenSnapshot(new ArrayList<>(List.of("w")), new HashMap<>(Map.of(s.tokenId, s))).toJson());
        assertEquals(List.of("w"), w.wristbands);
        assertEquals(Map.of(s.tokenId, s), w.collections);
        // A collectTime of 0 reads as null, a missing mediaData stays null and a missing status
        // gives NONE.
        TokenStatus z = TokenStatus.fromJson(j("{'tokenId':'t','instanceData':{'tokenId':'t','collectTime':0}}"));
        assertNull(z.instanceData.collectTime);
        assertNull(z.instanceData.mediaData);
        assertEquals(GrantState.NONE, z.status);
        TokenClassData cls = new TokenClassData("c", media("a", "r", "i"), true, "T", "M", "I");
        // From class data alone, arrivalVideos lists appear, reveal and idle in that order, here
        // a, r, i.
        TokenInfo info = TokenInfo.fromTokens(cls, null);
        assertEquals("c", info.classTokenId);
        assertEquals(List.of("a", "r", "i"), info.arrivalVideos);
        assertNull(info.hiddenMedia);
        // With appear and reveal empty the list is empty, even though idle is "i".
        assertEquals(List.of(), TokenInfo.fromTokens(new TokenClassData("c", media("", "", "i"), true, "", "", ""), null).arrivalVideos);
        // The instance's ids, collectTime and media take over: appear x, the empty reveal skipped,
        // then idle i.
        TokenInfo mine = TokenInfo.fromTokens(cls, inst);
        assertEquals("t", mine.classTokenId);
        assertEquals("g", mine.globalTokenId);
        assertEquals(new Date(9), mine.collectTime);
        assertEquals(List.of("x", "i"), mine.arrivalVideos);
        assertEquals(inst.hiddenMedia, mine.hiddenMedia);
        assertNull(TokenInfo.fromTokens(null, new TokenInstance("t", null, null, null, null)));
    }

    @Test public void assetIndexAndResolve() throws Exception {
        File dir = tmp.newFolder();
        Files.write(new File(dir, "a.mp4").toPath(), new byte[1]);
        new MessageRunnable(new CachedAssetStore(dir), 9, j("{'http://x/a':'a.mp4','http://x/gone':'no.mp4'}")).run();
        CachedAssetStore store = new CachedAssetStore(dir);
        SdkServices.INSTANCE.cachedAssetStore = store;
        String local = new File(dir, "a.mp4").getAbsolutePath();
        // A URL whose file exists resolves to its absolute path; one whose file is missing, and
        // the empty string, come back unchanged.
        assertEquals(local, TokenInfo.resolveUrl("http://x/a"));
        assertEquals("http://x/gone", TokenInfo.resolveUrl("http://x/gone"));
        assertEquals("", TokenInfo.resolveUrl(""));
        TokenClassData cls = new TokenClassData("c",
                new TokenMediaData("N", "D", "http://x/a", "http://x/i", "http://x/a", "", "dv", "ib", "ab", "G"), true, "", "", "");
        // Thumbnail and appear use the cached URL and resolve to the local file; the uncached idle
        // URL stays as it is.
        TokenInfo m = TokenInfo.fromTokens(cls, null).mergeWith(cls, null);
        assertEquals(local, m.thumbnail);
        assertEquals("http://x/i", m.video);
        assertEquals(List.of(local, "http://x/i"), m.arrivalVideos);
    }
}
