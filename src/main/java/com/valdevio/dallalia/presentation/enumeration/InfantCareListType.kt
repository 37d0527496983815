/*
 * Gives the Korean label for the checkup and vaccination lists.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class InfantCareListType(val type: String) {
    CHECK_UP("건강검진"),
    VACCINATION("예방접종")
}
