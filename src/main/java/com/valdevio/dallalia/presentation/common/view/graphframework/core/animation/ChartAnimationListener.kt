package com.valdevio.dallalia.presentation.common.view.graphframework.core.animation

import java.util.EventListener

/**
 * Interface that you can use if you want to receive notification when different chart animations starts and finishes.
 */
interface ChartAnimationListener : EventListener {
    /**
     * Implementers must supply both callbacks; DummyChartAnimationListener gives empty ones.
     */
    fun onAnimationStarted()
    fun onAnimationFinished()
}
