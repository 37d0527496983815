/*
 * Wraps a frame view that can slide itself out of sight, either on demand or after a countdown.
 * setDismissTimer starts a one-second Timer whose DismissTimerTask counts ticks and, once past the
 * limit, calls playHideAnimation on the main thread.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.valdevio.dallalia.R
import java.util.Timer
import kotlin.jvm.internal.Ref

open class CustomSnackBarView : FrameLayout {

    /**
     * Loaded in both constructors, so it is set before playHideAnimation can run.
     */
    lateinit var hideAnimation: Animation
    /**
     * Internal so DismissTimerTask can cancel it and reset it to null when the countdown ends.
     */
    internal var dismissTimer: Timer? = null

    constructor(context: Context) : super(context) {
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down)
    }

    open fun playHideAnimation() {
        if (visibility == View.VISIBLE) {
            startAnimation(hideAnimation)
        }
    }

    open fun setDismissTimer(seconds: Int) {

        // elapsed seconds, advanced once per timer tick
        val counter = Ref.IntRef()

        val dismissTask = DismissTimerTask(counter, seconds, this)

        dismissTimer = Timer()
        // The first tick runs at once, so with seconds = 3 the counter reads 1, 2, 3, 4 at 0, 1,
        // 2, 3 s, and the view hides about 3 s after this call; seconds = 0 hides on the first
        // tick.
        dismissTimer!!.schedule(dismissTask, 0, 1000)
    }
}
