package app.recorddetail

import z0.X0_2

// Runs the state's suspending k() call from a launched effect.
internal suspend fun CollectStateSuspend(state: X0_2) {
    // This returns when k() returns, and any exception from it reaches the calling effect.
    state.k()
}
