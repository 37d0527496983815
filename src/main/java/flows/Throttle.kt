package flows

import app.flow.throttle as throttleFirst
import kotlinx.coroutines.flow.Flow

/** Lets an item through at most once per window (app.flow's throttle), called as a function. */
fun <T> throttle(flow: Flow<T>, windowMillis: Long): Flow<T> = flow.throttleFirst(windowMillis)
