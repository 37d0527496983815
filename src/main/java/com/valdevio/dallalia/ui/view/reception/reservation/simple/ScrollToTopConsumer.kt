/*
 * Rx consumer that casts each received value to NestedScrollView and calls fullScroll(FOCUS_DOWN)
 * on it; a value of any other type throws ClassCastException.
 */
package com.valdevio.dallalia.ui.view.reception.reservation.simple

import androidx.core.widget.NestedScrollView
import io.reactivex.rxjava3.functions.Consumer

object ScrollToTopConsumer : Consumer<Any> {
    private fun scrollToTop(view: NestedScrollView) {
        view.fullScroll(NestedScrollView.FOCUS_DOWN)
    }

    override fun accept(t: Any) {
        scrollToTop(t as NestedScrollView)
    }
}
