/*
 * The kinds of request or sharing action that a random event applies to.
 */
package com.valdevio.dallalia.presentation.enumeration

// 이벤트 종류
enum class RandomEventType {
    RECEPTION_REQUEST, RECEIPT_REQUEST, RESERVATION_REQUEST, SHARE_FEED
}
