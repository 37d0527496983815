/*
 * Defines the events the hospital detail screen sends and receives as one sealed hierarchy. These
 * cover user clicks, lifecycle steps, dialog results, page data and timer ticks. The nested
 * HospitalDetailEffect branch holds outputs such as opening the map, calling, copying or sharing a
 * link. Several members also implement HospitalDetailMarker, so they can be matched through that
 * interface as well.
 */
package com.valdevio.dallalia.feature.hospital.detail

import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import com.valdevio.dallalia.shared.enumeration.membership.MembershipUserType
import app.reception.ui.ButtonState2

sealed class HospitalDetailAction {
    object Initialized: HospitalDetailAction()
    /**
     * This click and the OpenMap effect both carry HospitalDetailMarker, so one match on the
     * marker catches both the click and its effect.
     */
    object ClickMap: HospitalDetailAction(), HospitalDetailMarker
    object ClickCall: HospitalDetailAction(), HospitalDetailMarker
    object Refreshed: HospitalDetailAction()
    data class ClickReceptionButton(val button: ButtonState2): HospitalDetailAction(), HospitalDetailMarker
    data class EnteredScreen(val payload: HospitalDetailPayload): HospitalDetailAction()
    /**
     * Effects extend HospitalDetailAction, so an exhaustive when over actions must also cover
     * them, either one by one or as HospitalDetailEffect as a whole.
     */
    sealed class HospitalDetailEffect: HospitalDetailAction() {
        data class SetVisibilityBottomButton(val visible: Boolean): HospitalDetailEffect()
        object OpenMap: HospitalDetailEffect(), HospitalDetailMarker
        object RequestLogin: HospitalDetailEffect()
        data class CallPhone(val tel: String): HospitalDetailEffect()
        data class CopyLink(val url: String): HospitalDetailEffect()
        data class ShareKakao(val url: String): HospitalDetailEffect()
        data class SetHospitalData(val data: String): HospitalDetailEffect()
    }
    object ClickRequestLogin: HospitalDetailAction(), HospitalDetailMarker
    object Loaded: HospitalDetailAction()
    object Resumed: HospitalDetailAction()
    object Retry: HospitalDetailAction()
    data class OnBackPressed(val canGoBack: Boolean): HospitalDetailAction()
    data class ReturnFromTreatmentsWaitingStatusDialog(val membershipUserType: MembershipUserType): HospitalDetailAction()
    object Dismissed: HospitalDetailAction()
    object Closed: HospitalDetailAction()
    object Confirmed: HospitalDetailAction()
    data class TimeTick(val second: Int): HospitalDetailAction()
}
