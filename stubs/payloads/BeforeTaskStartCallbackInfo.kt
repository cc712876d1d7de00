// Stand-in for the background-task plugin's serialized task status update.
package payloads

import kotlinx.serialization.Serializable

@Serializable
data class BeforeTaskStartCallbackInfo(
    val taskId: String,
    val status: String
)
