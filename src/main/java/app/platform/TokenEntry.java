/*
 * Adapts one object, held in target, to many unrelated callback and helper roles: text input
 * editing, surface producer access, mouse cursors, accessibility messages, request header
 * building, media browser messaging, video events and beacon region checks. Each method casts
 * target to the type it needs, so the constructor chosen decides which methods can be called, and
 * calling a method meant for another target type throws ClassCastException. Header methods append
 * to the ListMultimapBuilder created by the no-argument constructor, and createCallbacks wraps
 * that state in a HeaderSet. After release, target is null, and methods that dereference it then
 * throw NullPointerException.
 */
package app.platform;

import android.content.Context;
import android.graphics.Rect;
import android.media.browse.MediaBrowser;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.PointerIcon;
import android.view.Surface;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import accessibility.CacheFile;
import events.EventLogger;
import checks.StateChecks;
import barcode.CodeWriter;
import beacon.BeaconRegion;
import binary.BinaryHandler;
import bits.BitGrid;
import builder.MultimapBuilder;
import channel.ChannelCallback;
import channel.ChannelMessageHandler;
import channel.EventEmitter;
import channel.MessageDecoder;
import checks.EntryChecks;
import core.HiddenMediaBuilder;
import core.ScanContext;
import core.TokenController;
import cursor.CursorTypeMap;
import ean.EanWriter;
import editing.ClientConfig;
import editing.EditingValue;
import embedding.HostView;
import geometry.BoundsAccumulator;
import io.flutter.plugin.editing.TextInputPlugin;
import io.flutter.plugin.editing.e_2;
import io.flutter.plugin.editing.h_2;
import io.flutter.view.AccessibilityBridge;
import io.flutter.view.TextureRegistry;
import monitor.BeaconMonitor;
import monitor.MonitorCallback;
import monitor.MonitoringStatus;
import monitor.RangeState;
import monitor.RegionState;
import multimap.ListMultimapBuilder;
import pointer.PointerIconHost;
import reply.ReplySink;
import shared.EditingTarget;
import shared.MapHelpers;
import sync.ReplyHolder;
import time.TimeUtil;
import tokens.TokenStatusBuilder;
import util.Helpers;
import video.FirstFrameNotifier;
import video.FrameListener;
import video.VideoRenderer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenEntry implements FrameListener, CodeWriter, ChannelCallback, ChannelMessageHandler, io.flutter.plugin.platform.i_2, BinaryHandler{

    public Object target;

    /**
     * Wraps an existing object; the caller must pass the type that the intended methods cast
     * target to.
     */
    public TokenEntry(Object target) {
        this.target = target;
    }

    /**
     * Header-building form: addHeader, addHeaders and createCallbacks need this
     * ListMultimapBuilder target.
     */
    public TokenEntry(){
        target = new ListMultimapBuilder();
    }

    /**
     * Adds User-Agent, then CSeq as decimal text, then Session only when it is non-null, so a
     * request without a session carries two headers.
     */
    public TokenEntry(int cseq, String userAgent, String session){
        this();
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(cseq));
        if(session != null){
            addHeader("Session", session);
        }
    }

    public TokenEntry(int maxWidth, int maxHeight) {
    }

    /**
     * Mode 5 reuses the executor held by the TokenStatusBuilder singleton; every other mode,
     * including 0, creates a fresh EanWriter(0), the target encodeUpcA needs.
     */
    public TokenEntry(int mode){
        if (mode != 5) {
            target = new EanWriter(0);
            return;
        }
        target = (ExecutorService) TokenStatusBuilder.getInstance().executor;
    }

    /**
     * Builds transport labels in a fixed order: wifi, ethernet, vpn, mobile, bluetooth. Transports
     * 1 and 5 both count as wifi, which is added once. A network with several transports yields
     * several labels, e.g. transports 0 and 4 give [vpn, mobile]. With capability 12 but none of
     * these transports the result is [other]; a null cap or one lacking capability 12 gives
     * [none], so the list is never empty.
     */
    public static ArrayList listConnectedTransports(NetworkCapabilities cap) {
        ArrayList types = new ArrayList();
        if (cap != null && cap.hasCapability(12)) {
            if (cap.hasTransport(1) || cap.hasTransport(5)) {
                types.add("wifi");
            }

            if (cap.hasTransport(3)) {
                types.add("ethernet");
            }

            if (cap.hasTransport(4)) {
                types.add("vpn");
            }

            if (cap.hasTransport(0)) {
                types.add("mobile");
            }

            if (cap.hasTransport(2)) {
                types.add("bluetooth");
            }

            if (types.isEmpty() && cap.hasCapability(12)) {
                types.add("other");
            }

            if (types.isEmpty()) {
                types.add("none");
            }

            return types;
        } else {
            types.add("none");
            return types;
        }
    }


    /**
     * Computes the screen rectangle of the editable area and stores it in plugin.l in physical
     * pixels. bounds holds [minX, maxX, minY, maxY] in logical units, as the Rect below reads it,
     * seeded with the transformed origin (matrix[12] and matrix[13] divided by matrix[15]); the
     * accumulator widens it with the other corners.
     */
    public void updateEditableTransform(double width, double height, double[] matrix) {
        TextInputPlugin plugin = (TextInputPlugin)this.target;
        double[] bounds = new double[4];
        boolean isAffine = matrix[3] == 0.0D && matrix[7] == 0.0D && matrix[15] == 1.0D;
        bounds[0] = matrix[12] / matrix[15];
        bounds[1] = bounds[0];
        bounds[2] = matrix[13] / matrix[15];
        bounds[3] = bounds[2];
        BoundsAccumulator accumulator = new BoundsAccumulator();
        accumulator.plugin = plugin;
        accumulator.affine = isAffine;
        accumulator.matrix = matrix;
        accumulator.bounds = bounds;
        // Grow the bounds by the three remaining corners of the editable area.
        accumulator.addPoint(width, 0.0D);
        accumulator.addPoint(width, height);
        accumulator.addPoint(0.0D, height);
        float density = plugin.a.getContext().getResources().getDisplayMetrics().density;
        // Density converts logical units to pixels. Left and top are truncated while right and
        // bottom are rounded up, so fractional edges stay covered: density 2 and bounds [10.2,
        // 50.7, 5.0, 20.0] give Rect(20, 10, 102, 40).
        plugin.l = new Rect((int)(bounds[0] * (double)density), (int)(bounds[2] * (double)density), (int)Math.ceil(bounds[1] * (double)density), (int)Math.ceil(bounds[3] * (double)density));
    }

    /**
     * Pushes a new editing value to plugin.h and decides whether input must restart. plugin.i is
     * the restart flag: when it is not already set and the previous value plugin.n has a non-empty
     * composing region, the new region is compared by length and then character by character.
     */
    public void updateEditingValue(EditingValue value) {
        TextInputPlugin plugin = (TextInputPlugin)this.target;
        View view = plugin.a;
        if (!plugin.i) {
            EditingValue match = plugin.n;
            if (match != null) {
                int start = match.composingStart;
                if (start >= 0) {
                    int end = match.composingEnd;
                    if (end > start) {
                        int origLength = end - start;
                        int start2 = value.composingEnd - value.composingStart;
                        // A changed composing region requires restarting the input.
                        if (origLength != start2) {
                            plugin.i = true;
                        } else {
                            // Offsets are relative to each value's own composing start, so moving
                            // the region keeps the input: old "ab" at 3..5 and new "ab" at 0..2
                            // match, while new "abc" or "ax" forces a restart.
                            for(int i = 0; i < origLength; ++i) {
                                if (match.text.charAt(i + start) != value.text.charAt(i + value.composingStart)) {
                                    plugin.i = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // The new value is stored before the flag is acted on, so the next call compares against
        // it; restartInput runs only after plugin.h has received the value, and the flag is
        // cleared so it does not carry into the next update.
        plugin.n = value;
        plugin.h.f(value);
        if (plugin.i) {
            plugin.b.restartInput(view);
            plugin.i = false;
        }
    }

    /**
     * Switches the editing target between the two platform-view kinds. When available, the view
     * takes focus, the target becomes VIRTUAL_DISPLAY_PLATFORM_VIEW and input restarts at once, so
     * the restart flag is cleared; otherwise the target becomes PHYSICAL_DISPLAY_PLATFORM_VIEW and
     * plugin.j is dropped.
     */
    public void setFocusedClient(int clientId, boolean available) {
        TextInputPlugin plugin = (TextInputPlugin)this.target;
        if (available) {
            View view = plugin.a;
            view.requestFocus();
            plugin.e = new EditingTarget(clientId, h_2.VIRTUAL_DISPLAY_PLATFORM_VIEW);
            plugin.b.restartInput(view);
            plugin.i = false;
        } else {
            plugin.e = new EditingTarget(clientId, h_2.PHYSICAL_DISPLAY_PLATFORM_VIEW);
            plugin.j = null;
        }
    }

    /** Delegates to the wrapped surface producer. */
    @Override
    public void a(int width, int height) {
        ((TextureRegistry.SurfaceProducer)this.target).setSize(width, height);
    }
    /**
     * Returns the id of the wrapped producer; like a, getSurface, getWidth, getHeight,
     * scheduleFrame and release, it needs a TextureRegistry.SurfaceProducer target.
     */
    @Override
    public long b () {
        return ((TextureRegistry.SurfaceProducer)this.target).id();
    }

    /**
     * Maps a cursor name to a system PointerIcon type and applies it to the view held by the
     * ScanContext target. The name table is static and built once, from the first handler that
     * needs it, so later handlers share that table.
     */
    public void activateSystemCursor(String res) {
        ScanContext mouseCursorChannelHandler = (ScanContext)this.target;
        PointerIconHost flutterView = (PointerIconHost)mouseCursorChannelHandler.view;
        if(ScanContext.cursorTypes == null){
            ScanContext.cursorTypes = new CursorTypeMap(mouseCursorChannelHandler);
        }
        String iconStr = res;
        final int DEFAULT_TYPE_KEY = 1000;
        //look up the system icon type, falling back to DEFAULT_TYPE_KEY
        int systemIconKind = (int) ScanContext.cursorTypes.getOrDefault(iconStr,DEFAULT_TYPE_KEY);

        // The icon is loaded with the view's own context, so the view must be a HostView as well
        // as a PointerIconHost.
        PointerIcon icon = PointerIcon.getSystemIcon(((HostView) (PointerIconHost) mouseCursorChannelHandler.view).getContext(), systemIconKind);
        flutterView.setPointerIcon(icon);
    }

    /**
     * Dispatches one accessibility message map with keys type, data and nodeId. If the CacheFile
     * delegate is unset, the message is not read at all. Every path that completes, including an
     * unknown type, replies null exactly once, so the sender always gets an answer.
     */
    @Override
    public void handleMessage(Object message, TokenController result) {
        if ((CacheFile) ((HiddenMediaBuilder)target).delegate == null) {
            result.reply(null);
        } else {
            HashMap annotatedEvent = (HashMap)message;
            String type = (String)annotatedEvent.get("type");
            HashMap<String, Object> data = (HashMap)annotatedEvent.get("data");
            // -1 stands for an unrecognised type; it matches no case below, so unknown types are
            // acknowledged without any effect.
            byte eventKind = -1;
            switch(type) {
            case "tooltip":
                eventKind = 0;
                break;
            case "announce":
                eventKind = 1;
                break;
            case "tap":
                eventKind = 2;
                break;
            case "focus":
                eventKind = 3;
                break;
            case "longPress":
                eventKind = 4;
                break;
            default:
                break;
            }

            switch(eventKind) {
            case 0:
                // Tooltip and announce read message from the nested data map, while tap, focus and
                // long press read nodeId from the top-level map.
                String text = (String)data.get("message");
                if (text != null) {
                    CacheFile delegate = (CacheFile) ((HiddenMediaBuilder)target).delegate;
                    // Tooltips are only sent as an accessibility event below API 28.
                    if (Build.VERSION.SDK_INT < 28) {
                        AccessibilityBridge bridge = (AccessibilityBridge) delegate.bridge;
                        AccessibilityEvent event = bridge.d(0, 32);
                        event.getText().add(text);
                        bridge.h(event);
                    }
                }
                break;
            case 1:
                text = (String)data.get("message");
                if (text != null) {
                    ((AccessibilityBridge) ((CacheFile) ((HiddenMediaBuilder)target).delegate).bridge).a.announceForAccessibility(text);
                }
                break;
            case 2:
                // Tap, focus and long press pass 1, 8 and 2 respectively to bridge.g for the node;
                // a missing nodeId skips the call but the message is still answered.
                Integer nodeId = (Integer)annotatedEvent.get("nodeId");
                if (nodeId != null) {
                    ((AccessibilityBridge) ((CacheFile) ((HiddenMediaBuilder)target).delegate).bridge).g(nodeId, 1);
                }
                break;
            case 3:
                nodeId = (Integer)annotatedEvent.get("nodeId");
                if (nodeId != null) {
                    ((AccessibilityBridge) ((CacheFile) ((HiddenMediaBuilder)target).delegate).bridge).g(nodeId, 8);
                }
                break;
            case 4:
                nodeId = (Integer)annotatedEvent.get("nodeId");
                if (nodeId != null) {
                    ((AccessibilityBridge) ((CacheFile) ((HiddenMediaBuilder)target).delegate).bridge).g(nodeId, 2);
                }
            }

            result.reply(null);
        }
    }

    @Override
    public void onMessage(ByteBuffer message, ReplySink reply) {
        ((ReplyHolder)this.target).result = MessageDecoder.decode(message);
        Helpers.signal(((ReplyHolder)this.target).lock);
    }

    //config header name - value
    public void addHeader(String headerName, String headerValue) {
        // Names pass through trim and HeaderSet.normalizeName, values through trim only. Repeated
        // names append to one list in call order, so adding Accept twice keeps both values.
        MultimapBuilder builder = (ListMultimapBuilder)this.target;
        String name = HeaderSet.normalizeName(headerName.trim());
        String value = headerValue.trim();
        // Runs after trimming, so it checks the forms that are actually stored.
        EntryChecks.checkEntryNotNull(name, value);
        Map entries = (Map)builder.entries;
        Collection values = (Collection)entries.get(name);
        // The first use of a name creates its value list inside the builder's own map, so the
        // entry is seen by createCallbacks.
        if (values == null) {
            values = new ArrayList();
            entries.put(name, values);
        }

        values.add(value);
    }

    @Override
    public void onSurfaceAvailable() {
        // Records that the first frame reached the display surface, which must already be set. The
        // timestamp is taken now, before posting, so listeners get the render time rather than the
        // delivery time; with no handler the notification is skipped but firstFrameRendered is
        // still set.
        VideoRenderer service = (VideoRenderer)this.target;
        StateChecks.checkNotNull(service.displaySurface);
        Surface surface = service.displaySurface;
        TokenController dispatcher = service.eventDispatcher;
        if ((Handler)dispatcher.handler != null) {
            long renderTime = SystemClock.elapsedRealtime();
            ((Handler)dispatcher.handler).post(new FirstFrameNotifier(dispatcher, surface, renderTime));
        }

        service.firstFrameRendered = true;
    }

    @Override
    public int getHeight() {
        return ((TextureRegistry.SurfaceProducer)this.target).getHeight();
    }

    @Override
    public Surface getSurface() {
        return ((TextureRegistry.SurfaceProducer)this.target).getSurface();
    }

    @Override
    public int getWidth() {
        return ((TextureRegistry.SurfaceProducer)this.target).getWidth();
    }

    /**
     * Parses raw "Name: value" lines. The split is at the first colon plus at most one whitespace
     * character, with limit 2, so later colons stay in the value: "Transport: a:b" gives Transport
     * and a:b. Lines without a colon are skipped silently; leftover spaces are removed by
     * addHeader's trim.
     */
    public void addHeaders(List headerLines) {
        for(int i = 0; i < headerLines.size(); ++i) {
            String headerLine = (String)headerLines.get(i);
            String[] nameValuePair = headerLine.split(":\\s?", 2);
            if (nameValuePair.length == 2) {
                String headerName = nameValuePair[0];
                String headerValue = nameValuePair[1];
                addHeader(headerName, headerValue);
            }
        }
    }

    public IBinder getBinder2(){
        // Needs a Messenger target, the same one sendMessage sends through.
        return ((Messenger)target).getBinder();
    }

    @Override
    public void onFrameDropped() {
        ((VideoRenderer)this.target).updateDroppedCounters(0, 1);
    }

    /**
     * Builds the headers collected so far.
     */
    public HeaderSet createCallbacks(){
        return new HeaderSet(this);
    }

    /**
     * The send*Event methods build a JSON payload and log it under a fixed name through the
     * EventLogger target; a JSONException drops the event silently, with nothing logged.
     */
    public void sendCacheDownloadEvent(String state, String url) {
        JSONObject event = new JSONObject();

        try {
            event.put("state", state);
            event.put("url", url);
            ((EventLogger)this.target).logEvent("Cache Download", event);
        } catch (JSONException ignored) {
        }

    }

    @Override
    public BitGrid encodeUpcA(String contents, int format, int width, int height, Map hints) {
        if (format != 15) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(Helpers.formatName(format)));
        } else {
            return ((EanWriter)this.target).encode("0" + contents, 8, width, height, hints);
        }
    }

    /**
     * The floats widen to double in JSONObject.put, which rejects NaN and infinities, so such a
     * value drops the whole Foreground Nearby event.
     */
    public void sendForegroundNearbyEvent(float nearestGeofence, float nearbyLimit, boolean suspend) {
        JSONObject event = new JSONObject();

        try {
            event.put("suspend", suspend);
            event.put("nearestGeofence", nearestGeofence);
            event.put("nearbyLimit", nearbyLimit);
            ((EventLogger)this.target).logEvent("Foreground Nearby", event);
        } catch (JSONException ignored) {
        }

    }

    public void sendWalletFetchEvent(String state) {
        JSONObject event = new JSONObject();

        try {
            event.put("state", state);
            ((EventLogger)this.target).logEvent("Wallet Fetch", event);
        } catch (JSONException ignored) {
        }

    }

    /**
     * Sends one buffered range [0, bufferedPosition] wrapped in a single-element list, so
     * listeners receive a list of ranges that starts at 0; e.g. 5000 yields values [[0, 5000]].
     */
    public void sendBufferingUpdate(long bufferedPosition) {
        HashMap event = new HashMap();
        event.put("event", "bufferingUpdate");
        Number[] range = new Number[]{0, bufferedPosition};
        event.put("values", Collections.singletonList(Arrays.asList(range)));
        ((EventEmitter)this.target).emit(event);
    }


    /**
     * Asks the remote side, with message type 1, for a media item. A null opts is replaced by a
     * new Bundle; a supplied opts is changed in place and keeps extra_service_version afterwards,
     * then is nested under data_root_hints.
     */
    public void sendMediaItemRequest(String mediaId, MediaSessionCompat.Token token, Bundle opts) throws RemoteException {
        Bundle extras = opts;
        if (opts == null){
            extras = new Bundle();
        }

        extras.putInt("extra_service_version", 2);
        Bundle data = new Bundle();
        data.putString("data_media_item_id", mediaId);
        data.putParcelable("data_media_session_token", token);
        data.putBundle("data_root_hints", extras);
        sendMessage(1, data);
    }

    @Override
    public void release() {
        ((TextureRegistry.SurfaceProducer)this.target).release();
        target = null;
    }

    /**
     * Marks regions that have not been seen for a while as exited and
     * reports the current ranging data of each ranged region.
     */
    public void checkBeaconRegions(){
        // Runs in two phases: monitoring exits are decided and saved first, and ranging data is
        // reported second.
        BeaconMonitor monitor = (BeaconMonitor) this.target;

        monitor.cache.entries.clear();

        MonitoringStatus state = monitor.statusStore;
        // The status lock is held for the whole scan and save, so region states and the status
        // file change together; the inner synchronized on the same object is reentrant and never
        // waits.
        synchronized(state) {
            int removedOne = 0;
            for (BeaconRegion region : (Set<BeaconRegion>) state.regions()) {
                RegionState stateForRegion;
                synchronized (state) {
                    stateForRegion = (RegionState) state.stateMap().get(region);
                }
                // Only regions marked inside with a recorded sighting can time out, and only when
                // the gap exceeds 10000 ms: seen at 5000 and checked at 16000 gives 11000 and an
                // exit broadcast, while a gap of exactly 10000 stays inside.
                if (stateForRegion.inside && stateForRegion.lastSeenTime > 0L) {
                    long millisecondsAgo = SystemClock.elapsedRealtime() - stateForRegion.lastSeenTime;
                    if (millisecondsAgo > 10000L) {
                        SystemClock.elapsedRealtime();
                        stateForRegion.inside = false;
                        // Zeroing lastSeenTime, together with inside false, makes the test above
                        // fail on later passes, so one exit is broadcast per timeout.
                        stateForRegion.lastSeenTime = 0L;
                        Context context = state.context;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("region", region);
                        bundle.putBoolean("inside", false);
                        MonitorCallback.sendData(context, "monitoringData", bundle);
                        // removedOne acts as a flag so any number of exits leads to a single save
                        // after the loop rather than one per region.
                        removedOne = 1;
                    }
                }
            }

            //persist the changed state, or just touch the status file
            if (removedOne != 0) {
                state.saveStatus();
            } else {
                // Without changes only the status file's modification time is set, using
                // wall-clock time; elapsedRealtime above is used only for the timeout.
                long now = System.currentTimeMillis();
                state.context.getFileStreamPath("org.altbeacon.beacon.service.monitoring_status_state")
                        .setLastModified(now);
            }
        }

        BeaconMonitor ranging = (BeaconMonitor) this.target;
        // Ranging data is sent for every ranged region while rangeStates is locked; takeBeacons is
        // called once per region per pass and its result is bundled through TokenController.
        synchronized (ranging.rangeStates){
            for (BeaconRegion region : (Set<BeaconRegion>) ranging.rangeStates.keySet()) {
                RangeState regionState = (RangeState) ranging.rangeStates.get(region);
                Context context = ranging.context;
                Bundle inRangeData = new TokenController(regionState.takeBeacons(), region).toBundle();
                MonitorCallback.sendData(context, "rangingData", inRangeData);
            }
        }
    }

    /**
     * Reports readiness with width, height and duration; rotationCorrection is included only when
     * nonzero, so 0 is sent as an absent key.
     */
    public void sendInitialized(int width, int height, long duration, int rotationCorrection) {
        HashMap event = new HashMap();
        event.put("event", "initialized");
        MapHelpers.putDimensions(width, event, "width", height, "height");
        event.put("duration", duration);
        if (rotationCorrection != 0) {
            event.put("rotationCorrection", rotationCorrection);
        }

        ((EventEmitter)this.target).emit(event);
    }

    @Override
    public void scheduleFrame() {
        ((TextureRegistry.SurfaceProducer)this.target).scheduleFrame();
    }

    public void resetSeekState() {
        // Marks the StreamSource unseekable, then rebuilds its timeline after the change so the
        // timeline reflects it.
        StreamSource mediaSource = (StreamSource) this.target;
        mediaSource.seekable = false;
        mediaSource.refreshTimeline();
    }

    public void setPlaybackRange(SessionTiming range) {
        StreamSource videoView = (StreamSource) this.target;
        // Duration comes from the session's start and stop times, e.g. 1000 and 5000 ms give
        // msToUs(4000).
        long min = range.startMs;
        long max = range.stopMs;
        videoView.durationUs = TimeUtil.msToUs(max - min);

        // An unset stop time marks a live session.
        videoView.seekable = !(max == -9223372036854775807L);
        videoView.live = max == -9223372036854775807L;
        // placeholder is cleared and refreshTimeline is called only after every field is set, so
        // the timeline is rebuilt once from the complete state.
        videoView.placeholder = false;
        videoView.refreshTimeline();
    }

    public void notifyChildrenChanged(String parentId, List children, Bundle options, Bundle notifyChildrenChangedOptions) throws RemoteException {
        // Tells the remote side, with message type 3, that a parent's children changed. A null
        // children list omits data_media_item_list; any other List is reused if it is already an
        // ArrayList and copied otherwise, because putParcelableArrayList takes an ArrayList.
        Bundle data = new Bundle();
        data.putString("data_media_item_id", parentId);
        data.putBundle("data_options", options);
        data.putBundle("data_notify_children_changed_options", notifyChildrenChangedOptions);
        if (children != null) {
            ArrayList list;
            if (children instanceof ArrayList) {
                list = (ArrayList)children;
            } else {
                list = new ArrayList(children);
            }
            data.putParcelableArrayList("data_media_item_list", list);
        }

        sendMessage(3, data);
    }

    public void sendMessage(int msgType, Bundle data) throws RemoteException {
        // Every message carries arg1 2 and the caller's what code, 1 for item requests and 3 for
        // child changes; a failed remote send reaches the caller as RemoteException.
        Message msg = Message.obtain();
        msg.what = msgType;
        msg.arg1 = 2;
        msg.setData(data);
        ((Messenger)this.target).send(msg);
    }

    /** Unparcels media items and passes them to the pending result. */
    public void sendResult2(Object result) {
        // A List of Parcels yields a list of items, a single Parcel yields one item, and anything
        // else, including null, sends null; an empty list sends an empty ArrayList, not null.
        ArrayList parcelItems = null;
        if(result instanceof List){
            MediaBrowserService.Result pending = (MediaBrowserService.Result)this.target;
            List itemList = (List)result;
            if (itemList != null) {
                parcelItems = new ArrayList(itemList.size());
                for (Parcel parcel : (List<Parcel>) itemList) {
                    // Each parcel is rewound to position 0 before reading, since reading starts at
                    // its current position, and recycled only after its item has been created.
                    parcel.setDataPosition(0);
                    parcelItems.add((MediaBrowser.MediaItem) MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                    parcel.recycle();
                }
            }
            pending.sendResult(parcelItems);
        }else if(result instanceof Parcel){
            Parcel parcel = (Parcel)result;
            parcel.setDataPosition(0);
            ((MediaBrowserService.Result)this.target).sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
            parcel.recycle();
        }else{
            ((MediaBrowserService.Result)this.target).sendResult(null);
        }
    }

    public void setClient(int clientId, ClientConfig client) {
        // Installs a new framework text-input client. plugin.h.e(plugin) is called on the previous
        // editing state before h is replaced by a new e_2 built from the autofill value, or from
        // null when the client has none, and h.a(plugin) is called on the new one last.
        TextInputPlugin plugin = (TextInputPlugin)this.target;
        plugin.d();
        plugin.f = client;
        plugin.e = new EditingTarget(clientId, h_2.FRAMEWORK_CLIENT);
        plugin.h.e(plugin);
        TokenStatusBuilder editingValue = client.autofill;
        EditingValue initialEditingValue;
        if (editingValue != null) {
            initialEditingValue = (EditingValue)editingValue.value;
        } else {
            initialEditingValue = null;
        }

        plugin.h = new e_2(plugin.a, initialEditingValue);
        plugin.e(client);
        // Setting the restart flag makes the next updateEditingValue skip the comparison and
        // restart input; plugin.l, the rectangle from updateEditableTransform, is cleared below
        // until the next transform arrives.
        plugin.i = true;
        if ((h_2)plugin.e.type == h_2.VIRTUAL_DISPLAY_PLATFORM_VIEW) {
            plugin.o = false;
        }

        plugin.l = null;
        plugin.h.a(plugin);
    }
}
