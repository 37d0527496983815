/*
 * Wraps a Material Snackbar behind a fluent builder: setters record the message, gravity, anchor
 * and bottom margin, then build or show constructs a BuiltSnackbar whose initializer creates the
 * Snackbar. After creation it sets the anchor, the animation mode and a whole-view click listener,
 * then adjusts gravity and bottom margin through the view's layout params.
 */
package ui.snackbar

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import app.click.DensityUtils

class BuiltSnackbar(
    builder: Builder,
) {
    val snackbar: Snackbar = Snackbar.make(
        builder.rootView.context,
        builder.rootView,
        builder.message,
        Snackbar.LENGTH_SHORT,
    ).apply {
        anchorView = builder.anchorView
        setAnimationMode(builder.animationMode)
        // A tap anywhere on the snackbar runs the action listener
        view.setOnClickListener {
            builder.actionListener(this)
        }
    }.also {
        // Runs after apply, so the layout changes act on the fully configured view. Only
        // FrameLayout or CoordinatorLayout params are changed; any other type is left as it is.
        it.view.applyGravity(builder.gravity)
        it.view.applyBottomMargin(builder.bottomMargin)
    }

    private fun View.applyGravity(gravity: Int) {
        val lp = layoutParams

        when (lp) {
            is FrameLayout.LayoutParams -> {
                lp.gravity = gravity
            }

            is CoordinatorLayout.LayoutParams -> {
                lp.gravity = gravity
            }
        }

        // Reassigning layoutParams goes through setLayoutParams, which requests a new layout so
        // the changed gravity is applied.
        layoutParams = lp
    }

    private fun View.applyBottomMargin(bottomMargin: Int) {
        val lp = layoutParams

        when (lp) {
            is FrameLayout.LayoutParams -> {
                // Keeps the existing left, top and right margins and replaces only the bottom one,
                // in pixels.
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, bottomMargin)
            }

            is CoordinatorLayout.LayoutParams -> {
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, bottomMargin)
            }
        }

        layoutParams = lp
    }

    class Builder (
        val rootView: View,
    ) {
        var message: String = ""
            private set
        private var duration: Int = Snackbar.LENGTH_SHORT
        var gravity: Int = Gravity.BOTTOM
            private set
        var anchorView: View? = null
            private set
        var actionListener: (Snackbar) -> Unit = { dismissSnackbar(it) }
            private set
        var animationMode: Int = Snackbar.ANIMATION_MODE_FADE
            private set
        var bottomMargin: Int = DensityUtils.dpToPx(24)
            private set

        fun build(): Snackbar = BuiltSnackbar(this).snackbar

        fun setMessage(message: String) = apply {
            this.message = message
        }

        fun setGravity(gravity: Int) = apply {
            this.gravity = gravity
        }

        fun setAnchorView(anchorView: View) = apply {
            this.anchorView = anchorView
        }

        /**
         * Overwrites any earlier setBottomMargin value; whichever call comes last wins.
         */
        fun setLargeBottomMargin() = apply {
            this.bottomMargin = DensityUtils.dpToPx(80)
        }

        fun setBottomMargin(bottomMargin: Int) = apply {
            this.bottomMargin = bottomMargin
        }

        /**
         * Builds a fresh Snackbar on every call and does not return it, so callers that need a
         * handle should use build instead.
         */
        fun show() {
            BuiltSnackbar(this).snackbar.show()
        }

        private fun dismissSnackbar(snackbar: Snackbar) {
            snackbar.dismiss()
        }
    }
}
