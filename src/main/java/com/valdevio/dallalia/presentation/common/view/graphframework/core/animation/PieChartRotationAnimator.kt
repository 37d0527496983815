package com.valdevio.dallalia.presentation.common.view.graphframework.core.animation

/**
 * Use to animate rotation of PieChart.
 */
interface PieChartRotationAnimator {
    /**
     * Starts animation, duration time and interpolator are predefined.
     */
    fun startAnimation(startAngle: Float, endAngle: Float)

    fun cancelAnimation()

    val isAnimationStarted: Boolean

    /**
     * Same non-null rule as in ChartViewportAnimator: use DummyChartAnimationListener for no
     * callbacks.
     */
    fun setChartAnimationListener(animationListener: ChartAnimationListener)
}
