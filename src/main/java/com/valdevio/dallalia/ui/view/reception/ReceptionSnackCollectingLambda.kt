/*
 * Collects the approval view model's effect into a ReceptionSnackSink bound to this fragment,
 * suspending while collecting.
 */
package com.valdevio.dallalia.ui.view.reception

internal suspend fun ReceptionContainerFragment.collectReceptionSnacks() {
    approvalViewModelOf().effect.collect(ReceptionSnackSink(this@collectReceptionSnacks))
}
