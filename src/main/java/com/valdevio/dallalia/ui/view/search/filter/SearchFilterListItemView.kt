/*
 * A filter section: a subtitle over a nested list of option rows fed from a SearchFilterItem's
 * list through an ExpandableItemAdapter. The isGrid constructor flag fixes the layout once, a
 * two-column grid or a vertical list, each with its own spacing decoration, and setData only
 * replaces the content. The expand button flips the bound item's isExpanded and passes it to the
 * adapter and to the button's label and arrow. Because the state lives on the item, rebinding the
 * same item restores it. The button is shown only when the first option wraps an Equipment.
 */
package com.valdevio.dallalia.ui.view.search.filter

import a7.SearchFilterListItemBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b7.GridSpacingDecoration
import b7.ItemSpacingDecoration
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.app.search.filter.entity.Equipment
import com.valdevio.dallalia.presentation.app.search.filter.entity.SearchFilterItem
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import ja.ItemData
import nk.ExpandableItemAdapter
import va.DensityUtils

class SearchFilterListItemView @JvmOverloads constructor(
    context: Context,
    isGrid: Boolean,
    attributeSet: AttributeSet? = null
): ItemView(context, attributeSet) {

    /**
     * The single-argument form always builds the vertical list layout.
     */
    constructor(context: Context): this(context, false, null)

    private val binding = SearchFilterListItemBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Although lazy, it is first touched in init, so it exists once construction ends.
     */
    private val adapter by lazy { ExpandableItemAdapter(context) }

    private var item: SearchFilterItem? = null

    init {
        applyDefaultLayoutParams()
        binding.recyclerView.adapter = adapter
        val layoutManager: LinearLayoutManager
        val decoration: RecyclerView.ItemDecoration
        if (isGrid) {
            // GridLayoutManager extends LinearLayoutManager, so both branches fit the same
            // variable.
            layoutManager = GridLayoutManager(context, 2)
            DensityUtils.dp.run {
                // The first argument matches the two columns of the layout manager above.
                decoration = GridSpacingDecoration(2, itemSpacing(), gridSpacing(), gridSpacing(), itemSpacing(), itemSpacing(), dpToPx(30f), adapter)
            }
        } else {
            layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            DensityUtils.dp.run {
                // dp values are truncated to whole pixels by toInt.
                decoration = ItemSpacingDecoration(edgeSpacing().toInt(), 0, itemSpacing().toInt(), 0, itemSpacing().toInt(), adapter)
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(decoration)
        binding.expandButton.setOnClickListener {
            item?.let {
                // The flag is stored on the model, not the view, so a recycled view reads it back
                // in setData.
                it.isExpanded = !it.isExpanded
                setExpanded(it.isExpanded)
            }
        }
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)

        item = itemData as SearchFilterItem
        // A null or empty subtitle hides the view entirely.
        binding.subTitleView.visibility = if (item?.subTitle?.isNotEmpty() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.subTitleView.text = item?.subTitle
        adapter.submitList(item?.list)

        // Without an item the section starts collapsed.
        setExpanded(item?.isExpanded ?: false)
        // An empty list, or a first option that is not an Equipment, hides the button.
        binding.expandButton.visibility = item?.list?.getOrNull(0)?.let {
            if (it.item is Equipment) View.VISIBLE
            else View.GONE
        } ?: View.GONE
    }

    /**
     * Called from both the click handler and setData, keeping adapter, label and arrow in step.
     */
    private fun setExpanded(isExpanded: Boolean) {
        adapter.setExpanded(isExpanded)
        binding.expandButton.setTitle( if (isExpanded) "접기" else "더보기" )
        binding.expandButton.setArrayImg( if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down )
    }

}
