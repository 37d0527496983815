/*
 * Associates early-childhood check states with their type strings.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class EarlyChildhoodStateType(val type: String) {
    /**
     * NEED's type string is "CHECKED", not its own name.
     */
    NEED("CHECKED"),
    COMPLETE("COMPLETE"),
    RESERVATION_CONFIRM("RESERVATION_CONFIRM"),
    NONE("NONE"),
    NOT_CHECK("NOT_CHECK")
}
