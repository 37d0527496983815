package com.valdevio.dallalia.presentation.common.view.graphframework.core.animation

/**
 * A void empty class for [ChartAnimationListener]
 */
class DummyChartAnimationListener : ChartAnimationListener {
    /**
     * Both callbacks do nothing, so this can fill a required non-null listener slot.
     */
    override fun onAnimationStarted() {
    }

    override fun onAnimationFinished() {
    }
}
