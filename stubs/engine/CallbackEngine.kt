// Stand-in for the UI engine that runs the app's background callbacks by name.
package engine

import android.content.Context
import org.json.JSONObject

class CallbackEngine(val context: Context) {
    /** Callbacks by name: each gets the serialized argument and answers with a serialized reply or null. */
    @JvmField
    val callbacks = HashMap<String, (String?) -> String?>()

    init {
        // The plain callbacks answer from their argument: a task comes back as it was given, and
        // before-start answers with a status update for that task.
        callbacks["onTaskStartCallback"] = { it }
        callbacks["onAuthCallback"] = { it }
        callbacks["onTaskFinishedCallback"] = { null }
        callbacks["beforeTaskStartCallback"] = { argument ->
            argument?.let {
                JSONObject().put("taskId", JSONObject(it).getString("taskId")).put("status", "enqueued").toString()
            }
        }
    }

    fun invoke(name: String, argument: String?): String? {
        val callback = callbacks[name] ?: throw IllegalStateException("No callback named $name")
        return callback(argument)
    }
}
