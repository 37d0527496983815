package bo.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits one second, then hands a new [k9_2] to the owner
 */
class a1_2(
    private val owner: b1_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay suspends without blocking and is cancellable; if cancelled here, owner never
        // receives the value.
        delay(1000)
        owner.a(k9_2())
    }
}
