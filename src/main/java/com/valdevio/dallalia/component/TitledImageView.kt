/*
 * Pairs an icon with a title, filled either from XML attributes at inflation or later through
 * setTitleAndImage; each constructor adds the inflated root itself.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.di.StyleableIds
import app.ui.binding3.ProfileHeaderBinding
import com.valdevio.dallalia.extension.android.bindadapter.ItemView

class TitledImageView : ItemView {
    /**
     * Inflated with attachToParent false, so every constructor must call addView or nothing is
     * shown.
     */
    private val binding = ProfileHeaderBinding.inflate(LayoutInflater.from(context), this, false)

    constructor(context: Context) : super(context) {
        addView(binding.root)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        addView(binding.root)

        val array = context.obtainStyledAttributes(attr, StyleableIds.TITLED_IMAGE_VIEW)
        // A missing src attribute falls back to resource id 0 and a missing title to an empty
        // string; the typed array is recycled once both are read.
        binding.iconView.setImageResource(array.getResourceId(StyleableIds.TITLED_IMAGE_SRC, 0))
        binding.titleView.text = array.getString(StyleableIds.TITLED_IMAGE_TITLE) ?: ""
        array.recycle()
    }

    fun setTitleAndImage(title: String, img: Int) {
        binding.titleView.text = title
        binding.iconView.setImageResource(img)
    }

}
