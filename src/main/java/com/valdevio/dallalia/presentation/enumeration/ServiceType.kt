/*
 * Enumerates five service kinds, from receipt and reservation to self desk.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class ServiceType {
    RECEIPT,
    RESERVATION,
    WAITINGS,
    EXAMINATION_INFANTS,
    SELF_DESK
}
