/*
 * Hosts one inflated text layout and lets callers replace its title text, keeping no other state.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding3.TitleTextBinding

class TextPageIndicatorView : ConstraintLayout {

    /**
     * Passing true attaches the inflated layout to this view while the property initializes, so it
     * is in place before any setText call.
     */
    private val binding = TitleTextBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    fun setText(text: String) {
        binding.titleText.text = text
    }
}
