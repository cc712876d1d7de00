// Stand-in for the renamed kotlinx-serialization Json; hands on to the served one.
package json

import kotlinx.serialization.DeserializationStrategy

class Json private constructor() {
    companion object Default {
        fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T =
            kotlinx.serialization.json.Json.Default.decodeFromString(deserializer, string)
    }
}
