/*
 * Data-binding adapter that fills a RecyclerView from the itemList and onItemClick attributes,
 * both of which must be set.
 */
package symptom.list

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import receipt.section.state.SymptomSectionState.SymptomStateItem

object ItemListBinder {
    @JvmStatic
    @BindingAdapter(
        value = [
            "itemList",
            "onItemClick"
        ],
        requireAll = true
    )
    fun RecyclerView.setItemList(
        list: List<ListItem.Item<*>>?,
        itemClick: (SymptomStateItem, Int) -> Unit
    ) {
        // The adapter is built once, so later bindings keep the first itemClick.
        if (adapter == null) {
            adapter = ItemListAdapter(itemClick)
        }
        if (adapter is ItemListAdapter) {
            // A null list leaves the current rows untouched rather than clearing them.
            list?.let { (adapter as ItemListAdapter).submitList(it) }
        }
    }
}
