package com.valdevio.dallalia.ui.view.reception

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchCollectors(
    private val fragment: ReceptionContainerFragment
) {
    
    /**
     * Each collector gets its own coroutine because collect suspends until its flow ends. Run in
     * sequence, the first one would keep the rest from starting.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            ReceptionEventCollectingLambda(fragment)()
        }
        scope.launch {
            ReceptionStateCollectingLambda(fragment)()
        }
        scope.launch {
            ReceptionSideEffectCollectingLambda(fragment)()
        }
        scope.launch {
            ReceptionSnackCollectingLambda(fragment)()
        }
        scope.launch {
            fragment.receptionViewModel().navigationFlow().collect(
                ReceptionNavigationSink(fragment)
            )
        }
    }
}
