/*
 * A list row that shows one search filter item as an optional icon, a title and a switch, and
 * reports switch changes to the item's processor. setData binds the item and its processor, and
 * the switch's change listener writes the new state back into the item and emits a (type, item)
 * pair. Tapping anywhere on the row flips the switch, which goes through that same listener.
 */
package com.valdevio.dallalia.ui.view.search.filter

import databinding.SearchFilterSwitchBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.presentation.app.search.filter.entity.Equipment
import com.valdevio.dallalia.presentation.app.search.filter.entity.Facility
import com.valdevio.dallalia.presentation.app.search.filter.entity.SearchFilterSingleItemInfo
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.Theme
import io.reactivex.processors.BehaviorProcessor
import item.ItemData

/**
 * 스위치형 검색 필터 항목을 구성하기 위한 뷰
 */
class SearchFilterSwitchItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ItemView(context, attributeSet) {
    val binding: SearchFilterSwitchBinding

    /**
     * Taken from the bound item in setData, so each row emits into whichever processor its current
     * item carries; it stays null until the first setData.
     */
    var updateProcessor: BehaviorProcessor<Pair<Any, Any>>? = null
    var itemInfo: SearchFilterSingleItemInfo? = null

    init {
        binding = SearchFilterSwitchBinding.inflate(LayoutInflater.from(context), this, true)
        applyDefaultLayoutParams()
        // Both user taps and programmatic changes come through here, so setting isChecked in
        // setData also emits when the new item's state differs from the switch's current state.
        binding.switchCompat.setOnCheckedChangeListener { _, isChecked ->
            this.itemInfo?.let { info ->
                info.isChecked = isChecked
                this.updateProcessor?.onNext(Pair(info.type, info))
            }
        }
        setOnClickListener {
            itemInfo?.let { info ->
                val switch = binding.switchCompat
                // Flipping the switch fires the change listener above, which already updates the
                // item and emits the pair.
                switch.isChecked = !switch.isChecked
                info.isChecked = switch.isChecked
            }
        }
    }

    override fun setData(data: ItemData?) {
        super.setData(data)
        // A null or differently typed item fails this cast, so only SearchFilterSingleItemInfo may
        // be bound to this view.
        val info = data as SearchFilterSingleItemInfo
        itemInfo = info
        updateProcessor = info.updateSubject
        binding.run {
            if(info.iconImage != null) {
                this.icon.visibility = View.VISIBLE
                this.icon.setImageResource(info.iconImage!!)
            }
            else {
                this.icon.visibility = View.GONE
            }
            setTitle(info.item)
            binding.switchCompat.isChecked = info.isChecked
        }
    }

    private fun setTitle(item: Any?) {
        // Any other item type leaves the title empty.
        binding.title.text = when (item) {
            is Theme -> item.title
            is Facility -> item.ko
            is Equipment -> item.mainCategoryName
            is String -> item
            else -> null
        }
    }
}
