/*
 * Turns an uncaught coroutine exception into two callbacks: the failure is reported first, then
 * completion is signalled.
 */
package app.chat

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class BootExceptionHandler(
    private val onFailedBoot: (Throwable) -> Unit,
    private val onCompletionBoot: () -> Unit,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        onFailedBoot(exception)

        // Runs after the failure callback, so completion fires on failure too.
        onCompletionBoot()
    }
}
