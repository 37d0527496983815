/*
 * Selection state for a vaccination item, each carrying its name as a string.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class VaccinateStateType(val type: String) {
    /**
     * 항목 선택
     */
    CHECKED("CHECKED"),
    NONE("NONE")
}
