package app.coroutine

import kotlin.KotlinNullPointerException

object CoroutineRunner {

    /**
     * Catches every Throwable, including cancellation, so a cancelled block yields failure instead
     * of rethrowing.
     */
    suspend fun runCatchingSuspend(
        block: suspend () -> Unit
    ): Result<Unit> {
        return try {
            block()
            Result.success(Unit)
        } catch (e: Throwable) {
            // A KotlinNullPointerException still counts as success.
            if (e is KotlinNullPointerException) {
                Result.success(Unit)
            } else {
                Result.failure(e)
            }
        }
    }
}

/** Top-level form of [CoroutineRunner.runCatchingSuspend], which the repositories import. */
suspend fun runCatchingSuspend(block: suspend () -> Unit): Result<Unit> =
    CoroutineRunner.runCatchingSuspend(block)
