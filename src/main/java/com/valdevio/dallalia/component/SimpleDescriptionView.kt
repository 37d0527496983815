/*
 * Item view that shows a line of description text and an optional dot, filled from SpannableString
 * data.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.SpannableString
import databinding.SimpleDescriptionBinding
import item.ItemData

class SimpleDescriptionView @JvmOverloads constructor(mContext: Context, attributeSet: AttributeSet? = null) : ItemView(mContext, attributeSet) {
    private val binding = SimpleDescriptionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
    }

    override fun setData(data: ItemData?) {
        super.setData(data)

        // data must be a SpannableString; null or any other ItemData makes this cast throw.
        val spannableString = data as SpannableString
        binding.description.text = spannableString.text
        // Uses GONE rather than INVISIBLE, so a hidden dot takes no layout space.
        this.binding.dot.visibility = if (spannableString.isVisibilityDot) View.VISIBLE else View.GONE
    }
}
