/*
 * Holds one ListItemBinding row: bind stores the SymptomStateItem and marks the row selected for
 * Selected entries.
 */
package symptom.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.ListItemBinding
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import receipt.section.state.SymptomSectionState.SymptomStateItem

class ItemViewHolder(
    val view: ListItemBinding,
    onItemClick: ((SymptomStateItem, Int) -> Unit)
) : RecyclerView.ViewHolder(view.root) {

    init {
        // Set once at creation, the listener reads whichever item is bound at click time. Before
        // the first bind it does nothing.
        view.rootLayout.setOnClickListener {
            view.item?.let { data ->
                onItemClick(data, bindingAdapterPosition)
            }
        }
    }

    fun bind(item: ListItem.Item<*>) {
        view.item = item.data as SymptomStateItem
        view.rootLayout.isSelected = (item is ListItem.Item.Selected<*>)
    }

}
