/*
 * Wraps a callback that takes no arguments and returns nothing, so it can be passed around as a
 * single value.
 */
package com.valdevio.dallalia.presentation.common.rx.rxbus.model

data class Click(val action: () -> Unit)
