package coroutine

/** The same call as app.coroutine.runCatchingSuspend, under the package some repositories import. */
suspend fun runCatchingSuspend(block: suspend () -> Unit): Result<Unit> =
    app.coroutine.runCatchingSuspend(block)
