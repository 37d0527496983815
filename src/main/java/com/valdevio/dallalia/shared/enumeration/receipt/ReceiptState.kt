package com.valdevio.dallalia.shared.enumeration.receipt

/**
 * Same constants as TelvoLinState.Receipt, but a distinct type that does not convert to it.
 */
enum class ReceiptState {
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
