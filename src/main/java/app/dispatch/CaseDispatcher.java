/*
 * Serves as one callback object for several unrelated interfaces, with the constructor's id
 * choosing what each interface method does. apply converts single objects: it pulls lists or
 * fields out of holders, and it turns a Bundle into a v0.b_2 (case 10) or a v0.b_2 into a Bundle
 * (case 11) using one shared set of keys. parse builds wallet, trigger, fence-event or request
 * snapshots from JSON, skipping entries it cannot use. d turns Tink key serializations into key
 * objects after checking the type URL, version, sizes and output prefix type. i supplies executors
 * and Firebase components from a container, and o logs geofence failures. Apart from the lazily
 * created M5.c_2 instance in i, calls keep no state between them, so they can come in any order.
 */
package app.dispatch;

import Q0.y0_2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;

import app.token.CacheSnapshot;
import app.token.FenceEvent;
import app.token.FenceEventBuilder;
import app.token.FenceEventSnapshot;
import app.token.RequestSnapshot;
import app.token.SnapshotParser;
import app.token.TokenClassData;
import app.token.TokenClassDataBuilder;
import app.token.TokenMediaData;
import app.token.TokenStatus;
import app.token.Trigger;
import app.token.TriggerSnapshot;
import app.token.WalletSnapshot;

import com.google.android.gms.internal.measurement.I2_2;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared callback implementation; {@code id} selects the behaviour of every method.
 */
public final class CaseDispatcher implements E4.g_2, w0.j_2, w0.d_2, R4.b_2, R4.l_2, SnapshotParser, k4.f_2, k4.e_2, e5.e_2 {
    /**
     * The same id means something different in each interface method. apply, parse, d, i and o
     * each switch on it separately, and any id without its own case falls to that method's default
     * branch. Changing the id a caller passes therefore changes behaviour in every method at once.
     */
    public final int id;

    /**
     * The id cannot change after construction, so a different behaviour needs a new instance, as
     * cases 2 and 5 of apply do when they build a CaseDispatcher(6) to map list elements.
     */
    public CaseDispatcher(int id) {
        this.id = id;
    }

    /**
     * Only casts its argument. The cast succeeds for null or a Void, and any other object throws
     * ClassCastException.
     */
    @Override
    public void a(Object obj) {
        Void result = (Void) obj;
    }

    /**
     * Hands this instance's id to the argument's d method. The argument must be an F0.n_2 or the
     * cast throws.
     */
    @Override
    public void accept(Object obj) {
        ((F0.n_2) obj).d(this.id);
    }

    /**
     * Each case casts obj to the type that case expects, so a caller passing the wrong type for
     * its id gets a ClassCastException rather than a wrong result.
     */
    @Override
    public Object apply(Object obj) {
        // Used only by case 10. It starts true and is cleared when the G key is missing, so flagH
        // can be true only when a value for G was really read.
        boolean colorKeyPresent = true;
        switch (this.id) {
            case 0:
                return new B0.A_2((w0.a_2) obj);
            // Cases 1 and 3 return the same thing: the u list of an R0.l_2, passed through
            // FixedList.copyOf.
            case 1: {
                R0.l_2 entry = (R0.l_2) obj;
                Pattern pattern = D0.d_2.S;
                return collect.FixedList.copyOf(entry.u);
            }
            case 2: {
                // v() is called on the source before its c0 holder is read. Each element of
                // holder.b is then mapped by case 6, so every element must be a t0.Z_2 and
                // contributes its c field.
                G0.t_2 source = (G0.t_2) obj;
                source.v();
                y0_2 holder = source.c0;
                return collect.FixedList.copyOf(lists.ListTransforms.transform(new CaseDispatcher(6), holder.b));
            }
            case 3:
                return collect.FixedList.copyOf(((R0.l_2) obj).u);
            case 4:
                // getSimpleName gives only the bare class name, without package or enclosing
                // class, so two classes with the same short name in different packages give the
                // same string.
                return ((extractor.StreamExtractor) obj).c().getClass().getSimpleName();
            case 5: {
                // Same mapping as case 2, but the holder comes straight from k() with no call made
                // on the source first.
                y0_2 holder = ((Q0.I_2) obj).k();
                return collect.FixedList.copyOf(lists.ListTransforms.transform(new CaseDispatcher(6), holder.b));
            }
            case 6: {
                // Per-element mapper for cases 2 and 5, returning c. Changing this case changes
                // the lists both of those cases return.
                t0.Z_2 element = (t0.Z_2) obj;
                y0_2 defaultHolder = y0_2.d;
                return element.c;
            }
            case 7: {
                // Cases 7 and 8 return the raw b and c fields of a t1.a_2. The default case reads
                // b as well, but replaces the unset marker with zero.
                t1.a_2 element = (t1.a_2) obj;
                F4.G_2 ordering = S0.c_2.b;
                return element.b;
            }
            case 8: {
                t1.a_2 element = (t1.a_2) obj;
                F4.G_2 ordering = S0.c_2.b;
                return element.c;
            }
            case 9: {
                // Apart from the cast, which throws if obj is not an r1.t_2, this returns its
                // argument unchanged.
                r1.t_2 element = (r1.t_2) obj;
                int unusedConstant = r1.p_2.B;
                return element;
            }
            case 10: {
                // Rebuilds a v0.b_2 from a Bundle written by case 11. Every key is optional, and
                // each missing key is replaced by the default chosen below.
                Bundle bundle = (Bundle) obj;
                CharSequence text = bundle.getCharSequence(v0.b_2.r);
                // With no text under key r, the span list is never read and text stays null into
                // the constructor.
                if (text != null) {
                    ArrayList<Bundle> spanBundles = bundle.getParcelableArrayList(v0.b_2.s);
                    // Spans are restored only when the list exists. Otherwise the text is kept
                    // exactly as getCharSequence returned it.
                    if (spanBundles != null) {
                        // Spans are set on the SpannableString, and text is reassigned to it so
                        // that the returned object carries those spans.
                        SpannableString spannable = SpannableString.valueOf(text);
                        text = spannable;
                        for (Bundle spanBundle : spanBundles) {
                            int start = spanBundle.getInt(v0.d_2.a);
                            int end = spanBundle.getInt(v0.d_2.b);
                            int flags = spanBundle.getInt(v0.d_2.c);
                            // A missing type key reads as -1, which matches none of the three
                            // branches, so that span is dropped without error.
                            int spanType = spanBundle.getInt(v0.d_2.d, -1);
                            // Types 1 and 2 read from spanData, so for those types a null bundle
                            // here throws NullPointerException and aborts the whole conversion.
                            BaseBundle spanData = spanBundle.getBundle(v0.d_2.e);
                            // Span types 1 to 3 map to different span classes; any other type is skipped.
                            if (spanType == 1) {
                                // If a type-1 span's data has no string under key c,
                                // requireNonNull throws and no v0.b_2 is returned.
                                spannable.setSpan(new v0.f_2(Objects.requireNonNull(spanData.getString(v0.f_2.c)),
                                        spanData.getInt(v0.f_2.d)), start, end, flags);
                            } else if (spanType == 2) {
                                spannable.setSpan(new v0.g_2(spanData.getInt(v0.g_2.d), spanData.getInt(v0.g_2.e),
                                        spanData.getInt(v0.g_2.f)), start, end, flags);
                            } else if (spanType == 3) {
                                // Type 3 carries no data, matching case 11, which writes null data
                                // for this span type.
                                spannable.setSpan(new v0.e_2(), start, end, flags);
                            }
                        }
                    }
                }
                // getSerializable returns null for a missing key, so either alignment can be null.
                // A value of another type makes the cast throw.
                Layout.Alignment alignmentT = (Layout.Alignment) bundle.getSerializable(v0.b_2.t);
                Layout.Alignment alignmentU = (Layout.Alignment) bundle.getSerializable(v0.b_2.u);
                // A Parcelable bitmap takes priority, and the byte form under w is read only when
                // none is present. Case 11 writes only the byte form.
                Bitmap bitmap = (Bitmap) bundle.getParcelable(v0.b_2.v);
                if (bitmap == null) {
                    byte[] bitmapBytes = bundle.getByteArray(v0.b_2.w);
                    // decodeByteArray returns null for bytes it cannot decode, so corrupt image
                    // data gives a null bitmap instead of an exception.
                    bitmap = bitmapBytes != null ? BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length)
                            : null;
                }
                float floatX;
                int intY;
                // x and y are read as a pair. For example, x present but y absent gives floatX =
                // -3.4028235E38F and intY = Integer.MIN_VALUE, and the stored x is ignored.
                if (bundle.containsKey(v0.b_2.x) && bundle.containsKey(v0.b_2.y)) {
                    floatX = bundle.getFloat(v0.b_2.x);
                    intY = bundle.getInt(v0.b_2.y);
                } else {
                    // -3.4028235E38F equals -Float.MAX_VALUE. It is the default for every absent
                    // float key except J, while absent int keys fall back to Integer.MIN_VALUE.
                    floatX = -3.4028235E38F;
                    intY = Integer.MIN_VALUE;
                }
                // z, A and B are independent: each gets its own default when its key is missing,
                // whatever the other keys hold.
                int intZ = bundle.containsKey(v0.b_2.z) ? bundle.getInt(v0.b_2.z) : Integer.MIN_VALUE;
                float floatA = bundle.containsKey(v0.b_2.A) ? bundle.getFloat(v0.b_2.A) : -3.4028235E38F;
                int intB = bundle.containsKey(v0.b_2.B) ? bundle.getInt(v0.b_2.B) : Integer.MIN_VALUE;
                float floatD;
                int intC;
                // D and C follow the same pair rule as x and y. Note the constructor receives intC
                // before floatD, the reverse of the order they are read here.
                if (bundle.containsKey(v0.b_2.D) && bundle.containsKey(v0.b_2.C)) {
                    floatD = bundle.getFloat(v0.b_2.D);
                    intC = bundle.getInt(v0.b_2.C);
                } else {
                    floatD = -3.4028235E38F;
                    intC = Integer.MIN_VALUE;
                }
                float floatE = bundle.containsKey(v0.b_2.E) ? bundle.getFloat(v0.b_2.E) : -3.4028235E38F;
                float floatF = bundle.containsKey(v0.b_2.F) ? bundle.getFloat(v0.b_2.F) : -3.4028235E38F;
                int intG;
                // When G is missing, intG falls back to -16777216 and colorKeyPresent is cleared,
                // which also forces flagH to false below.
                if (bundle.containsKey(v0.b_2.G)) {
                    intG = bundle.getInt(v0.b_2.G);
                } else {
                    intG = -16777216;
                    colorKeyPresent = false;
                }
                // Example: H true with G present gives true; H true with G missing gives false; H
                // missing gives false whatever G holds.
                boolean flagH = bundle.getBoolean(v0.b_2.H, false) && colorKeyPresent;
                int intI = bundle.containsKey(v0.b_2.I) ? bundle.getInt(v0.b_2.I) : Integer.MIN_VALUE;
                // J is the one float that defaults to 0.0F rather than -3.4028235E38F.
                float floatJ = bundle.containsKey(v0.b_2.J) ? bundle.getFloat(v0.b_2.J) : 0.0F;
                // The argument order must match the v0.b_2 constructor exactly. Adding a field
                // means changing this call, the reads above and the writes in case 11 together.
                return new v0.b_2(text, alignmentT, alignmentU, bitmap, floatX, intY, intZ, floatA, intB, intC,
                        floatD, floatE, floatF, flagH, intG, intI, floatJ);
            }
            case 11: {
                // Inverse of case 10: it flattens a v0.b_2 into a Bundle under the same keys.
                v0.b_2 value = (v0.b_2) obj;
                Bundle bundle = new Bundle();
                CharSequence text = value.a;
                // With null text, neither the text key nor the span list is written, and case 10
                // then yields null text.
                if (text != null) {
                    bundle.putCharSequence(v0.b_2.r, text);
                    // Only Spanned text can carry spans. A plain String is stored as-is, with no
                    // span list.
                    if (text instanceof Spanned) {
                        Spanned spanned = (Spanned) text;
                        String spanKey = v0.d_2.a;
                        ArrayList spanBundles = new ArrayList<>();
                        // The type codes 1, 2 and 3 written here must match the codes case 10
                        // checks, and the data keys (f_2.c, f_2.d, g_2.d, g_2.e, g_2.f) must match
                        // the keys it reads.
                        for (v0.f_2 span : spanned.getSpans(0, spanned.length(), v0.f_2.class)) {
                            Bundle spanData = new Bundle();
                            spanData.putString(v0.f_2.c, span.a);
                            spanData.putInt(v0.f_2.d, span.b);
                            // v0.d_2.a builds each list entry from the spanned text, the span, its
                            // type code and its data bundle. Spans are gathered type by type, so
                            // the list order is type 1, then 2, then 3.
                            spanBundles.add(v0.d_2.a(spanned, span, 1, spanData));
                        }
                        for (v0.g_2 span : spanned.getSpans(0, spanned.length(), v0.g_2.class)) {
                            Bundle spanData = new Bundle();
                            spanData.putInt(v0.g_2.d, span.a);
                            spanData.putInt(v0.g_2.e, span.b);
                            spanData.putInt(v0.g_2.f, span.c);
                            spanBundles.add(v0.d_2.a(spanned, span, 2, spanData));
                        }
                        // Type-3 spans are written with null data, since case 10 rebuilds them
                        // with a no-argument constructor.
                        for (v0.e_2 span : spanned.getSpans(0, spanned.length(), v0.e_2.class)) {
                            spanBundles.add(v0.d_2.a(spanned, span, 3, null));
                        }
                        // An empty list is not written, so case 10 finds no list and returns the
                        // text without restoring any spans.
                        if (!spanBundles.isEmpty()) {
                            bundle.putParcelableArrayList(v0.b_2.s, spanBundles);
                        }
                    }
                }
                // Unlike the reads in case 10, every scalar is written unconditionally. A Bundle
                // from here therefore always holds both x and y, both D and C, and G, so a round
                // trip keeps each scalar field, including values equal to the defaults.
                bundle.putSerializable(v0.b_2.t, value.b);
                bundle.putSerializable(v0.b_2.u, value.c);
                bundle.putFloat(v0.b_2.x, value.e);
                bundle.putInt(v0.b_2.y, value.f);
                bundle.putInt(v0.b_2.z, value.g);
                bundle.putFloat(v0.b_2.A, value.h);
                bundle.putInt(v0.b_2.B, value.i);
                bundle.putInt(v0.b_2.C, value.n);
                bundle.putFloat(v0.b_2.D, value.o);
                bundle.putFloat(v0.b_2.E, value.j);
                bundle.putFloat(v0.b_2.F, value.k);
                // Because G is always written, case 10 sees the G key on a round trip, and flagH
                // comes back equal to value.l.
                bundle.putBoolean(v0.b_2.H, value.l);
                bundle.putInt(v0.b_2.G, value.m);
                bundle.putInt(v0.b_2.I, value.p);
                bundle.putFloat(v0.b_2.J, value.q);
                Bitmap bitmap = value.d;
                // A null bitmap writes nothing under w, and case 10 then finds neither form and
                // yields null.
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The bitmap is stored as PNG bytes. PNG is lossless, so the quality argument
                    // 0 does not degrade the image. The boolean result of compress is passed to
                    // checkState before the bytes are stored.
                    checks.StateChecks.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream));
                    bundle.putByteArray(v0.b_2.w, stream.toByteArray());
                }
                return bundle;
            }
            // Reached by every id not listed above, including negative ids and ids from 12 upward,
            // so all of those expect a t1.a_2.
            default: {
                t1.a_2 element = (t1.a_2) obj;
                F4.v_2 unusedConstant = t1.b_2.w;
                // Example: b = 1500 returns 1500, while b equal to -9223372036854775807L returns
                // 0L. Case 7 returns b without this mapping.
                long duration = element.b;
                // -9223372036854775807L marks an unset time.
                return duration == -9223372036854775807L ? 0L : duration;
            }
        }
    }

    /**
     * Each id builds a different snapshot type from the same kind of input. Entries that are not
     * JSON objects, or lack required content, are skipped. A few missing fields instead throw and
     * abort the whole parse.
     */
    @Override
    public Object parse(JSONObject json) {
        switch (this.id) {
            case 0: {
                // The three lists are filled independently, and a missing array leaves its list
                // empty. An input of {} yields a WalletSnapshot with three empty lists.
                ArrayList tokens = new ArrayList<>();
                ArrayList triggers = new ArrayList<>();
                ArrayList criteria = new ArrayList<>();
                JSONArray tokenArray = json.optJSONArray("tokens");
                if (tokenArray != null) {
                    for (int index = 0; index < tokenArray.length(); index++) {
                        // optJSONObject returns null for entries that are not objects, and those
                        // are skipped. An array such as ["x", {...}] contributes at most its
                        // second entry.
                        JSONObject tokenJson = tokenArray.optJSONObject(index);
                        if (tokenJson != null) {
                            JSONObject mediaJson = tokenJson.optJSONObject("mediaData");
                            TokenClassData token;
                            // A token is kept only when mediaData is an object and
                            // TokenMediaData.fromJson returns non-null. Otherwise it is silently
                            // dropped and the loop moves on to the next token.
                            if (mediaJson != null) {
                                TokenMediaData mediaData = TokenMediaData.fromJson(mediaJson);
                                if (mediaData != null) {
                                    TokenClassDataBuilder builder = new TokenClassDataBuilder();
                                    // optString returns an empty string for a missing key, so a
                                    // token without tokenId passes with an empty id. The same
                                    // holds for the three notification fields below.
                                    String tokenId = tokenJson.optString("tokenId");
                                    if (tokenId == null) {
                                        throw new NullPointerException("Null tokenId");
                                    }
                                    builder.tokenId = tokenId;
                                    builder.mediaData = mediaData;
                                    // showNotification defaults to true when the key is absent.
                                    // Bit 1 of setFlags is set together with it.
                                    builder.showNotification = tokenJson.optBoolean("showNotification", true);
                                    builder.setFlags |= 1;
                                    String title = tokenJson.optString("notificationTitle");
                                    if (title == null) {
                                        throw new NullPointerException("Null notificationTitle");
                                    }
                                    builder.notificationTitle = title;
                                    String message = tokenJson.optString("notificationMessage");
                                    if (message == null) {
                                        throw new NullPointerException("Null notificationMessage");
                                    }
                                    builder.notificationMessage = message;
                                    String icon = tokenJson.optString("notificationIcon");
                                    if (icon == null) {
                                        throw new NullPointerException("Null notificationIcon");
                                    }
                                    builder.notificationIcon = icon;
                                    token = builder.build();
                                } else {
                                    token = null;
                                }
                            } else {
                                token = null;
                            }
                            if (token != null) {
                                tokens.add(token);
                            }
                        }
                    }
                }
                JSONArray triggerArray = json.optJSONArray("triggers");
                if (triggerArray != null) {
                    for (int index = 0; index < triggerArray.length(); index++) {
                        JSONObject triggerJson = triggerArray.optJSONObject(index);
                        if (triggerJson != null) {
                            // Every object entry is passed to Trigger.fromJson, and the result is
                            // added without the null filter that tokens get.
                            triggers.add(Trigger.fromJson(triggerJson));
                        }
                    }
                }
                JSONArray criteriaArray = json.optJSONArray("criteria");
                if (criteriaArray != null) {
                    for (int index = 0; index < criteriaArray.length(); index++) {
                        JSONObject criterionJson = criteriaArray.optJSONObject(index);
                        if (criterionJson != null) {
                            // Each criterion object becomes one rule requirement, with qualId
                            // stored as id and tokenId stored as ruleId.
                            rules.RuleRequirementBuilder builder = new rules.RuleRequirementBuilder();
                            String qualId = criterionJson.optString("qualId");
                            if (qualId == null) {
                                throw new NullPointerException("Null qualId");
                            }
                            builder.id = qualId;
                            String tokenId = criterionJson.optString("tokenId");
                            if (tokenId == null) {
                                throw new NullPointerException("Null tokenId");
                            }
                            builder.ruleId = tokenId;
                            // optJSONArray returns null for a missing key, so an absent fences,
                            // preconditions, wristbands, startTimes or endTimes array reaches the
                            // reader as null.
                            builder.locations = CacheSnapshot.readIdList(criterionJson.optJSONArray("fences"));
                            builder.prior = CacheSnapshot.readIdList(criterionJson.optJSONArray("preconditions"));
                            builder.wristbands = CacheSnapshot.readIdList(criterionJson.optJSONArray("wristbands"));
                            builder.starts = CacheSnapshot.readTimeList(criterionJson.optJSONArray("startTimes"));
                            builder.ends = CacheSnapshot.readTimeList(criterionJson.optJSONArray("endTimes"));
                            criteria.add(builder.build());
                        }
                    }
                }
                // The constructor takes tokens, triggers and criteria in that order.
                return new WalletSnapshot(tokens, triggers, criteria);
            }
            case 1: {
                // Uses the same trigger loop as case 0, but builds a snapshot holding triggers
                // only.
                ArrayList triggers = new ArrayList<>();
                JSONArray triggerArray = json.optJSONArray("triggers");
                if (triggerArray != null) {
                    for (int index = 0; index < triggerArray.length(); index++) {
                        JSONObject triggerJson = triggerArray.optJSONObject(index);
                        if (triggerJson != null) {
                            triggers.add(Trigger.fromJson(triggerJson));
                        }
                    }
                }
                return new TriggerSnapshot(triggers);
            }
            case 2: {
                ArrayList events = new ArrayList<>();
                JSONArray requestArray = json.optJSONArray("requests");
                if (requestArray != null) {
                    for (int index = 0; index < requestArray.length(); index++) {
                        JSONObject requestJson = requestArray.optJSONObject(index);
                        if (requestJson != null) {
                            String fenceId = requestJson.optString("fenceId");
                            String eventType = requestJson.optString("eventType");
                            FenceEvent event;
                            // Missing keys read as empty strings, so a request without fenceId or
                            // eventType is dropped instead of raising an error.
                            if (!fenceId.isEmpty() && !eventType.isEmpty()) {
                                FenceEventBuilder builder = new FenceEventBuilder();
                                builder.fenceId = fenceId;
                                builder.eventType = eventType;
                                // collecting defaults to true when the key is absent. Bit 1 of
                                // setFlags is set with it.
                                builder.collecting = requestJson.optBoolean("collecting", true);
                                builder.setFlags |= 1;
                                long timestampMillis;
                                Date timestamp;
                                // A timestamp counts only when present and greater than zero.
                                // Examples: 0, -5 or a missing key all give null and the
                                // NullPointerException below. That exception escapes parse, so the
                                // whole snapshot is lost, not just this entry.
                                if (requestJson.has("timestamp")
                                        && (timestampMillis = requestJson.optLong("timestamp")) > 0L) {
                                    timestamp = new Date(timestampMillis);
                                } else {
                                    timestamp = null;
                                }
                                if (timestamp == null) {
                                    throw new NullPointerException("Null timestamp");
                                }
                                builder.timestamp = timestamp;
                                // Each of latitude, longitude and accuracy is null when its key is
                                // absent. When present but not numeric, optDouble yields NaN
                                // instead.
                                builder.latitude = requestJson.has("latitude")
                                        ? Double.valueOf(requestJson.optDouble("latitude")) : null;
                                builder.longitude = requestJson.has("longitude")
                                        ? Double.valueOf(requestJson.optDouble("longitude")) : null;
                                builder.accuracy = requestJson.has("accuracy")
                                        ? Double.valueOf(requestJson.optDouble("accuracy")) : null;
                                event = builder.build();
                            } else {
                                event = null;
                            }
                            if (event != null) {
                                events.add(event);
                            }
                        }
                    }
                }
                return new FenceEventSnapshot(events);
            }
            // Every id other than 0, 1 and 2 lands here. It reads the same "requests" array as
            // case 2, but passes each object to TokenStatus.fromJson and collects a
            // RequestSnapshot.
            default: {
                ArrayList statuses = new ArrayList<>();
                JSONArray requestArray = json.optJSONArray("requests");
                if (requestArray != null) {
                    for (int index = 0; index < requestArray.length(); index++) {
                        JSONObject requestJson = requestArray.optJSONObject(index);
                        if (requestJson != null) {
                            statuses.add(TokenStatus.fromJson(requestJson));
                        }
                    }
                }
                return new RequestSnapshot(statuses);
            }
        }
    }

    /**
     * Hands this instance's id to the argument's m method. The argument must be a t0.Q_2.
     */
    @Override
    public void c(Object obj) {
        ((t0.Q_2) obj).m(this.id);
    }

    /**
     * Every case follows the same steps: check the type URL, parse the proto from
     * keySerialization.c, require version 0, validate sizes, map the output prefix type to a
     * variant, then build the key from the proto's key bytes and keySerialization.f. The type URL
     * check sits outside the try, so a mismatch escapes as IllegalArgumentException rather than
     * GeneralSecurityException.
     */
    @Override
    public K4.b_2 d(R4.r_2 serialization) throws GeneralSecurityException {
        // The same access value goes with the key bytes to I2_2.m in every case.
        K4.q_2 access = K4.q_2.a;
        switch (this.id) {
            case 0: {
                R4.p_2 keySerialization = (R4.p_2) serialization;
                if (!keySerialization.a.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                try {
                    // A proto parse failure (F_2) is caught below and replaced by a
                    // GeneralSecurityException with a fixed message. The original exception is not
                    // attached.
                    W4.r_2 keyProto = W4.r_2.G(keySerialization.c, com.google.crypto.tink.shaded.protobuf.r_2.a());
                    // Only version 0 is accepted; a key whose version reads 1 is rejected before
                    // any field is used.
                    if (keyProto.E() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    K5.t_2 parametersBuilder = new K5.t_2(12);
                    int size = keyProto.C().size();
                    // Example: a 20-byte key throws InvalidAlgorithmParameterException. That is a
                    // subclass of GeneralSecurityException and not of F_2, so it passes the catch
                    // unchanged.
                    if (size != 16 && size != 24 && size != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", size));
                    }
                    parametersBuilder.u = size;
                    // The IV size is read from the proto's D() and must be 12 or 16. The tag field
                    // w below is fixed at 16 rather than read from the proto.
                    int ivSize = keyProto.D().B();
                    if (ivSize != 12 && ivSize != 16) {
                        throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSize));
                    }
                    parametersBuilder.v = ivSize;
                    parametersBuilder.w = 16;
                    W4.u0_2 outputPrefixType = keySerialization.e;
                    // Ordinal 1 maps to oneBytePrefix, 2 and 4 to zeroBytePrefix, 3 to noPrefix,
                    // and any other ordinal, 0 included, throws. Cases 4, 8, 12 and 16 use the
                    // same ordinal mapping, so reordering the prefix-type enum would change all of
                    // them.
                    int ordinal = outputPrefixType.ordinal();
                    aead.EaxVariant variant;
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            variant = aead.EaxVariant.zeroBytePrefix;
                        } else if (ordinal == 3) {
                            variant = aead.EaxVariant.noPrefix;
                        } else if (ordinal != 4) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.b());
                        } else {
                            variant = aead.EaxVariant.zeroBytePrefix;
                        }
                    } else {
                        variant = aead.EaxVariant.oneBytePrefix;
                    }
                    parametersBuilder.x = variant;
                    // Parameters are built before the key builder and attached to it together with
                    // the key bytes and keySerialization.f. e() then produces the key.
                    aead.EaxParameters parameters = parametersBuilder.c();
                    android.support.v4.media.session.o_2 keyBuilder = new android.support.v4.media.session.o_2();
                    keyBuilder.v = parameters;
                    keyBuilder.w = I2_2.m(keyProto.C().i(), access);
                    keyBuilder.x = keySerialization.f;
                    return keyBuilder.e();
                } catch (com.google.crypto.tink.shaded.protobuf.F_2 parseError) {
                    throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                }
            }
            case 4: {
                R4.p_2 keySerialization = (R4.p_2) serialization;
                R4.j_2 serializer = L4.u_2.a;
                if (!keySerialization.a.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                try {
                    W4.x_2 keyProto = W4.x_2.E(keySerialization.c, com.google.crypto.tink.shaded.protobuf.r_2.a());
                    if (keyProto.C() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // For GCM the IV and tag sizes are fixed at 12 and 16, and no IV size is read
                    // from the proto.
                    u2.n_2 parametersBuilder = new u2.n_2(13);
                    int size = keyProto.B().size();
                    // Sizes 16, 24 and 32 take this branch. Any other size skips it and reaches
                    // the throw after the block, which the catch does not intercept.
                    if (size == 16 || size == 24 || size == 32) {
                        parametersBuilder.u = size;
                        parametersBuilder.v = 12;
                        parametersBuilder.w = 16;
                        W4.u0_2 outputPrefixType = keySerialization.e;
                        int ordinal = outputPrefixType.ordinal();
                        aead.GcmVariant variant;
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                variant = aead.GcmVariant.zeroBytePrefix;
                            } else if (ordinal == 3) {
                                variant = aead.GcmVariant.noPrefix;
                            } else if (ordinal != 4) {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.b());
                            } else {
                                variant = aead.GcmVariant.zeroBytePrefix;
                            }
                        } else {
                            variant = aead.GcmVariant.oneBytePrefix;
                        }
                        parametersBuilder.x = variant;
                        aead.GcmParameters parameters = parametersBuilder.g();
                        // Same pattern as EAX, but this builder is created through its Object
                        // constructor and finished with f() instead of e().
                        android.support.v4.media.session.o_2 keyBuilder = new android.support.v4.media.session.o_2((Object) null);
                        keyBuilder.v = parameters;
                        keyBuilder.w = I2_2.m(keyProto.B().i(), access);
                        keyBuilder.x = keySerialization.f;
                        return keyBuilder.f();
                    }
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", size));
                } catch (com.google.crypto.tink.shaded.protobuf.F_2 parseError) {
                    throw new GeneralSecurityException("Parsing AesGcmKey failed");
                }
            }
            case 8: {
                R4.p_2 keySerialization = (R4.p_2) serialization;
                R4.j_2 serializer = L4.B_2.a;
                if (!keySerialization.a.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                try {
                    W4.B_2 keyProto = W4.B_2.E(keySerialization.c, com.google.crypto.tink.shaded.protobuf.r_2.a());
                    if (keyProto.C() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    int size = keyProto.B().size();
                    // GCM-SIV accepts only 16 or 32 bytes; a 24-byte key that GCM accepts is
                    // rejected here.
                    if (size == 16 || size == 32) {
                        W4.u0_2 outputPrefixType = keySerialization.e;
                        int ordinal = outputPrefixType.ordinal();
                        L4.z_2 variant;
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                variant = L4.z_2.c;
                            } else if (ordinal == 3) {
                                variant = L4.z_2.d;
                            } else if (ordinal != 4) {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.b());
                            } else {
                                variant = L4.z_2.c;
                            }
                        } else {
                            variant = L4.z_2.b;
                        }
                        // The parameters are created directly from size and variant, with no
                        // separate parameters builder.
                        L4.A_2 parameters = new L4.A_2(size, variant);
                        L4.x_2 keyBuilder = new L4.x_2();
                        keyBuilder.x = parameters;
                        keyBuilder.v = I2_2.m(keyProto.B().i(), access);
                        keyBuilder.w = keySerialization.f;
                        return keyBuilder.j();
                    }
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", size));
                } catch (com.google.crypto.tink.shaded.protobuf.F_2 parseError) {
                    throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
                }
            }
            case 12: {
                R4.p_2 keySerialization = (R4.p_2) serialization;
                R4.j_2 serializer = L4.F_2.a;
                if (!keySerialization.a.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    W4.J_2 keyProto = W4.J_2.E(keySerialization.c, com.google.crypto.tink.shaded.protobuf.r_2.a());
                    if (keyProto.C() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // No key size check happens in this method. The key bytes go straight to
                    // L4.C_2.b along with the variant and keySerialization.f.
                    W4.u0_2 outputPrefixType = keySerialization.e;
                    int ordinal = outputPrefixType.ordinal();
                    L4.D_2 variant;
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            variant = L4.D_2.c;
                        } else if (ordinal == 3) {
                            variant = L4.D_2.d;
                        } else if (ordinal != 4) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.b());
                        } else {
                            variant = L4.D_2.c;
                        }
                    } else {
                        variant = L4.D_2.b;
                    }
                    return L4.C_2.b(variant, I2_2.m(keyProto.B().i(), access), keySerialization.f);
                } catch (com.google.crypto.tink.shaded.protobuf.F_2 parseError) {
                    throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                }
            }
            case 16: {
                R4.p_2 keySerialization = (R4.p_2) serialization;
                R4.j_2 serializer = L4.K_2.a;
                if (!keySerialization.a.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    W4.x0_2 keyProto = W4.x0_2.E(keySerialization.c, com.google.crypto.tink.shaded.protobuf.r_2.a());
                    if (keyProto.C() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Same shape as case 12, but with L4.I_2 variants, and the key is produced by
                    // L4.H_2.b.
                    W4.u0_2 outputPrefixType = keySerialization.e;
                    int ordinal = outputPrefixType.ordinal();
                    L4.I_2 variant;
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            variant = L4.I_2.c;
                        } else if (ordinal == 3) {
                            variant = L4.I_2.d;
                        } else if (ordinal != 4) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.b());
                        } else {
                            variant = L4.I_2.c;
                        }
                    } else {
                        variant = L4.I_2.b;
                    }
                    return L4.H_2.b(variant, I2_2.m(keyProto.B().i(), access), keySerialization.f);
                } catch (com.google.crypto.tink.shaded.protobuf.F_2 parseError) {
                    throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
                }
            }
            case 20: {
                R4.p_2 keySerialization = (R4.p_2) serialization;
                R4.j_2 serializer = P4.d_2.a;
                if (!keySerialization.a.equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters");
                }
                try {
                    W4.F_2 keyProto = W4.F_2.E(keySerialization.c, com.google.crypto.tink.shaded.protobuf.r_2.a());
                    if (keyProto.C() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    int size = keyProto.B().size();
                    // Example: a 16-byte key is rejected here, although the other AES cases accept
                    // 16 bytes.
                    if (size != 32 && size != 48 && size != 64) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported", size));
                    }
                    W4.u0_2 outputPrefixType = keySerialization.e;
                    // The variant comes from a map lookup, not an ordinal switch. A prefix type
                    // absent from the map throws "Unable to parse", while one mapped to null
                    // throws "Variant is not set".
                    Map variants = P4.d_2.e;
                    if (variants.containsKey(outputPrefixType)) {
                        P4.b_2 variant = (P4.b_2) variants.get(outputPrefixType);
                        if (variant != null) {
                            P4.c_2 parameters = new P4.c_2(size, variant);
                            L4.x_2 keyBuilder = new L4.x_2((Object) null);
                            keyBuilder.x = parameters;
                            keyBuilder.v = I2_2.m(keyProto.B().i(), access);
                            keyBuilder.w = keySerialization.f;
                            return keyBuilder.k();
                        }
                        throw new GeneralSecurityException("Variant is not set");
                    }
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.b());
                } catch (com.google.crypto.tink.shaded.protobuf.F_2 parseError) {
                    throw new GeneralSecurityException("Parsing AesSivKey failed");
                }
            }
            // Handles every id other than 0, 4, 8, 12, 16 and 20; for example, ids 1 and 2 both
            // parse AES-CMAC keys here.
            default: {
                R4.p_2 keySerialization = (R4.p_2) serialization;
                R4.j_2 serializer = S4.e_2.a;
                if (!keySerialization.a.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                try {
                    W4.b_2 keyProto = W4.b_2.G(keySerialization.c, com.google.crypto.tink.shaded.protobuf.r_2.a());
                    if (keyProto.E() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    L4.x_2 parametersBuilder = new L4.x_2((L4.v_2) null);
                    // The key size and D().B() are handed to the builder's A and B methods, and
                    // the prefix type is converted by S4.e_2.a. An IllegalArgumentException from
                    // any of these is caught below and becomes "Parsing AesCmacKey failed".
                    parametersBuilder.A(keyProto.C().size());
                    parametersBuilder.B(keyProto.D().B());
                    parametersBuilder.v = S4.e_2.a(keySerialization.e);
                    S4.d_2 parameters = parametersBuilder.m();
                    L4.x_2 keyBuilder = new L4.x_2((A.a_2) null);
                    keyBuilder.x = parameters;
                    keyBuilder.v = I2_2.m(keyProto.C().i(), access);
                    keyBuilder.w = keySerialization.f;
                    return keyBuilder.l();
                } catch (com.google.crypto.tink.shaded.protobuf.F_2 | IllegalArgumentException parseError) {
                    throw new GeneralSecurityException("Parsing AesCmacKey failed");
                }
            }
        }
    }

    /**
     * Each id returns one component, either through a ExecutorsRegistrar or
     * FirebaseSessionsRegistrar static or built from the container. Only case 8 keeps state across
     * calls.
     */
    @Override
    public Object i(q5.c_2 container) {
        switch (this.id) {
            case 0:
                // Ids 0, 1 and 2 read fields a, c and b in that order, so id 1 gets c and id 2
                // gets b.
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 1:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 2:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            // Case 3 ignores the container and always returns the same INSTANCE.
            case 3: {
                e5.o_2 lazyExecutor = ExecutorsRegistrar.a;
                return f5.j_2.INSTANCE;
            }
            case 4:
                // Ids 4, 5 and 6 call c, b and a in reverse order.
                return TransportRegistrar.c(container);
            case 5:
                return TransportRegistrar.b(container);
            case 6:
                return TransportRegistrar.a(container);
            case 7:
                return FirebaseInstallationsRegistrar.a(container);
            case 8: {
                // The container returns the set of everything registered for the type that
                // e5.s_2.a derives from M5.a_2.class.
                Set components = container.f(e5.s_2.a(M5.a_2.class));
                // Lazily created shared instance, guarded by double-checked locking.
                M5.c_2 shared = M5.c_2.v;
                if (shared == null) {
                    synchronized (M5.c_2.class) {
                        // The field is read again inside the lock. A thread that waited on the
                        // lock then sees the instance another thread just stored, instead of
                        // creating a second one.
                        shared = M5.c_2.v;
                        if (shared == null) {
                            shared = new M5.c_2(0);
                            M5.c_2.v = shared;
                        }
                    }
                }
                // Each call returns a new M5.b_2, but all of them share the single M5.c_2
                // instance.
                return new M5.b_2(components, shared);
            }
            case 9:
                // Ids 9 to 13 call f, e, d, c and a. The default calls b and also covers id 14,
                // negative ids and any other id not listed.
                return FirebaseSessionsRegistrar.f(container);
            case 10:
                return FirebaseSessionsRegistrar.e(container);
            case 11:
                return FirebaseSessionsRegistrar.d(container);
            case 12:
                return FirebaseSessionsRegistrar.c(container);
            case 13:
                return FirebaseSessionsRegistrar.a(container);
            default:
                return FirebaseSessionsRegistrar.b(container);
        }
    }

    /**
     * Only id 4 logs a removal failure; every other id logs as a failure to add. A null message
     * from getLocalizedMessage appears as "null" in the text, and a null exception throws
     * NullPointerException.
     */
    @Override
    public void o(Exception exc) {
        switch (this.id) {
            case 4:
                // Both branches log under the same "FenceKit" tag, so they differ only in message
                // text.
                Log.e("FenceKit", "Failure removing geofences: " + exc.getLocalizedMessage());
                return;
            default:
                Log.e("FenceKit", "Failure adding geofences: " + exc.getLocalizedMessage());
                return;
        }
    }
}
