/*
 * Timer task that counts the snack bar's elapsed seconds and hides it once the limit is passed. It
 * first stops its own ticks and shuts down the view's timer, then hands the hide animation to the
 * main thread.
 */
package com.valdevio.dallalia.component

import android.os.Handler
import android.os.Looper
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class DismissTimerTask(
    val counter: Ref.IntRef,
    val seconds: Int,
    val view: CustomSnackBarView
): TimerTask() {

    override fun run() {
        // The counter is created fresh in each setDismissTimer call, so it starts at 0 and counts
        // only this task's ticks.
        counter.element++
        if (counter.element > seconds) {
            val snackBarView = view
            // Stop this task's own ticks; purge() then reports whether it belonged to the view's timer.
            cancel()
            val timer = snackBarView.dismissTimer
            if (timer != null && timer.purge() > 0) {
                timer.cancel()
                snackBarView.dismissTimer = null
            }

            // View animations must start on the main thread; from any other thread the call is
            // posted to a main-looper Handler.
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                runHideAnimation(view)
            } else {
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post {
                    runHideAnimation(view)
                }
            }
        }
    }

    private fun runHideAnimation(view: CustomSnackBarView) {
        view.playHideAnimation()
    }
}
