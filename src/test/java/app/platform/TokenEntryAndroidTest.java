package app.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.media.MediaDescription;
import android.media.browse.MediaBrowser.MediaItem;
import android.net.NetworkCapabilities.Builder;
import android.os.*;
import android.service.media.RecResult;
import android.view.*;
import core.*;
import editing.*;
import io.flutter.plugin.editing.*;
import io.flutter.view.AccessibilityBridge;
import java.util.*;
import monitor.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import video.*;

@RunWith(RobolectricTestRunner.class)
public class TokenEntryAndroidTest {
  final android.app.Application ctx = RuntimeEnvironment.getApplication();
  final Looper main = Looper.getMainLooper();
  final List<Message> got = new ArrayList<>();

  void idle() { shadowOf(main).idle(); }

  static List<?> net(int... t) {
    Builder b = new Builder().addCapability(12);
    for (int x : t) b.addTransportType(x);
    return TokenEntry.listConnectedTransports(b.build());
  }

  @Test public void transports() {
    assertEquals(List.of("wifi", "vpn"), net(1, 4));
    assertEquals(List.of("wifi", "ethernet", "mobile", "bluetooth"), net(2, 0, 3, 5));
    assertEquals(List.of("other"), net(6));
    assertEquals(List.of("none"), TokenEntry.listConnectedTransports(null));
    assertEquals(List.of("none"), TokenEntry.listConnectedTransports(new Builder().addTransportType(1).build()));
  }

  TextInputPlugin plugin() { return new TextInputPlugin(new View(ctx)); }

  static EditingValue ev(String t, int s, int e) { return new EditingValue(t, 0, 0, s, e); }

  @Test public void editableTransform() {
    TextInputPlugin p = plugin();
    TokenEntry te = new TokenEntry(p);
    te.updateEditableTransform(10.2, 20, new double[] {2, 0, 0, 0, 0, 2, 0, 0, 0, 0, 1, 0, 10, 20, 0, 1});
    assertEquals(new Rect(10, 20, 31, 60), p.l);
    te.updateEditableTransform(10, 20, new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 2});
    assertEquals(new Rect(0, 0, 5, 10), p.l);
  }

  @Test public void editingValue() {
    TextInputPlugin p = plugin();
    List<Boolean> restart = new ArrayList<>();
    p.h = new e_2(p.a, null) {
      @Override public void f(EditingValue v) { restart.add(p.i); super.f(v); }
    };
    EditingValue o = ev("hello", 0, 3), n = ev("x", 0, 1);
    EditingValue[] c = {o, ev("xyz", 0, 3), o, ev("ahel", 1, 4), o, ev("hello", 0, 2), null, n, ev("hello", -1, 3), n, ev("hello", 2, 2), n};
    for (int i = 0; i < c.length; i += 2) {
      p.n = c[i];
      new TokenEntry(p).updateEditingValue(c[i + 1]);
      assertFalse(p.i);
    }
    assertEquals(List.of(true, false, true, false, false, false), restart);
    assertSame(n, p.n);
    assertEquals("x", p.h.text);
  }

  @Test public void focusedClient() {
    TextInputPlugin p = plugin();
    p.i = true;
    p.j = "x";
    new TokenEntry(p).setFocusedClient(4, true);
    assertEquals(h_2.VIRTUAL_DISPLAY_PLATFORM_VIEW, p.e.type);
    assertFalse(p.i);
    assertEquals("x", p.j);
    new TokenEntry(p).setFocusedClient(5, false);
    assertEquals(h_2.PHYSICAL_DISPLAY_PLATFORM_VIEW, p.e.type);
    assertNull(p.j);
  }

  @Test public void setClient() {
    TextInputPlugin p = plugin();
    e_2 old = p.h;
    old.a(p);
    p.l = new Rect();
    ClientConfig c = new ClientConfig(new tokens.TokenStatusBuilder(ev("abc", 1, 2)));
    new TokenEntry(p).setClient(7, c);
    assertTrue(old.listeners.isEmpty() && p.i && p.l == null && p.f == c);
    assertEquals(List.of(p), p.h.listeners);
    assertEquals("abc", p.h.text);
    assertEquals(h_2.FRAMEWORK_CLIENT, p.e.type);
    new TokenEntry(p).setClient(8, new ClientConfig(null));
    assertEquals("", p.h.text);
  }

  @Test public void systemCursor() {
    embedding.HostView v = new embedding.HostView(ctx);
    TokenEntry te = new TokenEntry(new ScanContext(v));
    te.activateSystemCursor("click");
    assertEquals(1002, v.getPointerIcon().getType());
    te.activateSystemCursor("nope");
    assertEquals(1000, v.getPointerIcon().getType());
  }

  static HashMap<String, Object> msg(String type, Integer node, String text) {
    HashMap<String, Object> m = new HashMap<>(Map.of("type", type, "data", new HashMap<>()));
    m.put("nodeId", node);
    ((Map) m.get("data")).put("message", text);
    return m;
  }

  @Test public void a11yMessages() {
    List<Object> said = new ArrayList<>();
    AccessibilityBridge b = new AccessibilityBridge(new View(ctx) {
      @Override public void announceForAccessibility(CharSequence t) { said.add(t); }
    });
    TokenEntry te = new TokenEntry(new HiddenMediaBuilder(new accessibility.CacheFile(b)));
    TokenController r = new TokenController(null, null);
    for (String t : new String[] {"tap", "focus", "longPress", "tooltip", "what"}) te.handleMessage(msg(t, 3, "m"), r);
    te.handleMessage(msg("tap", null, null), r);
    te.handleMessage(msg("announce", 3, null), r);
    te.handleMessage(msg("announce", null, "hi"), r);
    for (var e : b.sent) said.add(e.getEventType());
    assertEquals(List.of("hi", 1, 8, 2), said);
    assertEquals(Collections.nCopies(8, null), r.replies);
    r = new TokenController(null, null);
    new TokenEntry(new HiddenMediaBuilder(null)).handleMessage("unread", r);
    assertEquals(Collections.singletonList(null), r.replies);
  }

  @Test public void firstFrame() {
    List<Runnable> ran = new ArrayList<>();
    TokenController d = new TokenController(null, null);
    d.handler = new Handler(main) {
      @Override public void dispatchMessage(Message m) { ran.add(m.getCallback()); super.dispatchMessage(m); }
    };
    Surface s = new Surface(new SurfaceTexture(0));
    VideoRenderer v = new VideoRenderer(s, d), none = new VideoRenderer(null, d);
    new TokenEntry(v).onSurfaceAvailable();
    assertTrue(v.firstFrameRendered && ran.isEmpty());
    idle();
    FirstFrameNotifier n = (FirstFrameNotifier) ran.get(0);
    assertTrue(n.delivered && n.surface == s && n.dispatcher == d);
    assertThrows(NullPointerException.class, () -> new TokenEntry(none).onSurfaceAvailable());
    assertFalse(none.firstFrameRendered);
    d.handler = null;
    v.firstFrameRendered = false;
    new TokenEntry(v).onSurfaceAvailable();
    assertTrue(v.firstFrameRendered);
  }

  String logged(java.util.function.Consumer<TokenEntry> send) throws Exception {
    events.EventLogger l = new events.EventLogger();
    send.accept(new TokenEntry(l));
    String s = "";
    for (JSONObject e : l.events) s += e.getString("name") + e.getJSONObject("params");
    return s;
  }

  @Test public void cacheDownloadEvent() throws Exception {
    assertEquals("Cache Download{\"state\":\"done\",\"url\":\"u\"}", logged(t -> t.sendCacheDownloadEvent("done", "u")));
  }

  @Test public void foregroundNearbyEvent() throws Exception {
    assertEquals("Foreground Nearby{\"suspend\":true,\"nearestGeofence\":1.5,\"nearbyLimit\":2}",
        logged(t -> t.sendForegroundNearbyEvent(1.5f, 2f, true)));
    assertEquals("", logged(t -> t.sendForegroundNearbyEvent(Float.NaN, 2f, true)));
  }

  @Test public void walletFetchEvent() throws Exception {
    assertEquals("Wallet Fetch{\"state\":\"ok\"}", logged(t -> t.sendWalletFetchEvent("ok")));
  }

  TokenEntry messenger() {
    return new TokenEntry(new Messenger(new Handler(main) {
      @Override public void handleMessage(Message m) { got.add(Message.obtain(m)); }
    }));
  }

  Bundle sent(int i, int what) {
    assertEquals(what + " 2", got.get(i).what + " " + got.get(i).arg1);
    return got.get(i).getData();
  }

  @Test public void mediaItemRequest() throws Exception {
    TokenEntry te = messenger();
    Bundle o = new Bundle();
    var t = new android.support.v4.media.session.MediaSessionCompat.Token(null);
    te.sendMediaItemRequest("id1", t, o);
    te.sendMediaItemRequest("id2", t, null);
    idle();
    Bundle d = sent(0, 1);
    assertEquals("id1", d.getString("data_media_item_id"));
    assertSame(t, d.getParcelable("data_media_session_token"));
    assertSame(o, d.getBundle("data_root_hints"));
    assertEquals(2, o.getInt("extra_service_version"));
    assertEquals(2, sent(1, 1).getBundle("data_root_hints").getInt("extra_service_version"));
  }

  @Test public void childrenChanged() throws Exception {
    TokenEntry te = messenger();
    Bundle o = new Bundle(), n = new Bundle();
    te.notifyChildrenChanged("p", List.of(o), o, n);
    te.notifyChildrenChanged("q", null, null, null);
    idle();
    Bundle d = sent(0, 3);
    assertEquals("p", d.getString("data_media_item_id"));
    assertSame(o, d.getBundle("data_options"));
    assertSame(n, d.getBundle("data_notify_children_changed_options"));
    assertEquals(List.of(o), d.getParcelableArrayList("data_media_item_list"));
    assertFalse(sent(1, 3).containsKey("data_media_item_list"));
  }

  @Test public void binder() {
    TokenEntry te = messenger();
    assertSame(((Messenger) te.target).getBinder(), te.getBinder2());
  }

  static Parcel item(String id) {
    Parcel p = Parcel.obtain();
    new MediaItem(new MediaDescription.Builder().setMediaId(id).build(), 2).writeToParcel(p, 0);
    return p;
  }

  @Test public void sendResult() {
    RecResult r = new RecResult(), one = new RecResult(), none = new RecResult();
    new TokenEntry(r).sendResult2(new ArrayList<>(List.of(item("a"), item("b"))));
    new TokenEntry(one).sendResult2(item("c"));
    new TokenEntry(none).sendResult2("x");
    List<MediaItem> l = (List) r.got;
    assertEquals("a b c", l.get(0).getMediaId() + " " + l.get(1).getMediaId() + " " + ((MediaItem) one.got).getMediaId());
    assertNull(none.got);
  }

  static RegionState st(boolean in, long seen) {
    RegionState s = new RegionState();
    s.inside = in;
    s.lastSeenTime = seen;
    return s;
  }

  @Test public void beaconRegions() {
    BeaconMonitor bm = new BeaconMonitor(ctx);
    bm.cache.entries.add("p");
    beacon.BeaconRegion gone = new beacon.BeaconRegion("g"), ranged = new beacon.BeaconRegion("r");
    RegionState g = st(true, SystemClock.elapsedRealtime());
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 20000);
    RegionState recent = st(true, SystemClock.elapsedRealtime() - 5000);
    Map s = bm.statusStore.stateMap();
    s.put(gone, g);
    s.put(new beacon.BeaconRegion("n"), recent);
    s.put(new beacon.BeaconRegion("o"), st(false, 1));
    RangeState rs = new RangeState();
    rs.beacons.add("b1");
    bm.rangeStates.put(ranged, rs);
    new TokenEntry(bm).checkBeaconRegions();
    assertTrue(bm.cache.entries.isEmpty() && !g.inside && g.lastSeenTime == 0 && recent.inside);
    List<Intent> in = shadowOf(ctx).getBroadcastIntents();
    assertEquals(2, in.size());
    assertEquals("monitoringData", in.get(0).getAction());
    assertEquals(gone, in.get(0).getSerializableExtra("region"));
    assertFalse(in.get(0).getBooleanExtra("inside", true));
    assertEquals("rangingData", in.get(1).getAction());
    assertEquals(ranged, in.get(1).getSerializableExtra("region"));
    assertEquals(List.of("b1"), in.get(1).getSerializableExtra("beacons"));
    assertTrue(ctx.getFileStreamPath("org.altbeacon.beacon.service.monitoring_status_state").exists());
  }

  @Test public void onReadyFinishesOnHandler() {
    int[] n = {0};
    ViewHost h = new ViewHost(new Handler(main), () -> n[0]++);
    ViewCallbacks vc = new ViewCallbacks(h, null);
    vc.onStatus(null);
    vc.onReady();
    assertFalse(h.prepared);
    idle();
    vc.onReady();
    idle();
    assertTrue(h.prepared);
    assertEquals(1, n[0]);
  }
}
