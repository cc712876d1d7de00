// Stand-in for androidx.window's ValidSpecification (a value that passed its checks).
package core

class ValidSpecification(
    @JvmField val value: Any,
    @JvmField val verificationMode: Int,
    @JvmField val logger: AndroidLogger
)
