/*
 * Declares one top-level Long duration, 200, shared across this package.
 */
package com.valdevio.dallalia.presentation.common.view.graphframework.core.animation

val FAST_ANIMATION_DURATION: Long = 200
