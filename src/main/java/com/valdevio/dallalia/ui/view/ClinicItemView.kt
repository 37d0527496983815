/*
 * A card that holds one ImageView and loads an image from a URL into it with Glide whenever
 * imageUrl is assigned.
 */
package com.valdevio.dallalia.ui.view

import android.content.Context
import android.graphics.Canvas
import android.widget.ImageView
import androidx.core.view.children
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import kotlin.properties.Delegates

class ClinicItemView(
    context: Context
) : MaterialCardView(context) {

    /**
     * The callback runs on every assignment, even when the value is unchanged. The initial empty
     * value is never loaded because no assignment happens.
     */
    var imageUrl by Delegates.observable("", onChange = { property, oldValue, newValue ->
        loadImage(newValue)
    })

    init {
        addView(ImageView(context))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun loadImage(url: String) {
        // The first child is the ImageView added in init
        val imageView = children.first() as ImageView
        // Glide.with(imageView) ties the request to the lifecycle of the view's host.
        Glide.with(imageView).load(url).into(imageView)
        invalidate()
    }

}
