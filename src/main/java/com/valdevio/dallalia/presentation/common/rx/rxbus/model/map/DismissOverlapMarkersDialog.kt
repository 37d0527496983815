package com.valdevio.dallalia.presentation.common.rx.rxbus.model.map

/**
 * Holds one boolean flag; instances are compared by that flag alone.
 */
data class DismissOverlapMarkersDialog(val show: Boolean)
