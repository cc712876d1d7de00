// Stand-in for androidx.window's Android logger used by its specification checks.
package core

object AndroidLogger
