/*
 * View, window and context helpers for fade and height animations, secure-window and status-bar
 * settings, margins, the keyboard and toasts. collapse stores the view's measured height in its
 * tag, keyed by its id, and expand reads that tag back. Both animate layoutParams.height frame by
 * frame and then set it back to WRAP_CONTENT. The toast functions hand off to ToastHelper.
 */
package app.ui

import androidx.core.content.ContextCompat
import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.MarginLayoutParams
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import app.config.FeatureFlags
import androidx.core.view.WindowInsetsControllerCompat

const val ANIMATION_DURATION = 300L

fun View.fadeIn() {
    this.animate()
        .alpha(1f)
        .setDuration(ANIMATION_DURATION)
        .withStartAction { makeVisible() }
        .start()
}

private fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.fadeOut() {
    this.animate()
        .alpha(0f)
        .setDuration(ANIMATION_DURATION)
        .withEndAction { makeGone() }
        .start()
}

private fun View.makeGone() {
    visibility = View.GONE
}

fun View.collapse(
    iconView: ImageView? = null,
    icon: Int? = null,
    callback: () -> Unit = {},
) {
    // Measuring with UNSPECIFIED gives the content's natural height, which is the animation's
    // start value.
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    val initialHeight = measuredHeight
    // Stored under the view's id so that expand can read it back later.
    setTag(id, initialHeight)
    ValueAnimator.ofInt(initialHeight, 0).apply {
        addUpdateListener { valueAnimator ->
            layoutParams = layoutParams.apply {
                height = valueAnimator.animatedValue as Int
            }
        }
        addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // At the end the view is hidden, the callback runs and the height goes back to
                // WRAP_CONTENT, so a later measure does not stay stuck at 0.
                visibility = View.GONE
                callback()
                layoutParams.height = WRAP_CONTENT
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        duration = ANIMATION_DURATION
        start()
    }
    // The icon is swapped at once, not when the animation ends, and only when both iconView and
    // icon are non-null.
    if (icon != null) {
        iconView?.run {
            visibility = View.VISIBLE
            setImageResource(icon)
        }
    }
}

fun View.expand(
    iconView: ImageView? = null,
    icon: Int? = null,
    callback: () -> Unit = {},
) {
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    // Either branch yields the fresh measurement: a stored value equal to it is kept, a different
    // one is replaced by it, and a missing tag also falls back to it.
    val height = getTag(id)?.let {
        val measuredHeight = measuredHeight
        if (it as Int != measuredHeight) {
            measuredHeight
        } else {
            it
        }
    } ?: measuredHeight
    ValueAnimator.ofInt(0, height).apply {
        addUpdateListener { valueAnimator ->
            layoutParams = layoutParams.apply {
                this.height = valueAnimator.animatedValue as Int
            }
        }
        addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The callback runs when the animation starts, just before the view is made
                // visible.
                callback()
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) =
                Unit

            override fun onAnimationEnd(animation: Animator) {
                // Returns the height to WRAP_CONTENT after the last frame, so later content
                // changes can resize the view.
                layoutParams.height = WRAP_CONTENT
            }

            override fun onAnimationCancel(animation: Animator) =
                Unit

            override fun onAnimationRepeat(animation: Animator) =
                Unit
        })
        duration = ANIMATION_DURATION
        start()
    }
    if (icon != null) {
        iconView?.run {
            visibility = View.VISIBLE
            setImageResource(icon)
        }
    }
}

fun Window.setSecure() {
    // FLAG_SECURE keeps the window's content out of screenshots and is added only when the feature
    // flag is on.
    if (FeatureFlags.secureScreens) {
        addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}

fun View.setMargins2(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
) {
    // Views whose layout params carry no margins are left unchanged.
    if (layoutParams is MarginLayoutParams) {
        (layoutParams as MarginLayoutParams).setMargins(
            left,
            top,
            right,
            bottom,
        )
        requestLayout()
    }
}

/**
 * Set the top status bar to be light or dark.
 */
fun Activity.setLightStatusBar(light: Boolean = true) {
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    // true gives dark status bar icons for use on a light background.
    controller.isAppearanceLightStatusBars = light
}

fun Context.showKeyboard(target: View) {
    // SHOW_IMPLICIT asks for the keyboard without forcing it; if the service is unavailable
    // nothing happens.
    ContextCompat.getSystemService(this, InputMethodManager::class.java)
        ?.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
}

fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    ToastHelper.show(this, message, duration)
}

fun Context.showCenteredToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    ToastHelper.showCentered(this, message, duration)
}
