package com.valdevio.dallalia.presentation.common.view.graphframework.core.animation

import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.Viewport

/**
 * Use to animate viewport scale and scroll. It will allow to change viewport to a given target as a single smooth animation.
 */
interface ChartViewportAnimator {
    /**
     * Starts animation, duration time and interpolator are predefined.
     */
    fun startAnimation(startViewport: Viewport, targetViewport: Viewport)

    /**
     * Starts animation with custom duration, interpolator depends on specific implementation.
     */
    fun startAnimation(startViewport: Viewport, targetViewport: Viewport, duration: Long)

    fun cancelAnimation()

    /**
     * A function here, while PieChartRotationAnimator exposes the same check as a property.
     */
    fun isAnimationStarted(): Boolean

    /**
     * The listener cannot be null; pass DummyChartAnimationListener when no callbacks are wanted.
     */
    fun setChartAnimationListener(animationListener: ChartAnimationListener)
}
