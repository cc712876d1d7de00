/*
 * Routes named task and auth callbacks to a CallbackEngine that is fetched when first needed, runs
 * each callback on the main thread and decodes its JSON reply into a payload type. It also holds a
 * set of static helpers: a WorkSpec next-run-time calculation with its migration step, access and
 * authentication token handling, and small path, database-wrapper and specification factories. The
 * four invoke methods all go through invokeCallbackWithSerialized, which first calls obtainEngine
 * and then posts a CallbackRunnable to the main looper, suspending until a CompletableDeferred is
 * completed. Both steps take CallbackEngineHolder.mutex in turn, and obtainEngine releases it
 * before the invocation takes it again, so the locks never nest. The invoke methods log failures
 * under the "Callbacks" tag and return null instead of throwing.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Path
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import broadcast.LocalBroadcastManager
import facebook.AuthenticationTokenManager.CurrentAuthenticationTokenChangedBroadcastReceiver
import core.AndroidLogger
import core.ValidSpecification
import coroutines.CompletableDeferred
import engine.CallbackEngine
import extractor.ExtractorInput
import extractor.SeekMap
import facebook.AccessToken
import facebook.AccessTokenManager
import facebook.AccessTokenSource
import facebook.AuthenticationToken
import facebook.AuthenticationTokenCache
import facebook.AuthenticationTokenManager
import facebook.FacebookException
import facebook.FacebookSdk
import handlers.StorageCallback
import holder.RefHolder
import java.util.ArrayList
import java.util.Date
import json.Json
import migration.AutoMigrationSpec
import ogg.OggSeeker
import org.json.JSONException
import org.json.JSONObject
import payloads.BeforeTaskStartCallbackInfo
import payloads.CallbackEngineHolder
import payloads.TaskCallbackInfo
import platform.FacebookRequestErrorClassification
import platform.FetchedAppSettingsManager
import platform.Utility
import policy.PolicyException
import policy.WorkDelayPolicy
import runners.CallbackRunnable
import sqlite.FrameworkSQLiteDatabase

class AuthCallbackManager() : OggSeeker, WorkDelayPolicy, AutoMigrationSpec {

    constructor(view: RecyclerView) : this()

    /**
     * Sends the payload under the name beforeTaskStartCallback, the only name
     * invokeCallbackWithSerialized decodes as BeforeTaskStartCallbackInfo, so the cast holds. It
     * returns null when no engine exists, when the callback reports null, or when anything throws.
     */
    suspend fun invokeBeforeTaskStartCallback(
        context: Context,
        onTaskStartPayload: TaskCallbackInfo?
    ): BeforeTaskStartCallbackInfo? {
        try {
            return invokeCallbackWithSerialized(
                context,
                "beforeTaskStartCallback",
                onTaskStartPayload
            ) as BeforeTaskStartCallbackInfo?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeBeforeTaskStartCallback", e)
            return null
        }
    }

    /**
     * Follows the same path as the other invoke methods; the name onTaskStartCallback falls to the
     * TaskCallbackInfo decoder.
     */
    suspend fun invokeOnTaskStartCallback(
        context: Context,
        payload: TaskCallbackInfo?
    ): TaskCallbackInfo? {
        try {
            return invokeCallbackWithSerialized(
                context,
                "onTaskStartCallback",
                payload
            ) as TaskCallbackInfo?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeOnTaskStartCallback", e)
            return null
        }
    }

    /**
     * Passes the payload as responsePayload instead of requestPayload, so the runnable receives it
     * in the other slot. The decoded reply is discarded and errors are only logged.
     */
    suspend fun invokeOnTaskFinishedCallback(
        context: Context,
        payload: BeforeTaskStartCallbackInfo?
    ) {
        try {
            invokeCallbackWithSerialized(
                context,
                "onTaskFinishedCallback",
                responsePayload = payload
            ) as TaskCallbackInfo?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeOnTaskFinishedCallback", e)
        }
    }

    /**
     * Runs onAuthCallback and returns the decoded TaskCallbackInfo, or null on any failure or
     * empty reply.
     */
    suspend fun invokeOnAuthCallback(
        context: Context,
        payload: TaskCallbackInfo?
    ): TaskCallbackInfo? {
        try {
            return invokeCallbackWithSerialized(
                context,
                "onAuthCallback",
                payload
            ) as TaskCallbackInfo?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeOnAuthCallback", e)
            return null
        }
    }

    /**
     * Returns the engine held in CallbackEngineHolder. When none is held, it posts a
     * StorageCallback to the main looper and suspends until that completes the deferred, then
     * returns whatever was delivered, possibly null. The mutex stays held for the whole wait, so
     * only one caller at a time can post a creation request.
     */
    suspend fun obtainEngine(context: Context): CallbackEngine? {
        val mutex = CallbackEngineHolder.mutex
        mutex.lock(null)
        try {
            val engine = CallbackEngineHolder.engine
            if (engine == null) {
                // the engine is created on the main thread
                val deferred = CompletableDeferred<CallbackEngine?>()
                Handler(Looper.getMainLooper()).post(StorageCallback(context, 28, deferred))
                return deferred.await()
            }
            return engine
        } finally {
            // Unlocking in finally releases the mutex even if await is cancelled or throws, which
            // matters because invokeCallbackWithSerialized locks the same mutex right after.
            mutex.unlock(null)
        }
    }

    /**
     * Returns null without posting anything when no engine is available. Otherwise it holds the
     * mutex from posting the runnable until the reply is decoded, so only one callback runs
     * through the engine at a time. The decoder is chosen by name: only beforeTaskStartCallback
     * yields BeforeTaskStartCallbackInfo and every other name is decoded as TaskCallbackInfo, so a
     * new callback name with a different reply type needs its own branch here.
     */
    suspend fun invokeCallbackWithSerialized(
        context: Context,
        callbackName: String,
        requestPayload: TaskCallbackInfo? = null,
        responsePayload: BeforeTaskStartCallbackInfo? = null
    ): Any? {
        val engine = obtainEngine(context)
        if (engine == null) {
            return null
        }

        val mutex = CallbackEngineHolder.mutex
        mutex.lock(null)
        try {
            // the callback runs on the main thread and reports its serialized result
            val deferred = CompletableDeferred<String?>()
            Handler(Looper.getMainLooper()).post(
                CallbackRunnable(requestPayload, responsePayload, callbackName, engine, deferred, 1)
            )
            val fetchedValueMaybe = deferred.await()
            // A null reply means the callback produced nothing to decode. Malformed JSON instead
            // throws from decodeFromString and reaches the caller's catch.
            if (fetchedValueMaybe == null) {
                return null
            }

            if (callbackName.equals("beforeTaskStartCallback")) {
                return Json.Default.decodeFromString(BeforeTaskStartCallbackInfo.Companion.serializer(), fetchedValueMaybe!!)
            }
            return Json.Default.decodeFromString(TaskCallbackInfo.Companion.serializer(), fetchedValueMaybe!!)
        } finally {
            mutex.unlock(null)
        }
    }

    override fun createSeekMap(): SeekMap {
        // unset duration
        return SeekMap.Unseekable(-9223372036854775807L)
    }

    /**
     * Rethrows the policy exception unchanged, so no value of the Any return type is ever
     * produced.
     */
    override fun handle(exception: PolicyException): Any {
        throw exception
    }

    /**
     * Rewrites a stored last_enqueue_time of 0 to -1, the value calculateNextRunTime checks for
     * one-time work. After this, such rows yield Long.MAX_VALUE instead of initialDelay counted
     * from time zero.
     */
    override fun onPostMigrate(db: FrameworkSQLiteDatabase) {
        db.execSQL("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0")
    }

    /**
     * Returns -1 for every input without consuming any bytes from it.
     */
    override fun read(input: ExtractorInput): Long {
        return -1L
    }

    override fun startSeek(targetGranule: Long) {}

    /**
     * Synchronized on this instance. Uses the app settings already held for the current
     * application id without sending a request, and falls back to the default classification when
     * none are held.
     */
    @Synchronized
    fun getErrorClassification(): FacebookRequestErrorClassification? {
        val appSettings = FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())
        if (appSettings == null) {
            return FacebookRequestErrorClassification.getDefaultErrorClassification()
        }
        return appSettings.errorClassification
    }

    companion object {
        /**
         * A mutable, nullable static, exposed directly as a Java field through JvmField; it starts
         * as null.
         */
        @JvmField
        var sharedInstance: AuthCallbackManager? = null

        /**
         * Takes the first case that matches, in a fixed order: a schedule override for periodic
         * work, then backoff, then the periodic schedule, then the one-time delay. An override on
         * non-periodic work is ignored and falls through to the later cases.
         */
        @JvmStatic
        fun calculateNextRunTime(
            isBackedOff: Boolean,
            runAttemptCount: Int,
            backoffPolicy: Int,
            backoffDelayDuration: Long,
            lastEnqueueTime: Long,
            periodCount: Int,
            isPeriodic: Boolean,
            initialDelay: Long,
            flexDuration: Long,
            intervalDuration: Long,
            nextScheduleTimeOverride: Long
        ): Long {
            // Long.MAX_VALUE means no override. From the second period on, an override of
            // lastEnqueueTime + 600000 is raised to lastEnqueueTime + 900000; in the first period
            // the override is returned as given.
            if (nextScheduleTimeOverride != Long.MAX_VALUE && isPeriodic) {
                if (periodCount != 0) {
                    // never earlier than 15 minutes after the last enqueue
                    val earliest = lastEnqueueTime + 900000L
                    if (nextScheduleTimeOverride < earliest) {
                        return earliest
                    }
                }
                return nextScheduleTimeOverride
            }
            if (isBackedOff) {
                // 2 selects linear backoff, anything else exponential
                val delay = if (backoffPolicy == 2) {
                    runAttemptCount * backoffDelayDuration
                } else {
                    Math.scalb(backoffDelayDuration.toFloat(), runAttemptCount - 1).toLong()
                }
                // the backoff is capped at five hours
                return (if (delay > 18000000L) 18000000L else delay) + lastEnqueueTime
            }
            if (isPeriodic) {
                val schedule = if (periodCount == 0) {
                    lastEnqueueTime + initialDelay
                } else {
                    lastEnqueueTime + intervalDuration
                }
                // Only in the first period, a flex window shorter than the interval moves the run
                // to the start of that window. For example, interval 3600000, flex 900000 and
                // initialDelay 0 give lastEnqueueTime + 2700000. Later periods run at
                // lastEnqueueTime + intervalDuration.
                return if (flexDuration != intervalDuration && periodCount == 0) {
                    intervalDuration - flexDuration + schedule
                } else {
                    schedule
                }
            }
            // For one-time work, -1 marks an unset enqueue time and yields Long.MAX_VALUE, so such
            // work gets no run time.
            if (lastEnqueueTime != -1L) {
                return lastEnqueueTime + initialDelay
            }
            return Long.MAX_VALUE
        }

        /**
         * Accepts version 1 or lower and rejects anything newer with FacebookException. A missing
         * required key throws JSONException, and an unknown source name makes
         * AccessTokenSource.valueOf throw. Three keys are optional: a missing expired_permissions
         * gives an empty list, a missing data_access_expiration_time gives Date(0), and a missing
         * graph_domain gives null.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun createFromJSONObject(jsonObject: JSONObject): AccessToken {
            if (jsonObject.getInt("version") > 1) {
                throw FacebookException("Unknown AccessToken serialization format.")
            }
            val token = jsonObject.getString("token")
            val expiresAt = Date(jsonObject.getLong("expires_at"))
            val permissionsArray = jsonObject.getJSONArray("permissions")
            val declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions")
            val expiredPermissionsArray = jsonObject.optJSONArray("expired_permissions")
            val lastRefresh = Date(jsonObject.getLong("last_refresh"))
            val source = AccessTokenSource.valueOf(jsonObject.getString("source"))
            val applicationId = jsonObject.getString("application_id")
            val userId = jsonObject.getString("user_id")
            val dataAccessExpirationTime = Date(jsonObject.optLong("data_access_expiration_time", 0L))
            val graphDomain: String? = jsonObject.optString("graph_domain", null)
            val permissions = Utility.jsonArrayToStringList(permissionsArray)
            val declinedPermissions = Utility.jsonArrayToStringList(declinedPermissionsArray)
            val expiredPermissions = if (expiredPermissionsArray == null) {
                ArrayList<String>()
            } else {
                Utility.jsonArrayToStringList(expiredPermissionsArray)
            }
            // The constructor takes applicationId and userId before the permission lists, an order
            // that differs from the reads above; each argument must stay in the position the
            // constructor expects.
            return AccessToken(
                token,
                applicationId,
                userId,
                permissions,
                declinedPermissions,
                expiredPermissions,
                source,
                expiresAt,
                lastRefresh,
                dataAccessExpirationTime,
                graphDomain
            )
        }

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? {
            return AccessTokenManager.getInstance().currentAccessToken
        }

        /**
         * Checks for the key first, so an absent key returns null instead of the JSONException
         * that getString would throw.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getStringOrNull(key: String, jsonObject: JSONObject): String? {
            if (jsonObject.has(key)) {
                return jsonObject.getString(key)
            }
            return null
        }

        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        @JvmStatic
        fun getWrappedDb(refHolder: RefHolder, sqLiteDatabase: SQLiteDatabase): FrameworkSQLiteDatabase {
            var wrappedDb = refHolder.value as FrameworkSQLiteDatabase?
            if (wrappedDb == null || wrappedDb.delegate != sqLiteDatabase) {
                wrappedDb = FrameworkSQLiteDatabase(sqLiteDatabase)
                refHolder.value = wrappedDb
            }
            return wrappedDb
        }

        @JvmStatic
        fun isCurrentAccessTokenActive(): Boolean {
            val accessToken = AccessTokenManager.getInstance().currentAccessToken
            return accessToken != null && !accessToken.isExpired
        }

        @JvmStatic
        fun setCurrentAuthenticationToken(authenticationToken: AuthenticationToken?) {
            val manager = AuthenticationTokenManager.instance
                ?: synchronized(AuthenticationTokenManager.lock) {
                    AuthenticationTokenManager.instance
                        ?: AuthenticationTokenManager(
                            LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext()),
                            AuthenticationTokenCache()
                        ).also { AuthenticationTokenManager.instance = it }
                }
            val oldToken = manager.currentAuthenticationToken
            manager.currentAuthenticationToken = authenticationToken
            val cache = manager.authenticationTokenCache
            if (authenticationToken != null) {
                try {
                    val jsonObject = authenticationToken.toJSONObject()
                    cache.sharedPreferences.edit()
                        .putString("com.facebook.AuthenticationManager.CachedAuthenticationToken", jsonObject.toString())
                        .apply()
                } catch (e: JSONException) {
                    // the token then stays uncached
                }
            } else {
                // Clearing the token also removes the cached copy and the Facebook cookies for the
                // application context.
                cache.sharedPreferences.edit()
                    .remove("com.facebook.AuthenticationManager.CachedAuthenticationToken")
                    .apply()
                Utility.clearFacebookCookies(FacebookSdk.getApplicationContext())
            }
            // The change broadcast goes out only when the old and new tokens differ, so setting
            // the same token twice notifies receivers once. The intent carries both tokens as
            // extras.
            if (!Utility.areObjectsEqual(oldToken, authenticationToken)) {
                val intent = Intent(
                    FacebookSdk.getApplicationContext(),
                    CurrentAuthenticationTokenChangedBroadcastReceiver::class.java
                )
                intent.action = "com.facebook.sdk.ACTION_CURRENT_AUTHENTICATION_TOKEN_CHANGED"
                intent.putExtra("com.facebook.sdk.EXTRA_OLD_AUTHENTICATION_TOKEN", oldToken)
                intent.putExtra("com.facebook.sdk.EXTRA_NEW_AUTHENTICATION_TOKEN", authenticationToken)
                manager.localBroadcastManager.sendBroadcast(intent)
            }
        }

        /**
         * Wraps the receiver with the given verification mode and the AndroidLogger object. As an
         * extension declared in the companion, it is in scope inside this class or wherever the
         * companion is the receiver.
         */
        @JvmStatic
        fun Any.startSpecification(verificationMode: Int): ValidSpecification {
            return ValidSpecification(this, verificationMode, AndroidLogger)
        }
    }
}
