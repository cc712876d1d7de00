// Stand-in for the renamed kotlinx-coroutines CompletableDeferred; hands on to the served one.
package coroutines

typealias CompletableDeferred<T> = kotlinx.coroutines.CompletableDeferred<T>

fun <T> CompletableDeferred(): CompletableDeferred<T> = kotlinx.coroutines.CompletableDeferred()
