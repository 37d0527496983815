/*
 * Models register actions as a closed hierarchy with two sealed branches: UpdateAction carries
 * values to store, and SideEffect carries one-off requests. A `when` over either branch can
 * therefore be exhaustive without an else.
 */
package com.valdevio.dallalia.feature.growth.register

import app.core.EventHub

sealed class RegisterAction {

    sealed class UpdateAction : RegisterAction() {

        /**
         * Carries the user id, family member id and date together, so one action sets all three at
         * once.
         */
        data class Init(
            val userId: String,
            val familyMemberId: String,
            val date: String
        ) : UpdateAction()

        data class UpdateDate(
            val date: String
        ) : UpdateAction()

        data class UpdateCompleteButtonEnabled(
            val enabled: Boolean
        ) : UpdateAction()

        /**
         * Height and weight are nullable Doubles, so an update can also carry no value.
         */
        data class UpdateHeight(
            val height: Double?
        ) : UpdateAction()

        data class UpdateWeight(
            val weight: Double?
        ) : UpdateAction()

    }

    sealed class SideEffect : RegisterAction() {

        /**
         * The parameterless effects are singleton objects: they compare by identity and carry no
         * data.
         */
        object Dismiss : SideEffect()

        object Complete : SideEffect()

        object Refresh : SideEffect()

        object Navigate : SideEffect()

        data class ShowSnackBar(
            val message: String
        ) : SideEffect()

        data class ShowCalendarDialog(
            val birthdate: String
        ) : SideEffect()

        data class SendEventBus(
            val event: EventHub.Event.Measurement
        ) : SideEffect()

    }
}
