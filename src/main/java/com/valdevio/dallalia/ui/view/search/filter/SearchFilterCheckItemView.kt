/*
 * A checkbox row for one search filter option. setData keeps the SearchFilterSingleItemInfo, shows
 * its title and restores its checked state. Any change of the box, whether from tapping the box
 * itself or the whole row, writes the state into the item and emits (type, item) on the item's
 * updateSubject.
 */
package com.valdevio.dallalia.ui.view.search.filter

import a7.SearchFilterCheckItemBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.app.search.filter.entity.Equipment
import com.valdevio.dallalia.presentation.app.search.filter.entity.Facility
import com.valdevio.dallalia.presentation.app.search.filter.entity.SearchFilterSingleItemInfo
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.Theme
import ja.ItemData

class SearchFilterCheckItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null): ItemView(context, attributeSet) {

    private val binding = SearchFilterCheckItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var item: SearchFilterSingleItemInfo? = null

    init {
        applyDefaultLayoutParams()
        // Fires only when the checked state actually changes, from a tap, from the row click below
        // or from setData.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            item?.let {
                it.isChecked = isChecked
                it.updateSubject?.onNext(Pair(it.type, it))
            }
        }
        setOnClickListener {
            item?.let {
                // Toggling the box runs the checked-change listener above, which updates the item
                // and emits; the next line assigns the same value again.
                binding.checkBox.isChecked = !binding.checkBox.isChecked
                it.isChecked = binding.checkBox.isChecked
            }
        }
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)

        item = itemData as SearchFilterSingleItemInfo
        val updateSubject = item?.updateSubject

        setTitle(item?.item)
        // item is already assigned here, so if this differs from the box's current state the
        // listener emits for the newly bound item.
        binding.checkBox.isChecked = item?.isChecked ?: false
    }

    fun setTitle(any: Any?) {
        binding.titleView.text = when (any) {
            is Theme -> any.title
            is Facility -> any.ko
            is Equipment -> any.mainCategoryName
            is String -> any
            else -> null
        }
    }

}
