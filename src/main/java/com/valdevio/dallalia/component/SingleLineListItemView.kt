/*
 * Frame layout holding one inflated single-line list row whose title text can be set.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.SingleLineListBinding

class SingleLineListItemView : FrameLayout {
    /**
     * Both constructors call initBinding, so it is set before setTitle can run.
     */
    private lateinit var binding: SingleLineListBinding

    constructor(context: Context) : super(context) {
        initBinding()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initBinding()
    }

    private fun initBinding() {
        // Inflated unattached and then added, which makes the row the only child of this frame.
        binding = SingleLineListBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }
}
