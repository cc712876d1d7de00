// Stand-in for the background-task plugin's runnable that creates the callback engine on the main thread.
package handlers

import android.content.Context
import android.util.Log
import coroutines.CompletableDeferred
import engine.CallbackEngine
import payloads.CallbackEngineHolder

class StorageCallback(
    private val context: Context,
    private val kind: Int,
    private val deferred: CompletableDeferred<CallbackEngine?>
) : Runnable {
    override fun run() {
        val engine = try {
            CallbackEngine(context).also { CallbackEngineHolder.engine = it }
        } catch (e: Exception) {
            Log.e("Callbacks", "Callback engine could not start", e)
            null
        }
        deferred.complete(engine)
    }
}
