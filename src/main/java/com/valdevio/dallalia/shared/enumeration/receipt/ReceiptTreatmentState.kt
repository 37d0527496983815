/*
 * Receipt availability states that extend ReceiptState's names with peak-time, reservation and
 * closing states; VISIT_ONLY sits fifth here but last there, so only names correspond, not
 * ordinals.
 */
package com.valdevio.dallalia.shared.enumeration.receipt

enum class ReceiptTreatmentState {
    POSSIBILITY,
    SERVICE_DISABLE,
    HOLIDAY,
    CLOSE_DAY,
    VISIT_ONLY,
    HOSPITAL_CLOSE_DAY,
    LUNCH_TIME,
    DINNER_TIME,
    PAUSE,
    AVAILABLE_TIME_BEFORE,
    AVAILABLE_TIME_AFTER,
    DISCONNECT_AGENT,
    PEAKTIME_RECEIPT_LIMIT,
    PEAKTIME_RECEIPT_LIMIT_LUNCH_TIME,
    PEAKTIME_RECEIPT_LIMIT_DINNER_TIME,
    PEAKTIME_RECEIPT_LIMIT_END,
    EMPTY_RECEPTION_SYMPTOMS,
    RESERVATION_NOT_AVAILABLE,
    RESERVATION_FULL,
    CLOSE_TIME
}
