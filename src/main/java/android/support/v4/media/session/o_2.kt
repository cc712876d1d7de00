/*
 * Implements a multi-role helper in which the Int field u selects the role, and v, w and x hold
 * that role's state. Each constructor fixes u and fills only the fields that its role's methods
 * later cast back. The roles cover media session and controller setup, styled-attribute reads,
 * line reading with pushback, extractor sniffing, DRM provisioning, constraint-widget measuring,
 * AEAD key building, upload-result callbacks, view-model lookup and a work-tag query. Most methods
 * cast v, w or x without checking u, so calling a method that belongs to another role fails with a
 * cast or null error. The companion field y is shared by every instance in the process.
 */
package android.support.v4.media.session

import activity.InvalidateCallback
import aead.EaxKey
import aead.EaxParameters
import aead.EaxVariant
import aead.GcmKey
import aead.GcmParameters
import aead.GcmVariant
import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.media.session.MediaController
import android.media.session.MediaSession
import android.net.Uri
import android.os.BadParcelableException
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import androidx.lifecycle.Q_2
import androidx.lifecycle.S_2
import androidx.lifecycle.V_2
import androidx.lifecycle.Z_2
import androidx.lifecycle.b0_2
import androidx.lifecycle.d0_2
import androidx.lifecycle.e0_2
import androidx.lifecycle.f0_2
import appres.ResourceLoader
import audio.PitchSpeedProcessor
import audio.SoundFormat
import audio.SoundProcessor
import audiosink.SilenceSkipper
import base.Component
import bytes.ByteSequence
import checks.StateChecks
import collect.FixedList
import collect.ListBuilder
import com.google.android.gms.internal.measurement.I2_2
import common.FormatBuilder
import common.MediaFormat
import common.MimeTypeUtils
import constraint.Measurer
import database.Database
import database.SqlQuery
import dbutil.QueryRunner
import drm.DrmSession
import drm.DrmSessionManager
import drm.RequestTask
import extension.ReflectiveLoader
import extractor.BufferedInput
import extractor.ExtractorFactory
import extractor.InputSource
import extractor.OutputSink
import extractor.SampleSink
import extractor.StreamExtractor
import fonts.FontLoader
import app.dispatch.CaseDispatcher
import lists.ListTransforms
import logging.Logger
import measure.Measure
import measurement.Flags
import measurement.MeasurementService
import measurement.NetworkCallback
import measurement.QueuedUpload
import measurement.UploadBatch
import measurement.UploadCallback
import measurement.UploadScheduler
import measurement.UploadStatus
import network.HttpRequestFactory
import parsing.ParseFailure
import playback.ControllerCallback
import preconditions.ArgumentChecks
import runtime.TransportContext
import scheduling.ConfigValue
import solver.Casts
import solver.Widget
import solver.WidgetContainer
import source.LoadIds
import text.Joiner
import tint.DrawableManager
import tint.FontCallback
import transport.Priority
import ts.SectionPayloadReader
import ts.TrackIdGenerator
import twilight.TwilightState
import upstream.DataReader
import util.ByteReader
import util.TimestampAdjuster
import viewmodel.EmptyExtras
import viewmodel.Extras
import viewmodel.MutableExtras
import work.EntityAdapter
import work.SharedStatement
import work.TagDao
import java.io.BufferedReader
import java.io.EOFException
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Constructor
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.Collections
import java.util.Queue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Implements several callback interfaces at once. Which overrides do meaningful work depends on
 * the role in u, because each one casts v, w and x to the types that one constructor stored.
 */
open class o_2 : Component, SectionPayloadReader, TagDao, UploadCallback, NetworkCallback, Cloneable {

    // Selects which role this instance plays; v, w and x hold that role's state.
    @JvmField
    var u: Int = 0
    @JvmField
    var v: Any? = null
    @JvmField
    var w: Any? = null
    @JvmField
    var x: Any? = null

    companion object {
        /**
         * Pixel size of 320dp, shared by every instance. Zero is the "not computed yet" marker
         * that the session constructor checks before filling it.
         */
        @JvmField
        var y: Int = 0
        @JvmField
        var z: o_2? = null

        /**
         * Wraps the obtained TypedArray in a role-4 instance, so the reader methods below can use
         * it. The caller must finish with L() so the array is recycled.
         */
        @JvmStatic
        fun H(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int
        ): o_2 =
            o_2(
                context,
                context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
            )

        /**
         * Stores the compat controller as a tag on the activity's decor view and installs a
         * matching platform MediaController. A null controller clears both the tag and the
         * activity's controller.
         */
        @JvmStatic
        fun P(activity: Activity, controller: o_2?) {
            activity.window.decorView.setTag(2131230985, controller)
            val mediaController: MediaController?
            if (controller != null) {
                // w() on a role-0 controller returns its stored token. The token's v must hold a
                // platform MediaSession.Token, or the cast on the next line fails.
                val token = controller.w()!!.v
                mediaController = MediaController(activity, token as MediaSession.Token)
            } else {
                mediaController = null
            }
            activity.mediaController = mediaController
        }

        /**
         * Returns the bundle only if it can be unparcelled. A null input gives null, and so does a
         * bundle whose parcel is corrupt.
         */
        @JvmStatic
        fun T(bundle: Bundle?): Bundle? {
            if (bundle == null) {
                return null
            }

            // Sets this class's loader before the bundle is unparcelled, so Parcelable values
            // inside it can be resolved.
            h(bundle)
            return try {
                // isEmpty() forces the bundle to unparcel, so a corrupt parcel throws here rather
                // than on a later read. The Boolean result itself is discarded.
                bundle.isEmpty()
                bundle
            } catch (unused: BadParcelableException) {
                Log.e("MediaSessionCompat", "Could not unparcel the data.")
                null
            }
        }

        @JvmStatic
        fun h(bundle: Bundle?) {
            bundle?.classLoader = o_2::class.java.classLoader
        }

        /**
         * Projects a playback state forward to the current time, so its position reflects how long
         * playback has run since the last update. A null state or one that can't be projected is
         * returned unchanged.
         */
        @JvmStatic
        fun x(
            compat: PlaybackStateCompat?,
            compat2: MediaMetadataCompat?
        ): PlaybackStateCompat? {
            if (compat != null) {
                val position = compat.v
                var duration = -1L
                // A position of -1 means it is unknown, and such a state is returned as is.
                if (position != -1L) {
                    val state = compat.u
                    // Only states 3, 4 and 5 advance the position over time. Any other state falls
                    // through to the unchanged return.
                    if (state == 3 || state == 4 || state == 5) {
                        val updateTime = compat.B
                        // With an update time of zero or less there is no base to extrapolate
                        // from.
                        if (updateTime > 0L) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            // Elapsed time is scaled by the rate in compat.x. Example: position
                            // 10000 ms, rate 1.5 and 2000 ms since the update give 10000 + 3000 =
                            // 13000.
                            val newPosition = (compat.x * (elapsedRealtime - updateTime)).toLong() + position
                            if (compat2 != null) {
                                val extras: BaseBundle = compat2.u
                                if (extras.containsKey("android.media.metadata.DURATION")) {
                                    duration = extras.getLong("android.media.metadata.DURATION", 0L)
                                }
                            }
                            // Clamps the position to the duration, when one is known, and to zero.
                            // With a duration of 12000, 13000 becomes 12000. A negative position
                            // becomes 0. If the metadata has no duration, duration stays -1 and
                            // only the lower bound applies.
                            val l = if (duration >= 0L && newPosition > duration) duration else if (newPosition < 0L) 0L else newPosition
                            // Custom actions go into a new list, so the new state holds its own
                            // list rather than the old state's.
                            val customActions = ArrayList<Any?>()
                            val existing = compat.C
                            if (existing != null) {
                                customActions.addAll(existing)
                            }
                            // Every field is kept except the position and the update time, which
                            // becomes the current elapsed-realtime clock.
                            return PlaybackStateCompat(
                                compat.u,
                                l,
                                compat.w,
                                compat.x,
                                compat.y,
                                compat.z,
                                compat.A,
                                elapsedRealtime,
                                customActions,
                                compat.D,
                                compat.E
                            )
                        }
                    }
                }
            }
            return compat
        }
    }

    /**
     * Sets only the role; v, w and x stay null.
     */
    constructor(u: Int, unused: Int) {
        this.u = u
    }

    constructor(u: Int, unused: Any?) {
        this.u = u
        this.v = null
        this.w = null
        this.x = null
    }

    /**
     * Goes through the Int overload, which supplies EmptyExtras as the default extras.
     */
    constructor(store: e0_2, factory: b0_2) : this(store, factory, 0)

    /**
     * Uses owner.e() as the default extras when the owner is an androidx.lifecycle.i_2. Any other
     * owner gets EmptyExtras.
     */
    constructor(owner: f0_2, factory: Q_2) : this(
        owner.g(),
        factory,
        if (owner is androidx.lifecycle.i_2) owner.e() else EmptyExtras.instance
    )

    /**
     * The Serializable parameter type tells this overload apart from the next one, which stores
     * the same three roles for v, w and x but takes its arguments in x, v, w order.
     */
    constructor(first: Any?, second: Serializable?, third: Any?, u: Int) {
        this.u = u
        this.v = first
        this.w = second
        this.x = third
    }

    constructor(third: Any?, first: Any?, second: Any?, u: Int) {
        this.u = u
        this.x = third
        this.v = first
        this.w = second
    }

    /**
     * Appends a fresh SilenceSkipper and a PitchSpeedProcessor reset to unit speed and pitch, with
     * every format set to notSet and every buffer set to the shared empty buffer, before the chain
     * is built.
     */
    constructor(processors: Array<SoundProcessor>) : this(
        processors,
        SilenceSkipper(),
        PitchSpeedProcessor().apply {
            speed = 1.0f
            pitch = 1.0f
            val notSet = SoundFormat.notSet
            pendingInputFormat = notSet
            pendingOutputFormat = notSet
            inputFormat = notSet
            outputFormat = notSet
            val emptyBuffer: ByteBuffer = SoundProcessor.emptyBuffer
            buffer = emptyBuffer
            shortBuffer = emptyBuffer.asShortBuffer()
            outputBuffer = emptyBuffer
            pendingOutputSampleRate = -1
        }
    )

    constructor(url: String?, requestFactory: HttpRequestFactory?, logger: Logger?) {
        u = 20
        x = url
        v = requestFactory
        w = logger
    }

    /**
     * w gets a separate clone of the event, so later changes to v don't reach w. x collects
     * further events, and clone() deep-copies them.
     */
    constructor(event: com.google.android.gms.internal.measurement.c_2) {
        u = 22
        v = event
        w = event.clone() as com.google.android.gms.internal.measurement.c_2
        x = ArrayList<Any?>()
    }

    /**
     * w is a Handler on the constructing thread's looper, so that thread must have a looper. J()
     * posts lifecycle events through it.
     */
    constructor(provider: androidx.lifecycle.t_2) {
        u = 7
        v = androidx.lifecycle.v_2(provider)
        w = Handler()
    }

    /**
     * Both helpers are given this instance and the database. z() reads only the database in v.
     */
    constructor(database: Database) {
        u = 17
        v = database
        w = EntityAdapter(this, database, 6)
        x = SharedStatement(this, database, 2)
    }

    /**
     * v is the model store, w the factory and x the default extras. i() copies those extras for
     * every model it creates.
     */
    constructor(store: e0_2, factory: b0_2, defaultExtras: Extras) {
        u = 8
        v = store
        w = factory
        x = defaultExtras
    }

    /**
     * Role 28 is the EAX key builder: e() builds the key and u() computes its output prefix.
     */
    constructor() : this(28, null)

    /**
     * Role 29 is the GCM key builder. u() treats any role other than 28 as GCM.
     */
    constructor(unused: Any?) : this(29, null)

    /**
     * The format starts with only the normalized MIME type. c() later opens the track with it, and
     * b() adds the subsample offset.
     */
    constructor(mimeType: String?) {
        u = 15
        val builder = FormatBuilder()
        builder.sampleMimeType = MimeTypeUtils.normalize(mimeType)
        v = MediaFormat(builder)
    }

    constructor(store: e0_2, factory: b0_2, unused: Int) : this(store, factory, EmptyExtras.instance)

    /**
     * v is the factory. D() sets w to the chosen extractor and x to the current input, and both
     * start null.
     */
    constructor(factory: ExtractorFactory?) {
        u = 13
        v = factory
    }

    constructor(callback: InvalidateCallback?) {
        u = 6
        w = CopyOnWriteArrayList<Any?>()
        x = HashMap<Any?, Any?>()
        v = callback
    }

    /**
     * Role 4 reads styled attributes. Every reader method below casts w to the TypedArray and v to
     * the Context.
     */
    constructor(context: Context, attributes: TypedArray) {
        u = 4
        v = context
        w = attributes
    }

    /**
     * Role 3 reads location: t() queries the LocationManager in w.
     */
    constructor(context: Context, locationManager: LocationManager) {
        u = 3
        x = TwilightState()
        v = context
        w = locationManager
    }

    /**
     * Role 5 measures constraint widgets. F() reuses the single Measure in w for every widget, and
     * S() lays out the container in x.
     */
    constructor(container: WidgetContainer?) {
        u = 5
        v = ArrayList<Any?>()
        w = Measure()
        x = container
    }

    /**
     * Role 10 builds a processor chain.
     */
    constructor(processors: Array<SoundProcessor>, silenceSkipper: SilenceSkipper, pitchSpeed: PitchSpeedProcessor) {
        u = 10
        // The chain holds the caller's processors, then the silence skipper, then the pitch/speed
        // processor. Example: 2 processors give a 4-slot array with the skipper at index 2 and
        // pitch/speed at index 3.
        val chain = arrayOfNulls<SoundProcessor>(processors.size + 2)
        v = chain
        System.arraycopy(processors, 0, chain, 0, processors.size)
        w = silenceSkipper
        x = pitchSpeed
        val all = v as Array<SoundProcessor?>
        all[processors.size] = silenceSkipper
        all[processors.size + 1] = pitchSpeed
    }

    /**
     * Creates a role-0 controller from the session's token. The session constructor uses this to
     * give each session its own controller.
     */
    constructor(context: Context, session: o_2) : this(context, session.w())

    /**
     * Roles 18 and 19 leave every field null. Role 22 gets two empty events and an empty event
     * list. Any other role gets immutable empty lists in v and w and leaves x null, so those lists
     * must be replaced rather than added to.
     */
    constructor(u: Int) {
        this.u = u
        if (u != 18) {
            if (u != 19) {
                if (u != 22) {
                    v = Collections.emptyList<Any?>()
                    w = Collections.emptyList<Any?>()
                    return
                }
                v = com.google.android.gms.internal.measurement.c_2("", 0L, null)
                w = com.google.android.gms.internal.measurement.c_2("", 0L, null)
                x = ArrayList<Any?>()
                return
            }
            return
        }
    }

    /**
     * Role 0 is a controller. x is a synchronized set used by M() to reject duplicate callbacks. v
     * is an implementation chosen at SDK 29.
     */
    constructor(context: Context, sessionToken: MediaSessionCompat.Token?) {
        u = 0
        if (sessionToken == null) {
            throw IllegalArgumentException("sessionToken must not be null")
        }
        x = Collections.synchronizedSet(HashSet<Any?>())
        w = sessionToken
        if (Build.VERSION.SDK_INT >= 29) {
            v = l_2(context, sessionToken)
        } else {
            v = k_2(context, sessionToken)
        }
    }

    /**
     * This overload and the next two all lead to the session constructor with a null callback.
     */
    constructor(context: Context, unused: Any?) : this(context, 0)

    constructor(context: Context, unused: Int) : this(context)

    constructor(context: Context) : this(context as Context?, null as e_2?)

    constructor(
        context: Context?,
        callback: e_2?
    ) {
        // x holds the listeners that N() walks.
        u = 1
        x = ArrayList<Any?>()
        if (context == null) {
            throw IllegalArgumentException("context must not be null")
        }
        if (TextUtils.isEmpty("media-session")) {
            throw IllegalArgumentException("tag must not be null or empty")
        }
        val mediaButtonIntent = Intent("android.intent.action.MEDIA_BUTTON") // ACTION_MEDIA_BUTTON
        mediaButtonIntent.setPackage(context.packageName)
        // Only receivers in this app's package are queried, and a media-button component is used
        // only when exactly one receiver matches.
        val resolveInfos = context.packageManager.queryBroadcastReceivers(mediaButtonIntent, 0)
        var mbrPendingIntent: PendingIntent? = null
        val mbrComponent: ComponentName?
        if (resolveInfos.size == 1) {
            val activityInfo = resolveInfos[0].activityInfo
            mbrComponent = ComponentName(activityInfo.packageName, activityInfo.name)
        } else {
            // No match logs nothing here, while several matches log a warning. Both cases continue
            // with no component and therefore no pending intent.
            if (resolveInfos.size > 1) {
                Log.w(
                    "MediaButtonReceiver",
                    "More than one BroadcastReceiver that handles "
                            + "android.intent.action.MEDIA_BUTTON" + " was found, returning null."
                )
            }
            mbrComponent = null
        }
        if (mbrComponent == null) {
            Log.w(
                "MediaSessionCompat",
                "Couldn't find a unique registered media button receiver in the given context."
            )
        }
        if (mbrComponent != null) {
            val mbrIntent = Intent("android.intent.action.MEDIA_BUTTON")
            mbrIntent.setComponent(mbrComponent)
            // The broadcast uses request code 0. The extra flag bit is added only on SDK 31 and
            // above; older versions pass no flags.
            mbrPendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                mbrIntent,
                if (Build.VERSION.SDK_INT >= 31) 33554432 else 0
            )
        }
        val sdkInt = Build.VERSION.SDK_INT
        // Picks the session implementation by SDK level, with separate branches for 29 and up,
        // exactly 28, and anything older.
        if (sdkInt >= 29) {
            v = y_2(context)
        } else if (sdkInt >= 28) {
            v = x_2(context)
        } else {
            v = w_2(context)
        }
        // Session callbacks run on the calling thread's looper when it has one, and otherwise on
        // the main looper.
        val handler = Handler(if (Looper.myLooper() != null) Looper.myLooper()!! else Looper.getMainLooper())
        val sessionCallback = p_2()
        (v as t_2).h(sessionCallback, handler)
        (v as t_2).m(mbrPendingIntent)
        // The controller constructor reads this session's token through w(), which asks v. So v
        // must already be set and configured before this line.
        w = o_2(context, this)
        if (y == 0) {
            // 320dp in pixels, computed once per process.
            y = (TypedValue.applyDimension(1, 320.0f, context.resources.displayMetrics) + 0.5f).toInt()
        }
    }

    /**
     * w becomes true only after the extension class is found missing. From then on q() returns x
     * and does not try the lookup again.
     */
    constructor(loader: ReflectiveLoader?) {
        u = 14
        v = loader
        w = AtomicBoolean(false)
    }

    /**
     * Role 11 handles DRM provisioning. v is the session whose provisioning request is in flight,
     * and x holds every session waiting on provisioning.
     */
    constructor(manager: DrmSessionManager?) {
        u = 11
        w = manager
        x = HashSet<Any?>()
    }

    /**
     * Role 12 reads lines with pushback. v is the reader, w the queue of pushed-back lines, and x
     * the line peeked but not yet consumed.
     */
    constructor(pending: ArrayDeque<*>?, reader: BufferedReader?) {
        u = 12
        w = pending
        v = reader
    }

    fun A(i: Int): CharSequence? {
        return (w as TypedArray).getText(i)
    }

    /**
     * Peeks the next line into x without consuming it; G() is what consumes it. Queued lines come
     * first and are used as they are, with no trim and no blank check. Reader lines are trimmed,
     * and blank ones are skipped. Returns false at end of input with x left null.
     */
    @Throws(IOException::class)
    fun B(): Boolean {
        if (x != null) {
            return true
        }
        if (!(w as Queue<*>).isEmpty()) {
            val queued = (w as Queue<*>).poll() as String
            x = queued
            return true
        }
        var line: String
        do {
            val readLine = (v as BufferedReader).readLine()
            x = readLine
            if (readLine == null) {
                return false
            }
            // Removes characters up to and including the space on both ends. For example, "
            // abc\t" becomes "abc", and a line of only spaces becomes empty and is skipped.
            line = readLine.trim { it <= ' ' }
            x = line
        } while (line.isEmpty())
        return true
    }

    fun C(i: Int): Boolean {
        return (w as TypedArray).hasValue(i)
    }

    /**
     * Prepares extraction for a new input range. The first call picks the extractor and
     * initializes it with the output. Later calls only replace the input and return early.
     */
    fun D(
        reader: DataReader,
        uri: Uri,
        map: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: OutputSink
    ) {
        val input = BufferedInput(reader, position, length)
        // The input is stored before the early return, so l() reports the new range's position
        // even when the extractor is already chosen.
        x = input
        if (w != null) {
            return
        }
        val extractors = (v as ExtractorFactory).createExtractors(uri, map)
        val count = extractors.size
        ArgumentChecks.checkNonNegative("expectedSize", count)
        val sniffFailures = ListBuilder(count)
        // A single candidate is taken without sniffing.
        if (extractors.size != 1) {
            for (candidate in extractors) {
                try {
                    // A sniff may peek ahead, so peekPosition is reset to 0 after every attempt,
                    // and each candidate starts from the same point.
                    if (candidate.sniff(input)) {
                        w = candidate
                        input.peekPosition = 0
                        break
                    }
                    sniffFailures.add(candidate.sniffFailureDetails())
                } catch (unused: EOFException) {
                    // Running out of data only rules out this extractor.
                } catch (th: Throwable) {
                    // A failed sniff must not have consumed input: unless an extractor was chosen,
                    // the read position must still equal the start position.
                    StateChecks.checkState(w != null || input.position == position)
                    input.peekPosition = 0
                    throw th
                }
                StateChecks.checkState(w != null || input.position == position)
                input.peekPosition = 0
            }
            // No candidate matched. The error message lists every candidate through the
            // CaseDispatcher(4) transform, joined with ", ".
            if (w == null) {
                val joiner = Joiner(", ")
                val all = FixedList.copyOfArray(extractors)
                val message = "None of the available extractors (" +
                        joiner.join(ListTransforms.transform(CaseDispatcher(4), all)) +
                        ") could read the stream."
                val failures = sniffFailures.build()
                val error = ParseFailure(message, null, false, 1)
                FixedList.copyOf(failures)
                throw error
            }
        } else {
            w = extractors[0]
        }
        (w as StreamExtractor).init(output)
    }

    fun E(): Boolean {
        return (v as t_2).a()
    }

    /**
     * Measures one widget through the measurer and copies the result back onto the widget. Returns
     * the measurer's flag saying whether another solver pass is needed.
     */
    fun F(
        measurer: Measurer,
        widget: Widget,
        useCurrent: Boolean
    ): Boolean {
        val measure = w as Measure
        // Loads the widget's current behaviors and size into the shared Measure, overwriting
        // whatever the previous widget left there.
        val behaviors: IntArray = widget.dimensionBehaviors
        measure.horizontalBehavior = behaviors[0]
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.getWidth()
        (w as Measure).verticalDimension = widget.getHeight()
        val current = w as Measure
        current.measuredNeedsSolverPass = false
        current.useCurrentDimensions = useCurrent
        val horizontalMatch = current.horizontalBehavior == 3
        val verticalMatch = current.verticalBehavior == 3
        val horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val matchDefaults: IntArray = widget.matchConstraintDefaults
        // An axis with behavior 3, a positive dimension ratio and a match-constraint default of 4
        // is measured as behavior 1.
        if (horizontalRatio && matchDefaults[0] == 4) {
            current.horizontalBehavior = 1
        }
        if (verticalRatio && matchDefaults[1] == 4) {
            current.verticalBehavior = 1
        }
        // The measurer writes the measured size, the baseline and the solver flag back into the
        // same Measure.
        measurer.measure(widget, current)
        widget.setWidth((w as Measure).measuredWidth)
        widget.setHeight((w as Measure).measuredHeight)
        val result = w as Measure
        widget.hasBaseline = result.measuredHasBaseline
        widget.baselineDistance = result.measuredBaseline
        // hasBaseline is derived from the distance, so a baseline of 0 or less clears it even if
        // the measurer reported one.
        widget.hasBaseline = widget.baselineDistance > 0
        result.useCurrentDimensions = false
        return result.measuredNeedsSolverPass
    }

    /**
     * Consumes the peeked line. Clearing x lets the next B() fetch a new one. At end of input this
     * throws NoSuchElementException.
     */
    @Throws(IOException::class)
    fun G(): String {
        if (!B()) {
            throw NoSuchElementException()
        }
        val line = x as String
        x = null
        return line
    }

    /**
     * Fails every session waiting on provisioning. It clears the in-flight session and the waiting
     * set, then notifies each session from the list taken before the clear. The code is 1 for a
     * provisioning failure and 3 otherwise.
     */
    fun I(error: Exception, fromProvisioning: Boolean) {
        v = null
        val sessions = FixedList.copyOf(x as Set<*>)
        (x as MutableSet<*>).clear()
        val iterator = sessions.listIterator(0)
        while (iterator.hasNext()) {
            val session = iterator.next() as DrmSession
            session.onError(error, if (fromProvisioning) 1 else 3)
        }
    }

    /**
     * Any previously queued runnable is run synchronously before the new one is created. The new
     * one is posted at the front of the handler's queue and kept in x.
     */
    fun J(event: androidx.lifecycle.m_2) {
        val previous = x as androidx.lifecycle.X_2?
        previous?.run()
        val runnable = androidx.lifecycle.X_2(v as androidx.lifecycle.v_2, event)
        x = runnable
        (w as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Every session joins the waiting set, but a request is sent only when none is in flight. I()
     * clears v so that a later call can start a new request.
     */
    fun K(session: DrmSession) {
        (x as MutableSet<Any?>).add(session)
        if (v != null) {
            return
        }
        v = session
        val request = session.mediaDrm.createProvisionRequest()
        session.provisionRequest = request
        val handler = session.requestHandler
        // Sends message 1 with a RequestTask. Its id comes from the shared LoadIds counter, so
        // each task gets a distinct id, and it is stamped with the current elapsed time.
        handler.obtainMessage(
            1,
            RequestTask(LoadIds.nextId.getAndIncrement(), true, SystemClock.elapsedRealtime(), request)
        ).sendToTarget()
    }

    /**
     * Must be the last call on a role-4 instance; TypedArray doesn't allow reads after recycle.
     */
    fun L() {
        (w as TypedArray).recycle()
    }

    /**
     * Registers a callback once. A duplicate, rejected by the synchronized set in x, only logs a
     * warning and gets no handler. A new callback gets a Handler on the caller's looper before
     * being passed to v.
     */
    fun M(callback: ControllerCallback?) {
        if (callback == null) {
            throw IllegalArgumentException("callback must not be null")
        } else if (!(x as MutableSet<Any?>).add(callback)) {
            Log.w("MediaControllerCompat", "the callback has already been registered")
        } else {
            val handler = Handler()
            callback.setHandler(handler)
            (v as i_2).l(callback, handler)
        }
    }

    /**
     * Passes the active flag to the implementation before the listener check below runs.
     */
    fun N(active: Boolean) {
        (v as t_2).c(active)
        val iterator = (x as ArrayList<*>).iterator()
        if (iterator.hasNext()) {
            Casts.check(iterator.next())
            // No listener type is kept for this list, so any entry is an error.
            throw NullPointerException()
        }
    }

    /**
     * Builder setter; g() requires v and x but not w.
     */
    fun O(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        v = backendName
    }

    fun Q(priority: Priority?) {
        if (priority == null) {
            throw NullPointerException("Null priority")
        }
        x = priority
    }

    /**
     * Checks the queue before handing it to the implementation. A null item throws. A duplicate id
     * is only logged with an exception attached, and the list still passes through; ids 1, 2, 1
     * log "Found duplicate queue id: 1". A null list is passed on unchecked.
     */
    fun R(list: List<*>?) {
        if (list != null) {
            val idSet = HashSet<Long>()
            for (element in list as List<MediaSessionCompat.QueueItem?>) {
                if (element == null) {
                    throw IllegalArgumentException("queue shouldn't have null items")
                }
                val id = element.v
                if (idSet.contains(id)) {
                    Log.e(
                        "MediaSessionCompat",
                        "Found duplicate queue id: $id",
                        IllegalArgumentException("id of each queue item should be unique")
                    )
                }
                idSet.add(id)
            }
        }
        (v as t_2).b(list)
    }

    /**
     * Sets the container's size with its minimums temporarily zeroed. The old minimums are then
     * restored, with negatives clamped to 0, and the container in x is laid out.
     */
    fun S(view: WidgetContainer, i: Int, i2: Int) {
        val minWidth: Int = view.minWidth
        val minHeight: Int = view.minHeight
        view.minWidth = 0
        view.minHeight = 0
        view.setWidth(i)
        view.setHeight(i2)
        view.minWidth = if (minWidth < 0) 0 else minWidth
        view.minHeight = if (minHeight < 0) 0 else minHeight
        (x as WidgetContainer).layout()
    }

    /**
     * Upload-completion callback: role 24 records one uploaded row, role 25 finishes a batch
     * upload, and any other role forwards everything to the scheduler.
     */
    final override fun a(
        s: String?,
        i: Int,
        th: Throwable?,
        bArr: ByteArray?,
        map: Map<*, *>?
    ) {
        when (u) {
            24 -> {
                val service = v as MeasurementService
                val atomicReference = w as AtomicReference<Any?>
                val upload = x as QueuedUpload
                service.checkOnWorkerThread()
                // Success means HTTP 200, 204 or 304 with no exception. A 304 with a null
                // throwable succeeds, while a 200 with an exception fails.
                val succeeded = (i == 200 || i == 204 || i == 304) && th == null
                if (succeeded) {
                    service.logger().verbose.logArg(upload.rowId, "[sgtm] Upload succeeded for row_id")
                } else {
                    service.logger().error.logMessage("[sgtm] Upload failed for row_id. response, exception", upload.rowId, i, th)
                }
                val storage = service.storage()
                // Status 1 marks success and 2 failure, recorded with the row id and creation
                // time.
                val status = UploadStatus(if (succeeded) 1 else 2, upload.rowId, upload.createdAt)
                storage.checkOnWorkerThread()
                storage.checkInitialized()
                val handle = storage.openDatabase(true)
                // The status write is handed to storage.enqueue rather than done inline.
                storage.enqueue(
                    android.support.v4.media.g_2(
                        storage,
                        handle,
                        status,
                        16,
                        0
                    )
                )
                service.logger().verbose.logArgs(upload.rowId, if (succeeded) "SUCCESS" else "FAILURE", "[sgtm] Updated status for row_id")
                // Publishes the result under the reference's monitor, since notifyAll requires
                // holding it, and wakes every thread waiting on that reference.
                synchronized(atomicReference) {
                    atomicReference.set(succeeded)
                    (atomicReference as java.lang.Object).notifyAll()
                    return
                }
            }

            25 -> {
                val scheduler = x as UploadScheduler
                val str = v as String?
                val batch = w as UploadBatch?
                e_2.v(scheduler)
                try {
                    val bArr2 = bArr ?: ByteArray(0)
                    // Only 200 and 204 count as success here; unlike role 24, a 304 is treated as
                    // a failure.
                    if (i != 200 && i != 204 || th != null) {
                        val body = String(bArr2, StandardCharsets.UTF_8)
                        // With no exception, up to 32 characters of the response body are logged.
                        // A 100-character body logs its first 32, and an empty body logs "".
                        val snippet = body.substring(0, Math.min(32, body.length))
                        scheduler.logger().warning.logMessage(
                            "Network upload failed. Will retry later. appId, status, error", str, i, if (th != null) th else snippet
                        )
                        if (batch != null) {
                            val store = scheduler.store
                            UploadScheduler.checkInitialized(store)
                            store.markForRetry(batch.rowId)
                        }
                        scheduler.reschedule()
                    } else {
                        if (batch != null) {
                            val store = scheduler.store
                            UploadScheduler.checkInitialized(store)
                            store.deleteRow(batch.rowId)
                        }
                        scheduler.logger().verbose.logArgs(str, i, "Successfully uploaded batch from upload queue. appId, status")
                        // With the flag on and a connected network, a successful upload
                        // immediately starts the next pending batch for the app instead of
                        // rescheduling.
                        if (scheduler.config().isEnabled(null, Flags.retryPendingUploads)) {
                            val network = scheduler.network
                            UploadScheduler.checkInitialized(network)
                            if (network.isConnected()) {
                                val store = scheduler.store
                                UploadScheduler.checkInitialized(store)
                                if (store.hasPending(str)) {
                                    // The finally block still runs on this return.
                                    scheduler.uploadAgain(str)
                                    return
                                }
                            }
                        }
                        scheduler.reschedule()
                    }
                } finally {
                    // Runs on every path, including exceptions, so the uploading flag is cleared
                    // and the upload finishes however the block exits.
                    scheduler.uploading = false
                    scheduler.finishUpload()
                }
                return
            }

            else -> {
                (x as UploadScheduler).onUploadComplete(true, i, th, bArr, v as String?, w as List<*>?)
                // The app id comes from v and the list from w.
                return
            }
        }
    }

    /**
     * Writes one sample per payload once the adjuster knows a timestamp. The time is the last
     * unadjusted timestamp plus the offset, or the adjuster's first sample time when nothing has
     * been adjusted yet.
     */
    final override fun b(data: ByteReader) {
        StateChecks.checkNotNull(w)
        val adjuster = w as TimestampAdjuster
        val lastAdjusted = synchronized(adjuster) {
            val lastUnadjusted = adjuster.lastUnadjustedTimestampUs
            if (lastUnadjusted != -9223372036854775807L) lastUnadjusted + adjuster.timestampOffsetUs else adjuster.firstSampleTimestampUs()
        }
        val sameAdjuster = w as TimestampAdjuster
        val offset = synchronized(sameAdjuster) {
            sameAdjuster.timestampOffsetUs
        }
        // A payload that arrives before both values differ from the -9223372036854775807 marker is
        // dropped, not buffered.
        if (lastAdjusted != -9223372036854775807L && offset != -9223372036854775807L) {
            val format = v as MediaFormat
            // The format is rebuilt and re-sent only when the offset differs from the one it
            // carries.
            if (offset != format.subsampleOffsetUs) {
                val builder = format.toBuilder()
                builder.subsampleOffsetUs = offset
                val updated = MediaFormat(builder)
                v = updated
                (x as SampleSink).setFormat(updated)
            }
            // The whole remaining payload is written, and the sample metadata uses that size with
            // flag 1 and offset 0.
            val size = data.bytesLeft()
            (x as SampleSink).writeData(size, 0, data)
            (x as SampleSink).writeMetadata(lastAdjusted, 1, size, 0, null)
        }
    }

    /**
     * Must run before b(): it stores the adjuster b() reads and opens a type-5 track with the
     * starting format.
     */
    final override fun c(adjuster: TimestampAdjuster, output: OutputSink, idGenerator: TrackIdGenerator) {
        w = adjuster
        idGenerator.generateNewId()
        idGenerator.maybeThrowUninitialized()
        val track = output.openTrack(idGenerator.trackId, 5)
        x = track
        track.setFormat(v as MediaFormat)
    }

    /**
     * Role 22 makes a deep copy. It builds a new instance from a clone of v, whose constructor
     * clones it again into w, then clones every event from x into the copy. Other roles use the
     * superclass clone.
     */
    @Throws(CloneNotSupportedException::class)
    public final override fun clone(): Any {
        when (u) {
            22 -> {
                val copy = o_2(
                    (v as com.google.android.gms.internal.measurement.c_2).clone() as com.google.android.gms.internal.measurement.c_2
                )
                for (event in x as List<com.google.android.gms.internal.measurement.c_2>) {
                    (copy.x as MutableList<Any?>).add(event.clone() as com.google.android.gms.internal.measurement.c_2)
                }
                return copy
            }
            else -> return super.clone()
        }
    }

    /**
     * Builds a ConfigValue only when delta, maxAllowedDelay and flags are all set. For example,
     * missing delta and maxAllowedDelay throws "Missing required properties: delta
     * maxAllowedDelay".
     */
    fun d(): ConfigValue {
        var str = if (v as Long? == null) " delta" else ""
        if (w as Long? == null) {
            str += " maxAllowedDelay"
        }
        if (x as Set<*>? == null) {
            str = e_2.o(str, " flags")
        }
        if (!str.isEmpty()) {
            throw IllegalStateException("Missing required properties:$str")
        }
        return ConfigValue(v as Long?, w as Long?, x as Set<*>?)
    }

    /**
     * Requires parameters and key material, a key length equal to keySize, and an ID in x exactly
     * when the variant is not noPrefix. u() is evaluated for its variant check, so an unknown
     * variant throws before the key is built.
     */
    @Throws(GeneralSecurityException::class)
    fun e(): EaxKey {
        val parameters = v as EaxParameters?
        if (parameters != null) {
            val keyBytes = w as I2_2?
            if (keyBytes != null) {
                if (parameters.keySize != keyBytes.I()) {
                    throw GeneralSecurityException("Key size mismatch")
                }
                val noPrefix = EaxVariant.noPrefix
                if ((v as EaxParameters).variant !== noPrefix && x as Int? == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if ((v as EaxParameters).variant === noPrefix && x as Int? != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }
                u()
                return EaxKey(parameters, keyBytes, x as Int?)
            }
        }
        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    /**
     * Same checks as e(), for GCM parameters and variants.
     */
    @Throws(GeneralSecurityException::class)
    fun f(): GcmKey {
        val parameters = v as GcmParameters?
        if (parameters != null) {
            val keyBytes = w as I2_2?
            if (keyBytes != null) {
                if (parameters.keySize != keyBytes.I()) {
                    throw GeneralSecurityException("Key size mismatch")
                }
                val noPrefix = GcmVariant.noPrefix
                if ((v as GcmParameters).variant !== noPrefix && x as Int? == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if ((v as GcmParameters).variant === noPrefix && x as Int? != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }
                u()
                return GcmKey(parameters, keyBytes, x as Int?)
            }
        }
        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    /**
     * backendName and priority are required, but the bytes in w may be null. For example, a
     * missing priority alone gives "Missing required properties: priority".
     */
    fun g(): TransportContext {
        var str = if (v as String? == null) " backendName" else ""
        if (x as Priority? == null) {
            str += " priority"
        }
        if (!str.isEmpty()) {
            throw IllegalStateException("Missing required properties:$str")
        }
        return TransportContext(v as String?, w as ByteArray?, x as Priority?)
    }

    /**
     * Returns the stored model for key when it is an instance of modelClass. A d0_2 factory whose
     * V_2 x is set gets the model re-attached through S_2.a first. Otherwise a new model is
     * created with key added to a copy of the default extras.
     */
    fun <T : androidx.lifecycle.Y_2> i(modelClass: Class<T>, key: String): T {
        val store = v as e0_2
        val existing = store.a.get(key) as androidx.lifecycle.Y_2?
        if (modelClass.isInstance(existing)) {
            val factory = w as b0_2
            val requeryFactory: d0_2? = if (factory is d0_2) factory else null
            if (requeryFactory != null) {
                val savedStateFactory = requeryFactory as V_2
                val lifecycle = savedStateFactory.x
                if (lifecycle != null) {
                    val registry = savedStateFactory.y!!
                    S_2.a(existing!!, registry, lifecycle)
                }
            }
            return existing as T
        }
        val extras = MutableExtras(x as Extras)
        extras.map.put(Z_2.b, key)
        // A factory without the extras overload raises AbstractMethodError, and creation falls
        // back to the class-only method.
        val model: T = try {
            (w as b0_2).x(modelClass, extras)
        } catch (e: AbstractMethodError) {
            (w as b0_2).b(modelClass)
        }
        val sameStore = v as e0_2
        // A model of another class stored under the same key is replaced, and b() is called on it.
        val previous = sameStore.a.put(key, model) as androidx.lifecycle.Y_2?
        previous?.b()
        return model
    }

    fun j(i: Int, z: Boolean): Boolean {
        return (w as TypedArray).getBoolean(i, z)
    }

    /**
     * A resource reference is resolved through the context. The TypedArray is used for inline
     * values, a zero id, or a null result from the context.
     */
    fun k(i: Int): ColorStateList? {
        if ((w as TypedArray).hasValue(i)) {
            val resourceId = (w as TypedArray).getResourceId(i, 0)
            if (resourceId != 0) {
                val context = v as Context
                val colorStateList = context.getColorStateList(resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return (w as TypedArray).getColorStateList(i)
    }

    /**
     * Returns -1 until D() has supplied an input.
     */
    fun l(): Long {
        val input = x as InputSource?
        return if (input != null) input.currentPosition() else -1L
    }

    fun m(i: Int, i2: Int): Int {
        return (w as TypedArray).getDimensionPixelOffset(i, i2)
    }

    fun n(i: Int, i2: Int): Int {
        return (w as TypedArray).getDimensionPixelSize(i, i2)
    }

    /**
     * A resource reference is resolved through ResourceLoader. Inline or missing values fall back
     * to the TypedArray.
     */
    fun o(i: Int): Drawable? {
        if ((w as TypedArray).hasValue(i)) {
            val resourceId = (w as TypedArray).getResourceId(i, 0)
            if (resourceId != 0) {
                return ResourceLoader.getDrawable(v as Context, resourceId)
            }
        }
        return (w as TypedArray).getDrawable(i)
    }

    /**
     * Unlike o(), returns null instead of reading the TypedArray when there is no resource id. The
     * lookup holds the manager's lock.
     */
    fun p(i: Int): Drawable? {
        if ((w as TypedArray).hasValue(i)) {
            val resourceId = (w as TypedArray).getResourceId(i, 0)
            if (resourceId != 0) {
                val manager = DrawableManager.get()
                val context = v as Context
                synchronized(manager) {
                    return manager.resourceManager.getDrawable(context, resourceId, true)
                }
            }
        }
        return null
    }

    /**
     * Creates an extension extractor reflectively with args, or returns null when the extension
     * class is absent. The lookup runs under w's lock.
     */
    fun q(vararg args: Any?): StreamExtractor? {
        val loaded = w as AtomicBoolean
        val constructor: Constructor<*>? = synchronized(loaded) {
            if ((w as AtomicBoolean).get()) {
                x as Constructor<*>?
            } else {
                // A found constructor is not stored, so every call repeats the lookup until a
                // ClassNotFoundException sets w.
                try {
                    (v as ReflectiveLoader).loadConstructor()
                } catch (unused: ClassNotFoundException) {
                    (w as AtomicBoolean).set(true)
                    x as Constructor<*>?
                } catch (e: Exception) {
                    // Any other lookup failure is wrapped and rethrown, and w stays false.
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        if (constructor == null) {
            return null
        }
        return try {
            constructor.newInstance(*args) as StreamExtractor
        } catch (e2: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e2)
        }
    }

    /**
     * Loads a font resource. A zero id or a restricted context gives null. x lazily gets one
     * TypedValue that every call reuses, and i2 and the callback go to the font loader.
     */
    fun r(i: Int, i2: Int, callback: FontCallback?): Typeface? {
        val resourceId = (w as TypedArray).getResourceId(i, 0)
        val typeface: Typeface? = null
        if (resourceId == 0) {
            return null
        }
        if (x as TypedValue? == null) {
            x = TypedValue()
        }
        val context = v as Context
        val value = x as TypedValue
        return if (!context.isRestricted) {
            FontLoader.load(context, resourceId, value, i2, callback, true)
        } else typeface
    }

    fun s(i: Int, i2: Int): Int {
        return (w as TypedArray).getInt(i, i2)
    }

    /**
     * Gives null when the provider is disabled or the lookup throws, for example a
     * SecurityException without location permission. The failure is only logged.
     */
    fun t(str: String): Location? {
        try {
            if ((w as LocationManager).isProviderEnabled(str)) {
                return (w as LocationManager).getLastKnownLocation(str)
            }
        } catch (e: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", e)
        }
        return null
    }

    /**
     * Computes the key's output prefix: empty for noPrefix, otherwise 5 bytes made of 0 or 1
     * followed by the 4-byte big-endian ID from x. Example: ID 258 with oneBytePrefix gives 01 00
     * 00 01 02.
     */
    fun u(): ByteSequence {
        when (u) {
            28 -> {
                val variant = (v as EaxParameters).variant
                return when {
                    variant === EaxVariant.noPrefix -> {
                        ByteSequence.copyOf(ByteArray(0))
                    }

                    variant === EaxVariant.zeroBytePrefix -> {
                        ByteSequence.copyOf(ByteBuffer.allocate(5).put(0.toByte()).putInt(x as Int).array())
                    }

                    variant === EaxVariant.oneBytePrefix -> {
                        ByteSequence.copyOf(ByteBuffer.allocate(5).put(1.toByte()).putInt(x as Int).array())
                    }

                    else -> throw IllegalStateException("Unknown AesEaxParameters.Variant: " + (v as EaxParameters).variant)
                }
            }

            else -> {
                val variant = (v as GcmParameters).variant
                return when {
                    variant === GcmVariant.noPrefix -> {
                        ByteSequence.copyOf(ByteArray(0))
                    }

                    variant === GcmVariant.zeroBytePrefix -> {
                        ByteSequence.copyOf(ByteBuffer.allocate(5).put(0.toByte()).putInt(x as Int).array())
                    }

                    variant === GcmVariant.oneBytePrefix -> {
                        ByteSequence.copyOf(ByteBuffer.allocate(5).put(1.toByte()).putInt(x as Int).array())
                    }

                    else -> throw IllegalStateException("Unknown AesGcmParameters.Variant: " + (v as GcmParameters).variant)
                }
            }
        }
    }

    fun v(i: Int, i2: Int): Int {
        return (w as TypedArray).getResourceId(i, i2)
    }

    /**
     * Role 0 returns its stored token; other roles ask the implementation in v.
     */
    fun w(): MediaSessionCompat.Token? {
        when (u) {
            0 -> return w as MediaSessionCompat.Token?
            else -> return (v as t_2).d()
        }
    }

    fun y(i: Int): String? {
        return (w as TypedArray).getString(i)
    }

    /**
     * Returns the distinct tags for a work spec id. A null id binds SQL NULL, and "= NULL" never
     * matches, so the list is empty. Calls from the main thread are rejected.
     */
    fun z(s: String?): ArrayList<String?> {
        val query = SqlQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        if (s == null) {
            query.bindNull(1)
        } else {
            query.bindString(s, 1)
        }
        (v as Database).assertNotMainThread()
        val cursor: Cursor = QueryRunner.query(v as Database, query, false)
        val arrayList: ArrayList<String?>
        try {
            arrayList = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // A NULL tag column is kept as a null entry rather than skipped.
                arrayList.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            // The cursor and query are released even when reading fails.
            cursor.close()
            query.release()
        }
        return arrayList
    }
}
