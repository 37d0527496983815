/*
 * Adapts a value-returning lambda to () -> Unit, discarding its result.
 */
package app.dialog3

private class ReceiverInvoker(
    private val receiver: () -> Any?
) : () -> Unit {
    fun invokeReceiver() {
        receiver.invoke()
    }

    override fun invoke() {
        invokeReceiver()
    }
}
