/*
 * Pairs each medical request state with a Korean guidance message and sorts states into arrive,
 * confirm, complete and cancel groups by checking list membership. RESERVATION_RECEIPT shares
 * RECEIVE's message but counts as confirm, not arrive. PENDING and RESERVATION_REQUEST are in no
 * group, so all four checks return false for them.
 */
package com.valdevio.dallalia.presentation.enumeration

import androidx.annotation.Keep

/**
 * message is a var on an enum singleton, so assigning it changes the text for every user of that
 * constant for the rest of the process.
 */
enum class MyMedicalState(var message: String) {
    RECEIPT_REQUEST("접수 완료 시, 푸시로 안내해드립니다.\n오류로 인해 취소될 경우, 재접수해주세요"),
    RECEIPT_CONFIRM("대기자 수는 병원 사정에 의해 변경될 수 있습니다.\n진료차례가 지난 경우 접수가 취소될 수 있습니다."),
    RECEIVE("병원에 내원 확인이 완료되었습니다.\n간호사분이 호명하면 진료실로 들어가주세요."),
    PAYMENT_WAIT(""),
    COMPLETE("메디링크에서 가까운 약국을 찾으시고 방문하세요."),
    RESERVATION_COMPLETE("메디링크에서 가까운 약국을 찾으시고 방문하세요."),
    RECEIPT_RETRACT("하루 3회 이상 취소 시, 하루 동안 접수가 제한됩니다."),
    RECEIPT_REJECT("하루 3회 이상 취소 시, 하루 동안 접수가 제한됩니다."),
    RECEIPT_CANCEL("하루 3회 이상 취소 시, 하루 동안 접수가 제한됩니다."),
    PENDING("대기자 수는 병원 사정에 의해 변경될 수 있습니다.\n진료차례가 지난 경우 접수가 취소될 수 있습니다."),
    @Keep RESERVATION_PENDING("대기자 수는 병원 사정에 의해 변경될 수 있습니다.\n진료차례가 지난 경우 접수가 취소될 수 있습니다."),
    RESERVATION_REQUEST("병원 진료 마감 시, 다음 진료시간에 예약이 확정됩니다.\n예약 변경을 원하시는 경우, 취소 후 다시 예약해주세요."),
    RESERVATION_CONFIRM("예약 변경을 원하시는 경우, 취소 후 다시 예약해주세요."),
    RESERVATION_RECEIPT("병원에 내원 확인이 완료되었습니다.\n간호사분이 호명하면 진료실로 들어가주세요."),
    RESERVATION_REJECT("3회 이상 미 방문으로 인한 취소 시, 3개월 간 예약이 제한됩니다."),
    RESERVATION_CANCEL("3회 이상 미 방문으로 인한 취소 시, 3개월 간 예약이 제한됩니다."),
    RESERVATION_RETRACT("3회 이상 미 방문으로 인한 취소 시, 3개월 간 예약이 제한됩니다."),

    @Keep RECEIPT_SCHEDULE_RETRACT(""),
    @Keep RECEIPT_SCHEDULE_REJECT(""),
    @Keep RECEIPT_SCHEDULE_REQUEST("");

    fun isArriveState(): Boolean {
        return listOf(RECEIVE).contains(this)
    }

    fun isConfirmState(): Boolean {
        return listOf(RECEIPT_CONFIRM, RESERVATION_CONFIRM, RESERVATION_RECEIPT).contains(this)
    }

    fun isCompleteState(): Boolean {
        return listOf(COMPLETE, RESERVATION_COMPLETE).contains(this)
    }

    fun isCancelState(): Boolean {
        return listOf(
            RECEIPT_CANCEL,
            RECEIPT_REJECT,
            RECEIPT_RETRACT,
            RESERVATION_REJECT,
            RESERVATION_CANCEL,
            RESERVATION_RETRACT
        ).contains(this)
    }
}
