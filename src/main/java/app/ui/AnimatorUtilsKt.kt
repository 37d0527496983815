/*
 * Runs each animator update through a block, cancelling the animator if the block throws.
 */
package app.ui

import android.animation.ValueAnimator

fun ValueAnimator.addSafeUpdateListener(block: (ValueAnimator) -> Unit) {
    addUpdateListener { animator ->
        runCatching { block(animator) }.onFailure {
            cancel()
        }
    }
}
