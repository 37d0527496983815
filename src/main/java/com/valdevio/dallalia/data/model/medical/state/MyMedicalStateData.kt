/*
 * Pairs each medical visit state with a fixed notice message; the message is the only data each
 * constant holds, and several constants share identical text, so states must be told apart by the
 * constant itself, not by its message.
 */
package com.valdevio.dallalia.data.model.medical.state

import androidx.annotation.Keep

enum class MyMedicalStateData(val message: String) {
    RECEIPT_REQUEST(
        message = "접수 완료 시, 푸시로 안내해드립니다.\n오류로 인해 취소될 경우, 재접수해주세요"
    ),
    RECEIPT_CONFIRM(
        message = "대기자 수는 병원 사정에 의해 변경될 수 있습니다.\n진료차례가 지난 경우 접수가 취소될 수 있습니다."
    ),

    RECEIVE(
        message = "병원에 내원 확인이 완료되었습니다.\n간호사분이 호명하면 진료실로 들어가주세요."
    ),

    RESERVATION_RECEIVE(
        message = "병원에 내원 확인이 완료되었습니다.\n간호사분이 호명하면 진료실로 들어가주세요."
    ),

    PAYMENT_WAIT(
        message = ""
    ),

    COMPLETE(
        message = "메디링크에서 가까운 약국을 찾으시고 방문하세요."
    ),

    RESERVATION_COMPLETE(
        message = "메디링크에서 가까운 약국을 찾으시고 방문하세요."
    ),

    /**
     * The retract, reject and cancel states for a direct receipt all share one text about the
     * daily cancellation limit.
     */
    RECEIPT_RETRACT(
        message = "하루 3회 이상 취소 시, 하루 동안 접수가 제한됩니다."
    ),

    RECEIPT_REJECT(
        message = "하루 3회 이상 취소 시, 하루 동안 접수가 제한됩니다."
    ),

    RECEIPT_CANCEL(
        message = "하루 3회 이상 취소 시, 하루 동안 접수가 제한됩니다."
    ),

    PENDING(
        message = "대기자 수는 병원 사정에 의해 변경될 수 있습니다.\n진료차례가 지난 경우 접수가 취소될 수 있습니다."
    ),

    RESERVATION_PENDING(
        message = "대기자 수는 병원 사정에 의해 변경될 수 있습니다.\n진료차례가 지난 경우 접수가 취소될 수 있습니다."
    ),
    RESERVATION_REQUEST(
        message = "병원 진료 마감 시, 다음 진료시간에 예약이 확정됩니다.\n예약 변경을 원하시는 경우, 취소 후 다시 예약해주세요."
    ),
    RESERVATION_CONFIRM(
        message = "예약 변경을 원하시는 경우, 취소 후 다시 예약해주세요."
    ),

    RESERVATION_RECEIPT(
        message = "병원에 내원 확인이 완료되었습니다.\n간호사분이 호명하면 진료실로 들어가주세요."
    ),

    /**
     * Reservation reject, cancel and retract all share one text about the restriction that follows
     * repeated missed visits.
     */
    RESERVATION_REJECT(
        message = "3회 이상 미 방문으로 인한 취소 시, 3개월 간 예약이 제한됩니다."
    ),
    RESERVATION_CANCEL(
        message = "3회 이상 미 방문으로 인한 취소 시, 3개월 간 예약이 제한됩니다."
    ),
    RESERVATION_RETRACT(
        message = "3회 이상 미 방문으로 인한 취소 시, 3개월 간 예약이 제한됩니다."
    ),

    @Keep
    RECEIPT_SCHEDULE_RETRACT(
        message = ""
    ),

    @Keep
    RECEIPT_SCHEDULE_REJECT(
        message = ""
    ),

    @Keep
    RECEIPT_SCHEDULE_REQUEST(
        message = ""
    ),
}
