/*
 * Identifies which kind of list a bottom sheet shows.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class BottomSheetListType {
    DEFAULT, QUESTIONNAIRE, RECEIPT_DOCTOR_OFFICE
}
