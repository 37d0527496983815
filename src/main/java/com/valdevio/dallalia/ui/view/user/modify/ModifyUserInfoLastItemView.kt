/*
 * Displays a SettingItem's value as the text of the last row on the edit screen, and lets the host
 * attach its withdrawal click handler to that same text.
 */
package com.valdevio.dallalia.ui.view.user.modify

import a7.ModifyUserInfoLastItemBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.SettingItem
import ja.ItemData

class ModifyUserInfoLastItemView(context: Context) : ItemView(context) {

    private val binding = ModifyUserInfoLastItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
    }

    override fun setData(data: ItemData?) {
        super.setData(data)
        // Data of any other type leaves the previous text in place.
        if (data !is SettingItem) return
        // A null value, or a null inner value, clears the text to an empty string.
        binding.txt.text = data.value?.value ?: ""
    }

    fun setWithDrawClickListener(onClickListener: View.OnClickListener) {
        binding.txt.setOnClickListener(onClickListener)
    }
}
