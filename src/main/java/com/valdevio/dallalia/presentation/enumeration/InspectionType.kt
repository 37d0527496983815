/*
 * Classifies a person's checkup status and tells whether the status meets a check.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class InspectionType {
    NOT_APPLICABLE,
    NOT_MYSELF,
    HAS_INSPECTION, // 검진
    HAS_RECEPTION, // 접수
    NOT_USE_DDOCDOC,
    READY;

    /**
     * Any constant added later falls to the else branch and returns false unless it is listed.
     */
    fun checkInspectionType(): Boolean {
        return when (this) {
            NOT_MYSELF, NOT_USE_DDOCDOC, HAS_INSPECTION, READY -> true
            else -> false
        }
    }
}
