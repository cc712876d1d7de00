// Stand-in for the background-task plugin's runnable that calls one engine callback on the main thread.
package runners

import android.util.Log
import coroutines.CompletableDeferred
import engine.CallbackEngine
import kotlinx.serialization.json.Json
import payloads.BeforeTaskStartCallbackInfo
import payloads.TaskCallbackInfo

class CallbackRunnable(
    private val requestPayload: TaskCallbackInfo?,
    private val responsePayload: BeforeTaskStartCallbackInfo?,
    private val callbackName: String,
    private val engine: CallbackEngine,
    private val deferred: CompletableDeferred<String?>,
    private val kind: Int
) : Runnable {
    override fun run() {
        val reply = try {
            val argument = when {
                requestPayload != null -> Json.encodeToString(TaskCallbackInfo.serializer(), requestPayload)
                responsePayload != null -> Json.encodeToString(BeforeTaskStartCallbackInfo.serializer(), responsePayload)
                else -> null
            }
            engine.invoke(callbackName, argument)
        } catch (e: Exception) {
            Log.e("Callbacks", "Callback $callbackName failed", e)
            null
        }
        deferred.complete(reply)
    }
}
