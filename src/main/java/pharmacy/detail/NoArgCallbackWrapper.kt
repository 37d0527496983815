/*
 * Function object that forwards each invoke to source, calling it exactly once per call.
 */
package pharmacy.detail

class NoArgCallbackWrapper(
    private val source: () -> Unit
) : () -> Unit {
    override fun invoke() {
        invokeSource()
    }

    fun invokeSource() {
        source()
    }
}
