/*
 * Shows the header row above search results. setData casts the bound item to SearchHeader and
 * copies its sort type and total count text into the inflated layout.
 */
package com.valdevio.dallalia.ui.view.search

import a7.SearchResultHeaderBinding
import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.search.SearchHeader
import ja.ItemData

class SearchResultHeaderView(context: Context): ItemView(context) {

    private val binding = SearchResultHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)

        // The cast throws on null or on any item that is not a SearchHeader.
        val data = itemData as SearchHeader
        binding.apply {
            sortType.text = data.sortType
            totalCount.text = data.totalCount
        }
    }

}
