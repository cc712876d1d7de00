// Stand-in for androidx.window's Android logger used by its specification checks.
package core

import android.util.Log

object AndroidLogger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
