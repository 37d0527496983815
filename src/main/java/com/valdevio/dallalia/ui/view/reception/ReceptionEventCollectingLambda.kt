/*
 * Collects the user info view model's effect flow into a ReceptionEventSink bound to this
 * fragment, suspending while collection runs.
 */
package com.valdevio.dallalia.ui.view.reception

internal suspend fun ReceptionContainerFragment.collectReceptionEvents() {
    userInfoViewModelOf().effectFlow.collect(ReceptionEventSink(this@collectReceptionEvents))
}
