/*
 * Starts five independent collectors in the given scope: reception events, states, side effects,
 * snacks, and navigation side effects routed to a ReceptionNavigationSink.
 */
package com.valdevio.dallalia.ui.view.reception

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterIsInstance
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction2

class LaunchCollectors(
    private val fragment: ReceptionContainerFragment
) {
    
    /**
     * Each launch returns at once, so invoke does not wait for any collection, and each collector
     * runs until it completes or the scope is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            fragment.collectReceptionEvents()
        }
        scope.launch {
            fragment.collectReceptionStates()
        }
        scope.launch {
            fragment.collectReceptionSideEffects()
        }
        scope.launch {
            fragment.collectReceptionSnacks()
        }
        scope.launch {
            // Only effects of type ReceptionAction2.SideEffect reach the sink.
            fragment.receptionViewModel().effects.filterIsInstance<ReceptionAction2.SideEffect>().collect(
                ReceptionNavigationSink(fragment)
            )
        }
    }
}
