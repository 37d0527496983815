/*
 * Lists three traffic-light levels, GREEN, YELLOW and RED, carrying no data.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class ReceiptTrafficType {
    GREEN, YELLOW, RED
}
