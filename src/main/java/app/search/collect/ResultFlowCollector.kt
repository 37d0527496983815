/*
 * Suspending callback that ignores its scope argument and calls k on the held state.
 */
package app.search.collect

import wr.O_2
import z0.X0_2

class ResultFlowCollector(
    private val state: X0_2
) : suspend (O_2) -> Unit {
    override suspend fun invoke(scope: O_2) {
        state.k()
    }
}
