/*
 * Robolectric tests of CaseDispatcher, whose behavior at each entry point is chosen by the integer
 * given to its constructor. apply is driven through ids between 0 and 12 for clock wrapping, list
 * snapshots, track-group types, extractor naming, cue times and a cue-to-Bundle round trip; a,
 * accept and c check that the id reaches the callback; i builds executors cached per container and
 * named components.
 */
package app.dispatch;

import static android.text.Layout.Alignment.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.text.SpannableString;
import android.text.Spanned;
import com.google.firebase.components.BuiltComponent;
import java.util.*;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaseDispatcherTest {
    static Object apply(int id, Object in) {
        return new CaseDispatcher(id).apply(in);
    }

    /**
     * Three groups with types 2, 1, 3, out of numeric order, so results show that order is kept.
     */
    static List<Object> groups() {
        return Arrays.asList(new t0.Z_2(2), new t0.Z_2(1), new t0.Z_2(3));
    }

    @Test
    public void applyBuildsCollectorAndCopiesLists() {
        w0.a_2 clock = new w0.a_2() {};
        // id 0 wraps the given clock in a B0.A_2 that keeps that same clock.
        assertSame(clock, ((B0.A_2) apply(0, clock)).clock);
        for (int id : new int[] {1, 3}) {
            List<Object> src = new ArrayList<>(Arrays.asList("a", "b"));
            // ids 1 and 3 take a snapshot: adding "c" to the source afterwards does not show, and
            // the copy rejects changes.
            List<?> copy = (List<?>) apply(id, new R0.l_2(src));
            src.add("c");
            assertEquals(Arrays.asList("a", "b"), copy);
            assertThrows(UnsupportedOperationException.class, () -> ((List<Object>) copy).add("x"));
        }
    }

    @Test
    public void applyMapsTrackGroupsToTheirTypes() {
        G0.t_2 source = new G0.t_2();
        // id 2 throws IllegalStateException while c0 is unset.
        assertThrows(IllegalStateException.class, () -> apply(2, source));
        source.c0 = new Q0.y0_2(groups());
        assertEquals(Arrays.asList(2, 1, 3), apply(2, source));
        Q0.I_2 period = () -> new Q0.y0_2(groups());
        // id 5 gets the groups from the period callback and gives an unmodifiable list of their
        // types.
        List<?> types = (List<?>) apply(5, period);
        assertEquals(Arrays.asList(2, 1, 3), types);
        assertThrows(UnsupportedOperationException.class, () -> types.clear());
    }

    @Test
    public void applyNamesExtractorAndReadsTimes() {
        extractor.StreamExtractor ex = new extractor.StreamExtractor() {
            public boolean sniff(extractor.InputSource in) { return false; }
            public void init(extractor.OutputSink out) {}
            public Object c() { return new StringBuilder(); }
        };
        // id 4 gives the simple class name of whatever c() returns.
        assertEquals("StringBuilder", apply(4, ex));
        t1.a_2 cues = new t1.a_2(5, 9);
        // With cue times 5 and 9, id 7 gives the first, id 8 the second, and id 12 the first
        // again.
        assertEquals(5L, apply(7, cues));
        assertEquals(9L, apply(8, cues));
        assertEquals(5L, apply(12, cues));
        // id 12 passes negatives like -3 through but turns -9223372036854775807, which is
        // Long.MIN_VALUE + 1, into 0.
        assertEquals(-3L, apply(12, new t1.a_2(-3, 1)));
        assertEquals(0L, apply(12, new t1.a_2(-9223372036854775807L, 1)));
        r1.t_2 x = new r1.t_2();
        // id 9 returns its input as it is.
        assertSame(x, apply(9, x));
    }

    @Test
    public void applyRoundTripsCueThroughBundle() {
        SpannableString text = new SpannableString("ruby text");
        // Three span kinds with different flags (33, 17, 18), so start, end and flags are each
        // checked after the round trip.
        text.setSpan(new v0.f_2("rb", 2), 0, 4, 33);
        text.setSpan(new v0.g_2(1, 2, 3), 5, 9, 17);
        text.setSpan(new v0.e_2(), 1, 3, 18);
        // A 2 x 1 bitmap; only its presence after the trip is checked.
        Bitmap bmp = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bmp.setPixel(1, 0, 0xFF00FF00);
        v0.b_2 cue = new v0.b_2(text, ALIGN_CENTER, ALIGN_OPPOSITE, bmp, .5f, 1, 2, .25f, 3, 4, .75f, .1f, .2f,
                true, 0xFF112233, 5, 1.5f);
        // Writing the bundle into a Parcel and reading it back checks that it survives real
        // serialization; setDataPosition(0) rewinds before reading, and the class loader lets
        // readBundle rebuild its contents.
        Parcel p = Parcel.obtain();
        p.writeBundle((Bundle) apply(11, cue));
        p.setDataPosition(0);
        // id 10 rebuilds the cue from the bundle made by id 11.
        v0.b_2 out = (v0.b_2) apply(10, p.readBundle(getClass().getClassLoader()));
        Spanned s = (Spanned) out.a;
        assertEquals("ruby text", s.toString());
        v0.f_2[] ruby = s.getSpans(0, 9, v0.f_2.class);
        assertEquals(1, ruby.length);
        assertEquals("rb", ruby[0].a);
        assertEquals(2, ruby[0].b);
        assertEquals(4, s.getSpanEnd(ruby[0]));
        assertEquals(33, s.getSpanFlags(ruby[0]));
        v0.g_2 em = s.getSpans(0, 9, v0.g_2.class)[0];
        assertEquals(Arrays.asList(1, 2, 3, 5, 9, 17), Arrays.asList(em.a, em.b, em.c, s.getSpanStart(em),
                s.getSpanEnd(em), s.getSpanFlags(em)));
        v0.e_2[] tcy = s.getSpans(0, 9, v0.e_2.class);
        assertEquals(1, tcy.length);
        assertEquals(Arrays.asList(1, 3, 18), Arrays.asList(s.getSpanStart(tcy[0]), s.getSpanEnd(tcy[0]),
                s.getSpanFlags(tcy[0])));
        assertEquals(ALIGN_CENTER, out.b);
        assertEquals(ALIGN_OPPOSITE, out.c);
        assertNotNull(out.d);
        // The constructor's trailing arguments come back in fields e, f, g, h, i, n, o, j, k, l,
        // m, p, q, in that order.
        assertEquals(Arrays.asList(.5f, 1, 2, .25f, 3, 4, .75f, .1f, .2f, true, 0xFF112233, 5, 1.5f), Arrays.asList(
                out.e, out.f, out.g, out.h, out.i, out.n, out.o, out.j, out.k, out.l, out.m, out.p, out.q));
    }

    @Test
    public void applyCueDefaultsAndSkips() {
        // With plain text, key s is absent, and with no bitmap key w is absent too.
        Bundle b = (Bundle) apply(11, new v0.b_2("plain", null, null, null, 1, 2, 3, 4, 5, 6, 7, 8, 9, true, 1, 2, 3));
        assertEquals("plain", b.getCharSequence(v0.b_2.r).toString());
        assertFalse(b.containsKey(v0.b_2.s));
        assertFalse(b.containsKey(v0.b_2.w));
        // null text leaves out key r.
        assertFalse(((Bundle) apply(11, new v0.b_2(null, null, null, null, 1, 2, 3, 4, 5, 6, 7, 8, 9, true, 1, 2, 3)))
                .containsKey(v0.b_2.r));
        Bundle in = new Bundle();
        in.putCharSequence(v0.b_2.r, "ab");
        Bundle span = new Bundle();
        // A span bundle holding only d_2.d is dropped: the rebuilt text has no spans.
        span.putInt(v0.d_2.d, 7);
        in.putParcelableArrayList(v0.b_2.s, new ArrayList<>(Collections.singletonList(span)));
        // Keys x, C and H are set, yet every field checked below keeps its default, so none of
        // them feeds those fields.
        in.putFloat(v0.b_2.x, 2f);
        in.putInt(v0.b_2.C, 4);
        in.putBoolean(v0.b_2.H, true);
        v0.b_2 c = (v0.b_2) apply(10, in);
        assertEquals(0, ((Spanned) c.a).getSpans(0, 2, Object.class).length);
        assertNull(c.d);
        // Absent values default to -Float.MAX_VALUE or Integer.MIN_VALUE, color 0xFF000000, false
        // and 0.
        assertEquals(Arrays.asList(-Float.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, -Float.MAX_VALUE,
                Integer.MIN_VALUE, 0xFF000000, false, 0f), Arrays.asList(c.e, c.f, c.n, c.o, c.i, c.m, c.l, c.q));
    }

    @Test
    public void callbacksForwardTheId() {
        // id 5's a() accepts null but casts its argument, so a String fails with
        // ClassCastException.
        new CaseDispatcher(5).a(null);
        assertThrows(ClassCastException.class, () -> new CaseDispatcher(5).a("x"));
        F0.n_2 events = new F0.n_2();
        new CaseDispatcher(3).accept(events);
        // accept records the dispatcher id 3 in the event object.
        assertEquals(Collections.singletonList(3), events.acquiredStates);
        int[] got = {0};
        // c hands the id 6 to the callback.
        new CaseDispatcher(6).c((t0.Q_2) v -> got[0] = v);
        assertEquals(6, got[0]);
    }

    @Test
    public void iBuildsExecutorsAndComponents() {
        q5.c_2 box = new q5.c_2();
        Set<Object> seen = new HashSet<>();
        for (int id = 0; id < 3; id++) {
            // ids 0, 1 and 2 each give a ScheduledExecutorService cached in the container: a
            // second dispatcher with the same id returns the same one, and the three ids give
            // three different executors.
            Object ex = new CaseDispatcher(id).i(box);
            assertTrue(ex instanceof ScheduledExecutorService);
            assertSame(ex, new CaseDispatcher(id).i(box));
            seen.add(ex);
        }
        assertEquals(3, seen.size());
        int[] ran = {0};
        ((Executor) new CaseDispatcher(3).i(box)).execute(() -> ran[0]++);
        assertEquals(0, ran[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ran[0]);
        // Expected component names for ids 4 to 14 at index id - 4; id 8's null is never read
        // because that id is skipped.
        String[] names = {"TransportFactory/legacy", "TransportFactory/cct", "TransportFactory", "FirebaseInstallations",
                null, "SessionDatastore", "SessionFirelogPublisher", "SessionGenerator", "SessionsSettings",
                "FirebaseSessions", "SessionLifecycleServiceBinder"};
        for (int id = 4; id < 15; id++) {
            if (id == 8) continue;
            BuiltComponent c = (BuiltComponent) new CaseDispatcher(id).i(box);
            assertEquals(names[id - 4], c.name);
            assertSame(box, c.container);
        }
        // Registers "lib/1" under the e5.s_2.a key that id 8 is expected to read.
        box.registered.put(e5.s_2.a(M5.a_2.class), new HashSet<>(Collections.singleton("lib/1")));
        M5.b_2 pub = (M5.b_2) new CaseDispatcher(8).i(box);
        assertEquals(Collections.singleton("lib/1"), pub.components);
        assertSame(M5.c_2.v, pub.registrar);
        assertNotNull(pub.registrar);
        // The registrar is the same object even for a new container.
        assertSame(pub.registrar, ((M5.b_2) new CaseDispatcher(8).i(new q5.c_2())).registrar);
    }
}
