// Stand-in for the background-task plugin's serialized task handed to the engine's callbacks.
package payloads

import kotlinx.serialization.Serializable

@Serializable
data class TaskCallbackInfo(
    val taskId: String,
    val url: String = "",
    val headers: Map<String, String> = emptyMap()
)
