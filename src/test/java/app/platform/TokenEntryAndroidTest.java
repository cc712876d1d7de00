/*
 * Runs TokenEntry under Robolectric, where each constructor wraps a different target and the
 * method called acts on that target. The targets cover network transports, text input state,
 * pointer icons, accessibility messages, first-frame notices, analytics, media browser messages
 * and beacon regions. Tests that post to the main looper call idle before asserting.
 */
package app.platform;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.media.browse.MediaBrowser.MediaItem;
import android.net.NetworkCapabilities.Builder;
import android.os.*;
import android.service.media.RecResult;
import android.view.*;
import core.*;
import editing.*;
import io.flutter.plugin.editing.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenEntryAndroidTest {
  final android.app.Application ctx = org.robolectric.RuntimeEnvironment.getApplication();

  /**
   * Runs every task now due on the main looper without advancing the clock.
   */
  static void idle() { shadowOf(getMainLooper()).idle(); }

  /**
   * Builds capabilities holding capability c and the given transports, then asks TokenEntry which
   * transports are connected.
   */
  static List<?> net(int c, int... t) {
    var b = new Builder().addCapability(c);
    for (int x : t) b.addTransportType(x);
    return TokenEntry.listConnectedTransports(b.build());
  }

  @Test public void transports() {
    // The output order is fixed regardless of the order transports were added, an unlisted
    // transport becomes other, and null or capabilities without 12 give none.
    assertEquals("[wifi, vpn][wifi, ethernet, vpn, mobile, bluetooth][other][none][none]", "" + net(12, 1, 4)
        + net(12, 2, 0, 4, 3, 5) + net(12, 6) + TokenEntry.listConnectedTransports(null) + net(11, 1));
  }

  TextInputPlugin plugin() { return new TextInputPlugin(new View(ctx)); }

  static EditingValue ev(String t, int s, int e) { return new EditingValue(t, 0, 0, s, e); }

  @Test public void editableTransform() {
    var p = plugin();
    // The values form a column-major 4x4 matrix that scales by 2 and translates by 10,20. Width
    // 10.2 maps to 20.4 + 10 = 30.4, which is reported as 31, so edges round outward; height 20
    // maps to 40 + 20 = 60.
    new TokenEntry(p).updateEditableTransform(10.2, 20, new double[] {2, 0, 0, 0, 0, 2, 0, 0, 0, 0, 1, 0, 10, 20, 0, 1});
    assertEquals(new Rect(10, 20, 31, 60), p.l);
    // The last entry is 2, so the corners are divided by 2 and 10 by 20 becomes 5 by 10.
    new TokenEntry(p).updateEditableTransform(10, 20, new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 2});
    assertEquals(new Rect(0, 0, 5, 10), p.l);
  }

  @Test public void editingValue() {
    var p = plugin();
    var restart = new ArrayList<Boolean>();
    // Records p.i at the moment the editable's f runs, before the value is passed on.
    p.h = new e_2(p.a, null) {
      @Override public void f(EditingValue v) { restart.add(p.i); super.f(v); }
    };
    EditingValue o = ev("hello", 0, 3), n = ev("x", 0, 1);
    // Pairs of a current value and an incoming value; null as the current value covers a plugin
    // with no previous value.
    EditingValue[] c = {o, ev("xyz", 0, 3), o, ev("ahel", 1, 4), o, ev("hello", 0, 2), null, n, ev("hello", -1, 3), n};
    for (int i = 0; i < c.length; i += 2) {
      p.n = c[i];
      new TokenEntry(p).updateEditingValue(c[i + 1]);
      assertFalse(p.i);
    }
    // Replacing hello with xyz, or with hello under a shorter selection, sets the flag. ahel, the
    // value after null and the one with selection start -1 do not.
    assertEquals(List.of(true, false, true, false, false), restart);
    assertTrue(p.n == n && p.h.text.equals("x"));
  }

  @Test public void focusedClient() {
    var p = plugin();
    p.j = p.i = true;
    // With true, the type becomes a virtual-display platform view, p.i is cleared and p.j is kept;
    // with false, the type is physical-display and p.j is dropped.
    new TokenEntry(p).setFocusedClient(4, true);
    assertTrue(p.e.type == h_2.VIRTUAL_DISPLAY_PLATFORM_VIEW && !p.i && p.j != null);
    new TokenEntry(p).setFocusedClient(5, false);
    assertTrue(p.e.type == h_2.PHYSICAL_DISPLAY_PLATFORM_VIEW && p.j == null);
  }

  @Test public void setClient() {
    var p = plugin();
    e_2 old = p.h;
    // Registers the plugin on the old editable so the test can see setClient detach it.
    old.a(p);
    var c = new ClientConfig(new tokens.TokenStatusBuilder(ev("abc", 1, 2)));
    // setClient empties the old editable's listeners and registers the plugin on a new one seeded
    // with the config's text. It also clears p.l, stores the config and sets the client type to
    // framework.
    new TokenEntry(p).setClient(7, c);
    assertTrue(old.listeners.isEmpty() && p.i && p.l == null && p.f == c && p.e.type == h_2.FRAMEWORK_CLIENT);
    assertEquals(List.of(p), p.h.listeners);
    assertEquals("abc", p.h.text);
    new TokenEntry(p).setClient(8, new ClientConfig(null));
    assertEquals("", p.h.text);
  }

  @Test public void systemCursor() {
    var v = new embedding.HostView(ctx);
    // An unknown cursor name gives a different type than click, so the lookup has a default
    // instead of keeping the previous icon.
    new TokenEntry(new ScanContext(v)).activateSystemCursor("click");
    int click = v.getPointerIcon().getType();
    new TokenEntry(new ScanContext(v)).activateSystemCursor("nope");
    assertEquals("1002 1000", click + " " + v.getPointerIcon().getType());
  }

  @Test public void a11yMessages() {
    var said = new ArrayList<Object>();
    var b = new io.flutter.view.AccessibilityBridge(new View(ctx) {
      @Override public void announceForAccessibility(CharSequence t) { said.add(t); }
    });
    var te = new TokenEntry(new HiddenMediaBuilder(new accessibility.CacheFile(b)));
    var r = new TokenController(null, null);
    // Types ending in 0 are sent with empty data and no nodeId; the others carry nodeId 3 and
    // message hi.
    for (String t : "tap focus longPress tooltip what tap0 announce0 announce".split(" ")) {
      HashMap<String, Object> m = new HashMap<>(), d = new HashMap<>();
      m.put("type", t.replace("0", ""));
      m.put("data", d);
      if (!t.endsWith("0")) {
        m.put("nodeId", 3);
        d.put("message", "hi");
      }
      te.handleMessage(m, r);
    }
    for (var e : b.sent) said.add(e.getEventType());
    // Only announce with a message is spoken, and only tap, focus and longPress send events;
    // tooltip, the unknown type and the bare variants send nothing.
    assertEquals(List.of("hi", 1, 8, 2), said);
    // Every message, handled or not, gets exactly one null reply.
    assertEquals(Collections.nCopies(8, null), r.replies);
    new TokenEntry(new HiddenMediaBuilder(null)).handleMessage("unread", r = new TokenController(null, null));
    assertEquals("[null]", "" + r.replies);
  }

  @Test public void firstFrame() {
    var ran = new ArrayList<Runnable>();
    var d = new TokenController(null, null);
    var s = new Surface(new SurfaceTexture(0));
    video.VideoRenderer v = new video.VideoRenderer(s, d), w = new video.VideoRenderer(s, d);
    // Called before d.handler is replaced, so its post cannot reach the recording handler.
    new TokenEntry(v).onSurfaceAvailable();
    d.handler = new Handler(getMainLooper()) {
      @Override public void dispatchMessage(Message m) { ran.add(m.getCallback()); super.dispatchMessage(m); }
    };
    new TokenEntry(w).onSurfaceAvailable();
    // Both renderers mark the first frame at once, but the notifier is only posted and has not run
    // yet.
    assertTrue(v.firstFrameRendered && w.firstFrameRendered && ran.isEmpty());
    idle();
    var n = (video.FirstFrameNotifier) ran.get(0);
    assertTrue(n.delivered && n.surface == s && n.dispatcher == d);
  }

  @Test public void analyticsEvents() {
    var l = new events.EventLogger();
    var te = new TokenEntry(l);
    te.sendCacheDownloadEvent("done", "u");
    te.sendForegroundNearbyEvent(1.5f, 2f, true);
    // A NaN nearest-geofence value drops the event, so only three events are logged.
    te.sendForegroundNearbyEvent(Float.NaN, 2f, true);
    te.sendWalletFetchEvent("ok");
    String s = "";
    for (var e : l.events) s += e.optString("name") + e.opt("params");
    assertEquals("Cache Download{\"state\":\"done\",\"url\":\"u\"}Foreground Nearby{\"suspend\":true,"
        + "\"nearestGeofence\":1.5,\"nearbyLimit\":2}Wallet Fetch{\"state\":\"ok\"}", s);
  }

  @Test public void browserMessages() throws Exception {
    var got = new ArrayList<Message>();
    var te = new TokenEntry(new Messenger(new Handler(getMainLooper()) {
      @Override public void handleMessage(Message m) { got.add(Message.obtain(m)); }
    }));
    var o = new Bundle();
    te.sendMediaItemRequest("a", null, o);
    te.sendMediaItemRequest("b", null, null);
    te.notifyChildrenChanged("p", List.of(o), o, o);
    te.notifyChildrenChanged("q", null, null, null);
    idle();
    String s = "", v = "extra_service_version";
    for (Message m : got) s += m.what + " " + m.arg1 + " " + m.getData().getString("data_media_item_id") + ",";
    assertEquals("1 2 a,1 2 b,3 2 p,3 2 q,", s);
    // Supplied root hints are passed by identity and gain extra_service_version 2; with null hints
    // a new bundle holding the same version is sent.
    assertSame(o, got.get(0).getData().getBundle("data_root_hints"));
    assertEquals("2 2", o.getInt(v) + " " + got.get(1).getData().getBundle("data_root_hints").getInt(v));
    assertEquals(List.of(o), got.get(2).getData().getParcelableArrayList("data_media_item_list"));
    // A null children list leaves the list key out entirely.
    assertFalse(got.get(3).getData().containsKey("data_media_item_list"));
  }

  @Test public void binder() {
    var m = new Messenger(new Handler(getMainLooper()));
    assertSame(m.getBinder(), new TokenEntry(m).getBinder2());
  }

  static Parcel item(String id) {
    Parcel p = Parcel.obtain();
    new MediaItem(new android.media.MediaDescription.Builder().setMediaId(id).build(), 2).writeToParcel(p, 0);
    return p;
  }

  @Test public void sendResult() {
    RecResult r = new RecResult(), one = new RecResult(), none = new RecResult();
    // A list of parcels becomes a list of MediaItems, a single parcel becomes one MediaItem, and
    // any other object sends a null result.
    new TokenEntry(r).sendResult2(new ArrayList<>(List.of(item("a"), item("b"))));
    new TokenEntry(one).sendResult2(item("c"));
    new TokenEntry(none).sendResult2("x");
    List<MediaItem> l = (List) r.got;
    assertEquals("a b c", l.get(0).getMediaId() + " " + l.get(1).getMediaId() + " " + ((MediaItem) one.got).getMediaId());
    assertNull(none.got);
  }

  @Test public void beaconRegions() {
    var bm = new monitor.BeaconMonitor(ctx);
    bm.cache.entries.add("p");
    monitor.RegionState g = new monitor.RegionState(), n = new monitor.RegionState();
    g.inside = n.inside = true;
    // n's time is 15 s after g's, so after the 20 s advance g is 20 s old and n only 5 s old.
    n.lastSeenTime = 15000 + (g.lastSeenTime = SystemClock.elapsedRealtime());
    bm.statusStore.stateMap().put(new beacon.BeaconRegion("g"), g);
    bm.statusStore.stateMap().put(new beacon.BeaconRegion("n"), n);
    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(20));
    var rs = new monitor.RangeState();
    rs.beacons.add("b1");
    bm.rangeStates.put(new beacon.BeaconRegion("r"), rs);
    // Clears the cache, marks g outside and zeroes its time, keeps n inside, broadcasts monitoring
    // for g and ranging for r, and saves the status to a file.
    new TokenEntry(bm).checkBeaconRegions();
    assertTrue(bm.cache.entries.isEmpty() && !g.inside && g.lastSeenTime == 0 && n.inside);
    String out = "";
    for (var i : shadowOf(ctx).getBroadcastIntents()) {
      Bundle e = i.getExtras();
      out += i.getAction() + ((beacon.BeaconRegion) e.get("region")).uniqueId + e.get("inside") + e.get("beacons") + ";";
    }
    assertEquals("monitoringDatagfalsenull;rangingDatarnull[b1];", out);
    assertTrue(ctx.getFileStreamPath("org.altbeacon.beacon.service.monitoring_status_state").exists());
  }

  @Test public void onReadyFinishesOnHandler() {
    int[] n = {0};
    var h = new ViewHost(new Handler(getMainLooper()), () -> n[0]++);
    var vc = new ViewCallbacks(h, null);
    // onReady posts its work to the host's handler instead of preparing the host directly.
    vc.onStatus(null);
    vc.onReady();
    assertFalse(h.prepared);
    idle();
    vc.onReady();
    idle();
    // Two onReady calls still run the host's callback only once.
    assertTrue(h.prepared && n[0] == 1);
  }
}
