/*
 * Item view that shows a dialog entry's title in a text color chosen by the entry, filled from
 * DialogWithColorEntity data.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.DialogWithColorEntity
import androidx.core.content.ContextCompat
import databinding.SimpleDialogWithColorBinding
import item.ItemData

class SimpleDialogWithColorItemView @JvmOverloads constructor(val mContext: Context, attributeSet: AttributeSet? = null) : ItemView(mContext, attributeSet) {
    private val binding: SimpleDialogWithColorBinding =
        SimpleDialogWithColorBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
    }

    override fun setData(data: ItemData?) {
        super.setData(data)

        // data must be a DialogWithColorEntity; null or any other type makes this cast throw.
        val dialogWithColorEntity = data as DialogWithColorEntity
        binding.title.text = dialogWithColorEntity.title
        // color is a color resource id resolved against mContext, so a value that is not such an
        // id throws instead of coloring the text.
        binding.title.setTextColor(ContextCompat.getColor(mContext, dialogWithColorEntity.color))
    }
}
