/*
 * Ends the selected-users pipeline built in UserIdsLoader. Each list that reaches it is already
 * non-empty and has a changed set of ids, and it triggers one OnSubmitClick dispatch to the
 * calendar ViewModel.
 */
package com.valdevio.dallalia.ui.view.reception

import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import kotlinx.coroutines.flow.FlowCollector
import app.presentation.lorralor.LorraLorViewEvent

internal class ReservationUserIdsSink(
    private val fragment: ReceptionContainerFragment,
) : FlowCollector<Any?> {

    private suspend fun handleUserIds(
        users: List<WrappingUser>,
    ) {
        fragment.calendarViewModelOf().dispatch(LorraLorViewEvent.OnSubmitClick)
    }

    override suspend fun emit(value: Any?) {
        handleUserIds(value as List<WrappingUser>)
    }
}
