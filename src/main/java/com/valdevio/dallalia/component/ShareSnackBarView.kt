/*
 * Shows a snackbar with a child's image and holds the child's name and an optional floating action
 * button. When the hide animation ends, the view becomes gone and that button is shown again.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.GenderType
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import databinding.ShareSnackBarBinding
import com.bumptech.glide.Glide

class ShareSnackBarView : CustomSnackBarView {

    private var relativeView: FloatingActionButton? = null
    private var childName: String? = null
    /**
     * Inflated without attaching, and each constructor adds its root as a child. This works
     * because the initializer runs after the super call and before the constructor body.
     */
    private val binding: ShareSnackBarBinding = ShareSnackBarBinding.inflate(LayoutInflater.from(context), this, false)

    constructor(context: Context) : super(context) {
        addView(this.binding.root)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addView(this.binding.root)
    }

    override fun playHideAnimation() {
        // The listener is attached before super.playHideAnimation starts the animation, so the end
        // callback is in place when it finishes.
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) { }

            override fun onAnimationEnd(animation: Animation?) {
                this@ShareSnackBarView.visibility = View.GONE
                relativeView?.show()
            }

            override fun onAnimationRepeat(animation: Animation) { }
        })

        super.playHideAnimation()
    }

    /**
     * Returns an empty string when no name was set or the name is empty.
     */
    fun getChildName(): String = if (childName.isNullOrEmpty()) "" else this.childName!!

    fun setChildDefaultImage(type: GenderType) {
        this.binding.childImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.receipt_gender_selector))
        // The selector drawable picks its state from isSelected, which is true for MALE and false
        // for every other type.
        this.binding.childImage.isSelected = (type == GenderType.MALE)
    }

    fun setChildImage(url: String?) {
        // Glide loads the url into the same image view with a circle crop, replacing any default
        // drawable set earlier.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(this.binding.childImage)
    }

    fun setChildName(name: String?) {
        this.childName = name
    }

    fun setRelativeView(view: FloatingActionButton) {
        this.relativeView = view
    }
}
