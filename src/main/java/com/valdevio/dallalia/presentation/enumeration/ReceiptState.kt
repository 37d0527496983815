package com.valdevio.dallalia.presentation.enumeration

/**
 * 접수 가능 상태
 * POSSIBILITY: 접수 가능.
 * SERVICE_DISABLE: 접수 서비스 제공 불가.
 * HOLIDAY: 접수 오늘 휴무.
 * HOSPITAL_CLOSE_DAY: 접수 불가(진료 마감).
 * LUNCH_TIME 접수 불가(점심시간).
 * DINNER_TIME 접수 불가(저녁시간)
 * PAUSE 접수 일시 정지
 * AVAILABLE_TIME_BEFORE 접수 가능 시간이 아님(접수 가능 시간 전)
 * AVAILABLE_TIME_AFTER 접수 가능 시간이 아님(접수 가능 시간 후)
 * DISCONNECT_AGENT 네트워크 장애로 인한 접수 서비스 제공 불가
 * PEAKTIME_RECEIPT_LIMIT 피크타임 접수 제한
 * VISIT_ONLY 접수 불가. 내원접수만 가능
 */
enum class ReceiptState {
    /**
     * CLOSE_DAY has no entry above and is a separate constant from HOSPITAL_CLOSE_DAY. Only
     * POSSIBILITY allows receipt.
     */
    POSSIBILITY,
    SERVICE_DISABLE,
    HOLIDAY,
    CLOSE_DAY,
    HOSPITAL_CLOSE_DAY,
    LUNCH_TIME,
    DINNER_TIME,
    PAUSE,
    AVAILABLE_TIME_BEFORE,
    AVAILABLE_TIME_AFTER,
    DISCONNECT_AGENT,
    PEAKTIME_RECEIPT_LIMIT,
    VISIT_ONLY
}
