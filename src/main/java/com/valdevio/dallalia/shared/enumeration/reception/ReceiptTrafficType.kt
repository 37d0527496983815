/*
 * Three traffic-light levels, ordered GREEN, YELLOW, RED by ordinal.
 */
package com.valdevio.dallalia.shared.enumeration.reception

enum class ReceiptTrafficType {
    GREEN, YELLOW, RED
}
