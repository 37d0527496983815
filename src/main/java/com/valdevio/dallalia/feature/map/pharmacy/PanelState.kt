package com.valdevio.dallalia.feature.map.pharmacy

/**
 * Two panel states, Timer and Expand, carried by MapEvent.EndAnimation.
 */
sealed class PanelState {
    data object Timer : PanelState()
    data object Expand : PanelState()
}
