package com.valdevio.dallalia.shared.enumeration.hospital

/**
 * Adding a constant mid-list shifts the ordinal of every later constant.
 */
enum class ServiceType {
    RECEIPT, // 접수
    RECEIPT_SCHEDULE,
    RESERVATION, // 예약
    WAITINGS, // 대기 순서
    SELF_DESK, // 무인 접수
    SELF_DESK_POLICY, // 무인 접수 정책
    TELEMEDICINE,
    PAYMENT, // 수납
    PAPER, // 서류 발급
    EXAMINATION, // 검진 예약
    QR_READER
}
