/*
 * Screen orientation: landscape or portrait.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class ScreenType {
    LANDSCAPE, PORTRAIT
}
