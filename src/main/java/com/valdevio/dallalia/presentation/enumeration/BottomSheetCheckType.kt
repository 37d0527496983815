/*
 * Names the kinds of bottom-sheet check; only a prescription check exists.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class BottomSheetCheckType {
    PRESCRIPTION
}
