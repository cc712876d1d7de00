// Stand-in for the background-task plugin's process-wide callback engine slot and its lock.
package payloads

import engine.CallbackEngine
import kotlinx.coroutines.sync.Mutex

object CallbackEngineHolder {
    @JvmField
    val mutex: Mutex = Mutex()

    @JvmField
    @Volatile
    var engine: CallbackEngine? = null
}
