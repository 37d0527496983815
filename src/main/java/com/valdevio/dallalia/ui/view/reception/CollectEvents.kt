package com.valdevio.dallalia.ui.view.reception

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The container's page collectors: each page's state goes to the reception view model, the container's
 * state to its buttons and progress, and the hospital's prerequisites to the pages. Each runs in its own
 * coroutine, as in [LaunchCollectors].
 */
class CollectEvents(
    private val fragment: ReceptionContainerFragment
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch { CollectReceptionState(fragment)() }
        scope.launch { ReceptionStateLoader(fragment).load() }
        scope.launch { CalendarStateLoader(fragment).load() }
        scope.launch { CollectReceiptFlow(fragment)() }
        scope.launch { CollectActionFlow(fragment)() }
        scope.launch { CollectTelvoLin(fragment)() }
        scope.launch { UserIdsLoader(fragment).load() }
        scope.launch { PassIntentArguments(fragment)() }
    }
}
