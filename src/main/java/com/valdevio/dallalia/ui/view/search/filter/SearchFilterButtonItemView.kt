/*
 * A toggle button for one search filter option. setData keeps the SearchFilterSingleItemInfo and
 * its update processor, shows the option's title and restores its selected state. A click then
 * flips the selection, writes it back into the item and emits (type, item) on that processor.
 * Clicks before the first setData do nothing because item is still null.
 */
package com.valdevio.dallalia.ui.view.search.filter

import a7.SearchFilterButtonItemBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.app.search.filter.entity.Equipment
import com.valdevio.dallalia.presentation.app.search.filter.entity.Facility
import com.valdevio.dallalia.presentation.app.search.filter.entity.SearchFilterSingleItemInfo
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.Theme
import io.reactivex.processors.BehaviorProcessor
import ja.ItemData

class SearchFilterButtonItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null): ItemView(context, attributeSet) {

    private val binding = SearchFilterButtonItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var item: SearchFilterSingleItemInfo? = null
    /**
     * Taken from the bound item in setData, so each click emits on the processor of whichever item
     * was bound last.
     */
    private var updateSubject: BehaviorProcessor<Pair<Any?, Any?>>? = null

    init {
        applyDefaultLayoutParams()
        binding.button.setOnClickListener {
            item?.let {
                // The button's selected state is toggled first and the item copies it, so the view
                // and the model stay equal.
                binding.button.isSelected = !binding.button.isSelected
                it.isChecked = binding.button.isSelected
                updateSubject?.onNext(Pair(it.type, it))
            }
        }
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)
        item = itemData as SearchFilterSingleItemInfo
        updateSubject = item?.updateSubject

        setTitle(item?.item)
        // Setting isSelected directly does not run the click listener, so rebinding emits nothing.
        binding.button.isSelected = item?.isChecked ?: false
    }

    fun setTitle(any: Any?) {
        // Any other type, including null, clears the button text.
        binding.button.text = when (any) {
            is Theme -> any.title
            is Facility -> any.ko
            is Equipment -> any.mainCategoryName
            is String -> any
            else -> null
        }
    }

}
