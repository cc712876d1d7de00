package app.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import accessibility.CacheFile;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaDescription;
import android.media.browse.MediaBrowser.MediaItem;
import android.net.NetworkCapabilities;
import android.os.*;
import android.service.media.RecResult;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Surface;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import beacon.BeaconRegion;
import core.*;
import editing.*;
import io.flutter.plugin.editing.*;
import io.flutter.view.AccessibilityBridge;
import java.time.Duration;
import java.util.*;
import monitor.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import video.*;

@RunWith(RobolectricTestRunner.class)
public class TokenEntryAndroidTest {
  final Application ctx = RuntimeEnvironment.getApplication();
  final List<Message> got = new ArrayList<>();

  static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

  static List<?> net(int... t) {
    NetworkCapabilities.Builder b = new NetworkCapabilities.Builder().addCapability(12);
    for (int x : t) b.addTransportType(x);
    return TokenEntry.listConnectedTransports(b.build());
  }

  @Test public void transports() {
    assertEquals(List.of("wifi", "vpn"), net(1, 4));
    assertEquals(List.of("wifi", "ethernet", "mobile", "bluetooth"), net(2, 0, 3, 5));
    assertEquals(List.of("other"), net(6));
    assertEquals(List.of("none"), TokenEntry.listConnectedTransports(null));
    assertEquals(List.of("none"), TokenEntry.listConnectedTransports(new NetworkCapabilities.Builder().addTransportType(1).build()));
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
    TokenEntry te = new TokenEntry(p);
    List<Boolean> restart = new ArrayList<>();
    p.h = new e_2(p.a, null) {
      @Override public void f(EditingValue v) { restart.add(p.i); super.f(v); }
    };
    EditingValue hello = ev("hello", 0, 3);
    EditingValue[][] cases = {{hello, ev("xyz", 0, 3)}, {hello, ev("ahel", 1, 4)}, {hello, ev("hello", 0, 2)},
        {null, ev("a", 0, 1)}, {ev("hello", -1, 3), ev("a", 0, 1)}, {ev("hello", 2, 2), ev("x", 0, 1)}};
    for (EditingValue[] c : cases) {
      p.n = c[0];
      te.updateEditingValue(c[1]);
      assertSame(c[1], p.n);
      assertFalse(p.i);
    }
    assertEquals(List.of(true, false, true, false, false, false), restart);
    assertEquals("x", p.h.text);
  }

  @Test public void focusedClient() {
    TextInputPlugin p = plugin();
    p.i = true;
    p.j = "x";
    TokenEntry te = new TokenEntry(p);
    te.setFocusedClient(4, true);
    assertEquals(h_2.VIRTUAL_DISPLAY_PLATFORM_VIEW, p.e.type);
    assertFalse(p.i);
    assertEquals("x", p.j);
    te.setFocusedClient(5, false);
    assertEquals(h_2.PHYSICAL_DISPLAY_PLATFORM_VIEW, p.e.type);
    assertEquals(5, p.e.id);
    assertNull(p.j);
  }

  @Test public void setClient() {
    TextInputPlugin p = plugin();
    e_2 old = p.h;
    old.a(p);
    p.l = new Rect();
    ClientConfig c = new ClientConfig(new tokens.TokenStatusBuilder(ev("abc", 1, 2)));
    new TokenEntry(p).setClient(7, c);
    assertTrue(old.listeners.isEmpty());
    assertEquals(List.of(p), p.h.listeners);
    assertEquals("abc", p.h.text);
    assertSame(c, p.f);
    assertEquals(h_2.FRAMEWORK_CLIENT, p.e.type);
    assertTrue(p.i);
    assertNull(p.l);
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
    HashMap<String, Object> m = new HashMap<>(), d = new HashMap<>();
    d.put("message", text);
    m.put("type", type);
    m.put("nodeId", node);
    m.put("data", d);
    return m;
  }

  @Test public void a11yMessages() {
    List<CharSequence> said = new ArrayList<>();
    AccessibilityBridge b = new AccessibilityBridge(new View(ctx) {
      @Override public void announceForAccessibility(CharSequence t) { said.add(t); }
    });
    TokenEntry te = new TokenEntry(new HiddenMediaBuilder(new CacheFile(b)));
    TokenController r = new TokenController(null, null);
    for (String t : new String[] {"tap", "focus", "longPress", "tooltip", "what"}) te.handleMessage(msg(t, 3, "m"), r);
    te.handleMessage(msg("tap", null, null), r);
    te.handleMessage(msg("announce", 3, null), r);
    te.handleMessage(msg("announce", null, "hi"), r);
    assertEquals(List.of("hi"), said);
    List<Integer> types = new ArrayList<>();
    for (AccessibilityEvent e : b.sent) types.add(e.getEventType());
    assertEquals(List.of(1, 8, 2), types);
    assertEquals(Collections.nCopies(8, null), r.replies);
    r = new TokenController(null, null);
    new TokenEntry(new HiddenMediaBuilder(null)).handleMessage("unread", r);
    assertEquals(Collections.singletonList(null), r.replies);
  }

  @Test public void firstFrame() {
    List<Runnable> ran = new ArrayList<>();
    TokenController d = new TokenController(null, null);
    d.handler = new Handler(Looper.getMainLooper()) {
      @Override public void dispatchMessage(Message m) { ran.add(m.getCallback()); super.dispatchMessage(m); }
    };
    Surface s = new Surface(new SurfaceTexture(0));
    VideoRenderer v = new VideoRenderer(s, d);
    new TokenEntry(v).onSurfaceAvailable();
    assertTrue(v.firstFrameRendered);
    assertTrue(ran.isEmpty());
    idle();
    FirstFrameNotifier n = (FirstFrameNotifier) ran.get(0);
    assertTrue(n.delivered && n.surface == s && n.dispatcher == d);
    assertEquals(SystemClock.elapsedRealtime(), n.renderTimeMs);
    VideoRenderer none = new VideoRenderer(null, d);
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
    StringBuilder s = new StringBuilder();
    for (JSONObject e : l.events) s.append(e.getString("name")).append(e.getJSONObject("params"));
    return s.toString();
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

  Messenger messenger() {
    return new Messenger(new Handler(Looper.getMainLooper()) {
      @Override public void handleMessage(Message m) { got.add(Message.obtain(m)); }
    });
  }

  @Test public void mediaItemRequest() throws Exception {
    TokenEntry te = new TokenEntry(messenger());
    Bundle o = new Bundle();
    MediaSessionCompat.Token t = new MediaSessionCompat.Token(null);
    te.sendMediaItemRequest("id1", t, o);
    te.sendMediaItemRequest("id2", t, null);
    idle();
    Message m = got.get(0);
    Bundle d = m.getData();
    assertEquals(1, m.what);
    assertEquals(2, m.arg1);
    assertEquals("id1", d.getString("data_media_item_id"));
    assertSame(t, d.getParcelable("data_media_session_token"));
    assertSame(o, d.getBundle("data_root_hints"));
    assertEquals(2, o.getInt("extra_service_version"));
    assertEquals(2, got.get(1).getData().getBundle("data_root_hints").getInt("extra_service_version"));
  }

  @Test public void childrenChanged() throws Exception {
    TokenEntry te = new TokenEntry(messenger());
    Bundle o = new Bundle(), n = new Bundle();
    te.notifyChildrenChanged("p", List.of(new Bundle()), o, n);
    te.notifyChildrenChanged("q", null, null, null);
    idle();
    Message m = got.get(0);
    Bundle d = m.getData();
    assertEquals(3, m.what);
    assertEquals(2, m.arg1);
    assertEquals("p", d.getString("data_media_item_id"));
    assertSame(o, d.getBundle("data_options"));
    assertSame(n, d.getBundle("data_notify_children_changed_options"));
    assertEquals(1, d.getParcelableArrayList("data_media_item_list").size());
    assertFalse(got.get(1).getData().containsKey("data_media_item_list"));
  }

  @Test public void binder() {
    Messenger ms = messenger();
    assertSame(ms.getBinder(), new TokenEntry(ms).getBinder2());
  }

  static Parcel item(String id) {
    Parcel p = Parcel.obtain();
    new MediaItem(new MediaDescription.Builder().setMediaId(id).build(), 2).writeToParcel(p, 0);
    return p;
  }

  @Test public void sendResult() {
    RecResult r = new RecResult();
    new TokenEntry(r).sendResult2(new ArrayList<>(List.of(item("a"), item("b"))));
    List<MediaItem> l = (List<MediaItem>) r.got;
    assertEquals("a", l.get(0).getMediaId());
    assertEquals("b", l.get(1).getMediaId());
    r = new RecResult();
    new TokenEntry(r).sendResult2(item("c"));
    assertEquals("c", ((MediaItem) r.got).getMediaId());
    r = new RecResult();
    new TokenEntry(r).sendResult2("x");
    assertNull(r.got);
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
    BeaconRegion gone = new BeaconRegion("gone"), ranged = new BeaconRegion("r");
    RegionState g = st(true, SystemClock.elapsedRealtime());
    ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
    RegionState recent = st(true, SystemClock.elapsedRealtime() - 5000), out = st(false, 1);
    Map s = bm.statusStore.stateMap();
    s.put(gone, g);
    s.put(new BeaconRegion("recent"), recent);
    s.put(new BeaconRegion("out"), out);
    RangeState rs = new RangeState();
    rs.beacons.add("b1");
    bm.rangeStates.put(ranged, rs);
    new TokenEntry(bm).checkBeaconRegions();
    assertTrue(bm.cache.entries.isEmpty());
    assertFalse(g.inside);
    assertEquals(0, g.lastSeenTime);
    assertTrue(recent.inside);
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
    ViewHost h = new ViewHost(new Handler(Looper.getMainLooper()), () -> n[0]++);
    ViewCallbacks vc = new ViewCallbacks(h, new queue.SampleBuffer());
    vc.onStatus(null);
    vc.onReady();
    assertFalse(h.prepared);
    idle();
    assertTrue(h.prepared);
    vc.onReady();
    idle();
    assertEquals(1, n[0]);
  }
}
