/*
 * Plain JUnit tests of TokenEntry constructors that need no Android runtime. They cover header
 * building, UPC-A encoding, executor choice, surface producer forwarding, binary replies, renderer
 * counters, player event maps, stream timelines and host dispatch.
 */
package app.platform;

import static org.junit.Assert.*;

import channel.EventEmitter;
import java.util.*;
import org.junit.Test;

public class TokenEntryTest {
  static String headers(TokenEntry te) { return te.createCallbacks().entries.toString(); }

  @Test public void headersInOrder() {
    // The user agent is trimmed, and headers keep the order User-Agent, CSeq, Session; a null
    // session leaves Session out.
    var te = new TokenEntry(3, " UA ", "s");
    // createCallbacks takes a snapshot, so the later addHeader is absent from h, and its value
    // lists reject changes.
    Map<String, List<String>> h = te.createCallbacks().entries;
    te.addHeader("CSeq", "4");
    assertEquals("{User-Agent=[UA], CSeq=[3], Session=[s]}", "" + h);
    assertEquals("{User-Agent=[u], CSeq=[1]}", headers(new TokenEntry(1, "u", null)));
    assertThrows(UnsupportedOperationException.class, () -> h.get("CSeq").add("x"));
  }

  @Test public void addHeaderRepeated() {
    var te = new TokenEntry(3, "UA", null);
    // Names match case-insensitively after trimming and keep the CSeq spelling; values are trimmed
    // and appended, duplicates included.
    te.addHeader(" cseq", "9 ");
    te.addHeader("CSEQ", "9");
    assertEquals("{User-Agent=[UA], CSeq=[3, 9, 9]}", headers(te));
  }

  @Test public void addHeaderLines() {
    var te = new TokenEntry();
    // Each line splits at its first colon, so colons in the value survive. Known names are
    // recapitalised, unknown ones like x-Foo are kept as written, lines without a colon are
    // skipped and values are trimmed.
    te.addHeaders(List.of("transport: RTP/AVP;a=b:c", "bad", "Session:  x", "x-Foo:1"));
    assertEquals("{Transport=[RTP/AVP;a=b:c], Session=[x], x-Foo=[1]}", headers(te));
  }

  @Test public void upcA() {
    // Row 9 holds 113 modules: a 9-module quiet zone on each side of the 95-module symbol. The
    // symbol is guard 101, six 7-module digits, middle guard 01010, six more digits and guard 101.
    var g = new TokenEntry(0).encodeUpcA("012345678905", 15, 0, 10, null);
    String s = "", q = "000000000 ";
    for (int x = 0; x < g.getWidth(); x++) s += g.get(x, 9) ? 1 : 0;
    assertEquals((q + "101 0001101 0011001 0010011 0111101 0100011 0110001 01010"
        + " 1010000 1000100 1001000 1110100 1110010 1001110 101 " + q).replace(" ", ""), s);
    // Any other format code is rejected with a message that names that format.
    assertEquals("Can only encode UPC-A, but got EAN_13", assertThrows(IllegalArgumentException.class,
        () -> new TokenEntry(0).encodeUpcA("012345678905", 8, 0, 0, null)).getMessage());
  }

  @Test public void sharedExecutor() {
    // Code 5 targets the executor of TokenStatusBuilder's shared instance, and code 4 an
    // EanWriter.
    assertSame(tokens.TokenStatusBuilder.getInstance().executor, new TokenEntry(5).target);
    assertTrue(new TokenEntry(4).target instanceof ean.EanWriter);
  }

  @Test public void surfaceProducer() {
    var calls = new ArrayList<Object>();
    var te = new TokenEntry(java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {io.flutter.view.TextureRegistry.SurfaceProducer.class}, (p, m, a) -> {
          calls.add(m.getName() + (a == null ? "" : List.of(a)));
          // The proxy returns 7 for id and, for int methods, the count of calls recorded so far,
          // so getWidth yields 3 and getHeight 4.
          return m.getName().equals("id") ? (Object) 7L : m.getReturnType() == int.class ? calls.size() : null;
        }));
    // a forwards its two values to setSize.
    te.a(2, 3);
    assertEquals("7 3 4 null", te.b() + " " + te.getWidth() + " " + te.getHeight() + " " + te.getSurface());
    te.scheduleFrame();
    te.release();
    assertEquals("[setSize[2, 3], id, getWidth, getHeight, getSurface, scheduleFrame, release]", "" + calls);
    // The proxy never returns null for an int method, so this exception comes from the wrapper
    // after release.
    assertThrows(NullPointerException.class, te::getWidth);
  }

  @Test public void binaryReply() {
    var h = new sync.ReplyHolder();
    // onMessage decodes the bytes into the holder's result and releases its latch.
    new TokenEntry(h).onMessage(java.nio.ByteBuffer.wrap("{\"a\":1}".getBytes()), null);
    assertEquals("{\"a\":1} 0", h.result + " " + h.lock.getCount());
  }

  @Test public void frameDropped() {
    var r = new video.VideoRenderer(null, null);
    new TokenEntry(r).onFrameDropped();
    new TokenEntry(r).onFrameDropped();
    // Each dropped frame raises the dropped and consecutive-dropped counts, but not the input
    // count.
    assertEquals("0 2 2", r.droppedInputBufferCount + " " + r.droppedBufferCount + " " + r.consecutiveDroppedBufferCount);
  }

  @Test public void bufferingUpdate() {
    var em = new EventEmitter();
    new TokenEntry(em).sendBufferingUpdate(5000);
    // The buffered range is reported as a single [0, position] pair, with the position as a long.
    assertEquals(Map.of("event", "bufferingUpdate", "values", List.of(List.of(0, 5000L))), em.events.get(0));
  }

  @Test public void initialized() {
    var em = new EventEmitter();
    new TokenEntry(em).sendInitialized(3, 4, 100, 0);
    new TokenEntry(em).sendInitialized(3, 4, 100, 90);
    // rotationCorrection is left out when it is 0 and included as given otherwise.
    Map<String, Object> m = new HashMap<>(Map.of("event", "initialized", "width", 3, "height", 4, "duration", 100L));
    assertEquals(m, em.events.get(0));
    assertEquals(90, ((Map) em.events.get(1)).get("rotationCorrection"));
  }

  @Test public void resetSeekState() {
    var s = new StreamSource();
    s.seekable = true;
    new TokenEntry(s).resetSeekState();
    assertFalse(s.seekable || s.timeline.seekable);
  }

  @Test public void playbackRange() {
    var s = new StreamSource();
    new TokenEntry(s).setPlaybackRange(new SessionTiming(1000, 6000));
    StreamSource.Timeline t = s.timeline;
    // Each call replaces s.timeline, so t keeps the first range: (6000 - 1000) ms gives 5,000,000
    // µs.
    new TokenEntry(s).setPlaybackRange(new SessionTiming(0, -9223372036854775807L));
    assertTrue(t.durationUs == 5000000 && t.seekable && !t.live && !t.placeholder);
    // With this end value the new timeline is live with that same duration, and the source is not
    // seekable.
    assertTrue(s.timeline.durationUs == -9223372036854775807L && s.timeline.live && !s.seekable);
  }

  @Test public void openTrack() {
    var b = new queue.SampleBuffer();
    assertSame(b, new ViewCallbacks(null, b).openTrack(1, 2));
  }

  @Test public void dispatchRunnable() {
    int[] n = {0};
    ViewHost h = new ViewHost(null, () -> n[0]++), r = new ViewHost(null, () -> n[0]++);
    // Code 7 prepares the host; over all three runs the callback is counted once, and code 0
    // leaves the released host unprepared.
    new DispatchRunnable(h, 7).run();
    assertTrue(h.prepared);
    new DispatchRunnable(h, 0).run();
    r.release();
    new DispatchRunnable(r, 0).run();
    assertTrue(!r.prepared && n[0] == 1);
  }
}
