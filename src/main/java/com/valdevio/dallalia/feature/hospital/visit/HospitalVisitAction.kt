/*
 * Defines, as subtypes of one sealed class, every event the hospital visit screen can send, so a
 * when over it can be checked for exhaustiveness. Singleton objects stand for events with no
 * payload, such as the header, footer, confirm, back, retry and dismiss clicks. Data classes carry
 * what a handler needs: a hospital id and title, the chosen ButtonState2, a login flag, a
 * membership type or a second count.
 */
package com.valdevio.dallalia.feature.hospital.visit

import com.valdevio.dallalia.shared.enumeration.membership.MembershipUserType
import app.reception.ui.ButtonState2

sealed class HospitalVisitAction {
    object ClickHeaderButton : HospitalVisitAction()

    data class ClickHospitalItem(val hospitalId: String, val title: String) : HospitalVisitAction()

    /**
     * 당일 접수
     */
    data class ClickReceiptToday(val hospitalId: String, val hospitalTitle: String) :
        HospitalVisitAction()

    /**
     * 예약 타 날짜
     */
    data class ClickReservationOtherDay(val hospitalId: String, val hospitalTitle: String) :
        HospitalVisitAction()

    /**
     * 버튼 클릭
     */
    data class ClickReceptionButton(
        val hospitalId: String,
        val title: String,
        val button: ButtonState2
    ) : HospitalVisitAction()

    object ClickFooterButton : HospitalVisitAction()

    object ClickConfirmButton : HospitalVisitAction()

    data class ClickShowWaitingStatusButton(val hospitalId: String) : HospitalVisitAction()

    data class LogIn(val isResumed: Boolean) : HospitalVisitAction()

    object ClickBackButton : HospitalVisitAction()

    object ClickRetry : HospitalVisitAction()

    object ClickDismiss : HospitalVisitAction()

    data class ReturnFromTreatmentsWaitingStatusDialog(val membershipUserType: MembershipUserType) :
        HospitalVisitAction()

    object ClickShowVisitedHospitals : HospitalVisitAction()

    object ScreenStarted : HospitalVisitAction()

    data class TimeTick(val second: Int) : HospitalVisitAction()
}
