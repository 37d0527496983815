/*
 * Defines the events the recent-visited hospital screen's view model receives from its dispatcher,
 * in two groups. StateUpdate events carry new values that the view model folds into its state.
 * SideEffect events carry one-off requests that it forwards to the UI unchanged: navigation,
 * dialogs, snack bars, timer starts and list reloads.
 */
package com.valdevio.dallalia.feature.hospital.visit

import com.valdevio.dallalia.feature.hospital.detail.dialog.SelectReceptionPayload

sealed class RecentVisitedHospitalEvent {
    sealed class StateUpdate : RecentVisitedHospitalEvent() {
        object MarkInitialized : StateUpdate()
        /**
         * Carries both the list and the current second, so the reducer replaces items and
         * currentTimerSecond in a single update.
         */
        data class TimeTick(
            val items: List<ListItem2>,
            val currentTimerSecond: Int,
        ) : StateUpdate()

        /**
         * Despite its name, this carries only a list; the reducer swaps in these items and touches
         * no separate visibility flag.
         */
        data class UpdateHeaderVisible(
            val items: List<ListItem2>,
        ) : StateUpdate()

        /**
         * isEmpty is passed separately from items and drives emptyLayoutVisible on its own, so the
         * two can disagree if the sender builds them that way.
         */
        data class UpdateList(
            val items: List<ListItem2>,
            val isEmpty: Boolean,
        ) : StateUpdate()


        data class UpdateNotLoginLayoutVisible(
            val visible: Boolean,
        ) : StateUpdate()
    }

    sealed class SideEffect : RecentVisitedHospitalEvent() {
        object NaviBack : SideEffect()
        object NaviToHome : SideEffect()
        /**
         * Carries userSSN as well as the id and title, unlike the other hospital navigation
         * effects.
         */
        data class NaviToSolriVia(
            val id: String,
            val title: String,
            val userSSN: String,
        ) : SideEffect()

        data class NaviToHospitalDetail(
            val id: String,
            val title: String,
        ) : SideEffect()

        object NaviToHospitalSearch : SideEffect()
        object NaviToMembership : SideEffect()
        data class NaviToReceipt(
            val id: String,
            val title: String,
        ) : SideEffect()

        data class NaviToReservation(
            val id: String,
            val title: String,
        ) : SideEffect()

        object ShowLoginRequiredDialog : SideEffect()

        /**
         * Carries the first item's coordinates as latitude and longitude in degrees.
         */
        data class SendFirstItemPosition(
            val lat: Double,
            val lng: Double,
        ) : SideEffect()

        object RefreshList : SideEffect()

        data class ShowSelectReceptionDateDialog(
            val payload: SelectReceptionPayload,
        ) : SideEffect()

        data class ShowSnackBar(
            val message: String,
        ) : SideEffect()

        object ReloadList : SideEffect()

        data class StartTimer(val time: Int) : SideEffect()

        data class ShowWaitingStatusDialog(val hospitalId: String) : SideEffect()
    }

}
