/*
 * Exercises o_2 in several unrelated roles, each picked by the constructor and argument a test
 * uses: choosing a stream extractor by sniffing, loading a class reflectively, iterating trimmed
 * lines, two builders that report missing properties, EAX and GCM key builders, a section reader
 * writing samples, a view-model store, an upload completion, an audio processor chain, a cloneable
 * event, and widget measuring and solving. Shared helpers build a recording OutputSink, an
 * extractor factory and a one-byte reader, so each test sets up only its own case.
 */
package android.support.v4.media.session;

import static org.junit.Assert.*;

import aead.*;
import com.google.android.gms.internal.measurement.I2_2;
import extractor.*;
import java.io.*;
import java.security.GeneralSecurityException;
import java.util.*;
import org.junit.Test;

public class O2Test {
  /**
   * Stub extractor that accepts a stream only when its first byte equals magic and keeps the sink
   * passed to init, so tests can see which candidate was chosen and initialized. sniff casts its
   * input to BufferedInput, so any other InputSource fails with ClassCastException.
   */
  public static class Ex implements StreamExtractor {
    final int magic;
    OutputSink out;
    public Ex(int m) { magic = m; }
    public void init(OutputSink o) { out = o; }
    public boolean sniff(InputSource in) throws IOException {
      byte[] b = new byte[1];
      ((BufferedInput) in).peekFully(b, 0, 1);
      // b[0] is a signed byte, so a magic outside -128..127 never matches.
      return b[0] == magic;
    }
  }

  /**
   * Builds a sink that appends "id:type" to rec for each openTrack call and hands back s; onReady
   * and onStatus are ignored. For example openTrack(3, 5) records "3:5", the first entry expected
   * in sectionReader.
   */
  static OutputSink out(List<Object> rec, SampleSink s) {
    return new OutputSink() {
      public SampleSink openTrack(int id, int t) { rec.add(id + ":" + t); return s; }
      public void onReady() {}
      public void onStatus(SeekMap m) {}
    };
  }

  /**
   * Shared sink compared by identity; its record list is thrown away and openTrack would return
   * null.
   */
  static final OutputSink OUT = out(new ArrayList<>(), null);

  /**
   * The factory ignores both arguments and returns the same array on every call, so candidates are
   * tried in the order passed.
   */
  static o_2 ex(StreamExtractor... e) { return new o_2((ExtractorFactory) (u, m) -> e); }

  /**
   * Every read writes 2 at the offset and reports one byte, so the first byte any extractor peeks
   * is 2 and only a magic-2 Ex can match; pos is passed as the start position, with length 10.
   */
  static void d(o_2 h, long pos) { h.D((b, o, l) -> { b[o] = 2; return 1; }, android.net.Uri.EMPTY, Map.of(), pos, 10, OUT); }

  @Test
  public void extractorPick() {
    Ex a = new Ex(1), b = new Ex(2), c = new Ex(3);
    o_2 h = ex(a, b, c);
    // Before any stream is opened, l() is expected to report -1.
    assertEquals(-1, h.l());
    // With magic 1, 2 and 3, only b matches the byte 2, so b must end up in w, initialized with
    // OUT, with position 7 reported.
    d(h, 7);
    assertEquals(List.of(b, OUT, 7L), List.of(h.w, b.out, h.l()));
    // A second call on the same instance moves the reported position to 9.
    d(h, 9);
    assertEquals(9, h.l());
    // a has magic 1, which does not match 2, yet as the only candidate it is still expected to
    // receive OUT.
    d(ex(a), 0);
    assertSame(OUT, a.out);
    // The anonymous subclass has an empty simple name, which is why the message lists "(, Ex)";
    // neither magic 1 nor 3 matches 2, so nothing is picked.
    Exception e = assertThrows(parsing.ParseFailure.class, () -> d(ex(new Ex(1) {}, c), 0));
    assertEquals("None of the available extractors (, Ex) could read the stream.", e.getMessage());
  }

  @Test
  public void reflectiveExtractor() {
    // The loader gets Ex's name and one int parameter type; q(2) supplies the constructor
    // argument.
    assertTrue(new o_2(new extension.ReflectiveLoader(Ex.class.getName(), int.class)).q(2) instanceof Ex);
    // An unknown class name yields null rather than an exception.
    assertNull(new o_2(new extension.ReflectiveLoader("no.Such")).q());
    // Ex has no no-argument constructor, so loading with no parameter types is expected to throw.
    assertThrows(RuntimeException.class, () -> new o_2(new extension.ReflectiveLoader(Ex.class.getName())).q());
  }

  @Test
  public void lines() throws IOException {
    // Queued "q" comes out before any reader line; reader lines are trimmed and empty or blank
    // ones skipped, so "  a ", "", " ", " b" give "a" then "b".
    o_2 it = new o_2(new ArrayDeque<>(List.of("q")), new BufferedReader(new StringReader("  a \n\n \n b\n")));
    assertEquals("q", it.G());
    assertTrue(it.B());
    assertEquals(List.of("a", "b"), List.of(it.G(), it.G()));
    // Once queue and reader are both used up, B() is false and G() throws NoSuchElementException.
    assertFalse(it.B());
    assertThrows(NoSuchElementException.class, it::G);
  }

  @Test
  public void builders() {
    o_2 b = new o_2(18);
    Exception e = assertThrows(IllegalStateException.class, b::d);
    // Missing properties are listed in a fixed order, separated by spaces.
    assertEquals("Missing required properties: delta maxAllowedDelay flags", e.getMessage());
    b.v = 1000L; b.w = 5000L; b.x = Set.of(1);
    // The value 5000 shows that w feeds maxAllowedDelay.
    assertEquals(5000L, (long) b.d().maxAllowedDelay);
    o_2 t = new o_2(19);
    e = assertThrows(IllegalStateException.class, t::g);
    assertEquals("Missing required properties: backendName priority", e.getMessage());
    // O and Q reject null at once, not later at g().
    assertThrows(NullPointerException.class, () -> t.O(null));
    assertThrows(NullPointerException.class, () -> t.Q(null));
    t.O("cct"); t.Q(transport.Priority.HIGHEST);
    runtime.TransportContext c = t.g();
    // extras was never set and is optional, so it stays null.
    assertEquals(Arrays.asList("cct", null, transport.Priority.HIGHEST), Arrays.asList(c.backendName, c.extras, c.priority));
  }

  /**
   * Key of n zero bytes; only its length matters in these tests.
   */
  static I2_2 key(int n) { return I2_2.m(new byte[n], K4.q_2.a); }

  @Test
  public void aeadKeys() throws Exception {
    o_2 k = new o_2();
    // With no parameters set, e() fails.
    assertThrows(GeneralSecurityException.class, k::e);
    k.v = new EaxParameters(16, 12, 16, EaxVariant.oneBytePrefix);
    k.w = key(32);
    // The parameters ask for 16 bytes but the key has 32.
    assertEquals("Key size mismatch", assertThrows(GeneralSecurityException.class, k::e).getMessage());
    k.w = key(16);
    // oneBytePrefix needs an id requirement, and x is still unset.
    assertThrows(GeneralSecurityException.class, k::e);
    k.x = 1;
    EaxKey eax = k.e();
    assertSame(k.v, eax.parameters);
    assertEquals(16, eax.keyBytes.I());
    assertEquals(1, (int) eax.idRequirement);
    k.v = new EaxParameters(16, 12, 16, EaxVariant.noPrefix);
    // noPrefix must not carry an id, and x is still 1 from above.
    assertThrows(GeneralSecurityException.class, k::e);
    // The cast picks the Object constructor; a bare null would be ambiguous among the String,
    // array and other reference overloads used in this class.
    o_2 g = new o_2((Object) null);
    g.v = new GcmParameters(16, 12, 16, GcmVariant.noPrefix);
    g.w = key(16);
    GcmKey gcm = g.f();
    assertSame(g.v, gcm.parameters);
    assertEquals(16, gcm.keyBytes.I());
    // noPrefix without x leaves idRequirement null.
    assertNull(gcm.idRequirement);
    g.x = 5;
    // Setting x = 5 while the variant is noPrefix is refused.
    assertThrows(GeneralSecurityException.class, g::f);
    g.v = new GcmParameters(16, 12, 16, GcmVariant.zeroBytePrefix);
    // With zeroBytePrefix and id 5, u() gives five bytes: a zero byte, then 5 as four big-endian
    // bytes.
    assertEquals(bytes.ByteSequence.copyOf(new byte[]{0, 0, 0, 0, 5}), g.u());
  }

  @Test
  public void sectionReader() {
    // Every format recorded below starts with this MIME type.
    o_2 s = new o_2("application/x-scte35");
    List<Object> rec = new ArrayList<>();
    SampleSink sink = new SampleSink() {
      // Records the MIME type joined to subsampleOffsetUs, so "application/x-scte355" means offset
      // 5.
      public void setFormat(common.MediaFormat f) { rec.add(f.sampleMimeType + f.subsampleOffsetUs); }
      public void writeData(int n, int p, util.ByteReader d) { rec.add(n); }
      public void writeMetadata(long t, int f, int n, int o, Object c) { rec.add(t + "/" + f + "/" + n); }
    };
    var adj = new util.TimestampAdjuster(0);
    // Order matters: b() before c() is expected to throw NullPointerException.
    assertThrows(NullPointerException.class, () -> s.b(new util.ByteReader(new byte[1])));
    // c() with this generator opens track 3 of type 5 and sets a format whose offset is
    // Long.MAX_VALUE, the first two expected entries.
    s.c(adj, out(rec, sink), new ts.TrackIdGenerator(3, 1));
    // With the adjuster still at its initial values this section writes nothing; no expected entry
    // comes from it.
    s.b(new util.ByteReader(new byte[4]));
    // From here each section is stamped 100 + 5 = 105.
    adj.lastUnadjustedTimestampUs = 100; adj.timestampOffsetUs = 5;
    // The offset change from Long.MAX_VALUE to 5 first re-sends the format, then writes 4 bytes
    // and metadata "105/1/4" (time, flags, size).
    s.b(new util.ByteReader(new byte[4]));
    // The offset is unchanged, so no new format: only 2 bytes and "105/1/2".
    s.b(new util.ByteReader(new byte[2]));
    assertEquals(List.of("3:5", "application/x-scte35" + Long.MAX_VALUE, "application/x-scte355", 4, "105/1/4", 2, "105/1/2"), rec);
  }

  @Test
  public void viewModels() {
    o_2 p = new o_2(new androidx.lifecycle.e0_2(), new androidx.lifecycle.b0_2() {});
    // The same class and key return the same stored instance.
    var m = p.i(androidx.lifecycle.Y_2.class, "k");
    assertSame(m, p.i(androidx.lifecycle.Y_2.class, "k"));
    // Another class under key "k" gives a new instance, and the one it displaces must have been
    // cleared.
    assertNotSame(m, p.i(Vm.class, "k"));
    assertTrue(m.cleared);
  }

  /**
   * Exists only to request a different class under the same key.
   */
  public static class Vm extends androidx.lifecycle.Y_2 {}

  @Test
  public void uploadCompleteAudioAndEvents() throws Exception {
    var s = new measurement.UploadScheduler();
    ArrayList<Long> ids = new ArrayList<>(List.of(1L));
    // a() with status 200 records one completion: true, 200, two nulls, the app name and the same
    // ids list.
    new o_2("app", ids, s, 23).a(null, 200, null, null, null);
    assertEquals(Arrays.asList(true, 200, null, null, "app", ids), Arrays.asList(s.completions.get(0)));
    audio.SoundProcessor x = new audio.PitchSpeedProcessor();
    // From one processor the chain holds three: the given one, a SilenceSkipper and a
    // PitchSpeedProcessor with pitch 1.
    Object[] ch = (Object[]) new o_2(new audio.SoundProcessor[]{x}).v;
    assertEquals(3, ch.length);
    assertSame(x, ch[0]);
    assertTrue(ch[1] instanceof audiosink.SilenceSkipper);
    assertEquals(1f, ((audio.PitchSpeedProcessor) ch[2]).pitch, 0);
    var ev = new com.google.android.gms.internal.measurement.c_2("a", 1, null);
    o_2 e = new o_2(ev);
    ((List<Object>) e.x).add(ev);
    // clone is expected to copy deeply: both v and the list element are new objects, not ev.
    o_2 c = (o_2) e.clone();
    assertNotSame(ev, c.v);
    assertNotSame(ev, ((List<?>) c.x).get(0));
  }

  @Test
  public void measureAndSolve() {
    var root = new solver.WidgetContainer();
    var w = new solver.Widget();
    // Behaviors {3, 3}, ratio 1 and defaults {4, 0} set up a case where the measurer is expected
    // to see horizontal behavior 1 and vertical 3.
    w.dimensionBehaviors = new int[]{3, 3};
    w.dimensionRatio = 1f;
    w.matchConstraintDefaults = new int[]{4, 0};
    int[] seen = new int[2];
    assertTrue(new o_2(root).F((wd, ms) -> {
      seen[0] = ms.horizontalBehavior; seen[1] = ms.verticalBehavior;
      ms.measuredWidth = 40; ms.measuredHeight = 20;
      ms.measuredHasBaseline = ms.measuredNeedsSolverPass = true;
    }, w, false));
    // The measured 40 x 20 is applied, but hasBaseline stays false even though the measurer set
    // measuredHasBaseline.
    assertArrayEquals(new int[]{1, 3, 40, 20}, new int[]{seen[0], seen[1], w.getWidth(), w.getHeight()});
    assertFalse(w.hasBaseline);
    root.minWidth = -3; root.minHeight = 8;
    // Solving at 100 x 50 sets width 100, clamps minWidth -3 to 0, keeps minHeight 8 and counts
    // one layout pass; height is not checked.
    new o_2(root).S(root, 100, 50);
    assertArrayEquals(new int[]{100, 0, 8, 1}, new int[]{root.getWidth(), root.minWidth, root.minHeight, root.layoutPasses});
  }
}
