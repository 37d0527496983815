/*
 * Adapts a list of ListItem.Item entries whose data is a SymptomStateItem, inflating one
 * ListItemBinding row per ItemViewHolder and passing each holder the same click callback. DiffUtil
 * treats two entries as the same row when their SymptomStateItem ids match. It treats them as
 * unchanged only when the entries themselves are equal.
 */
package symptom.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.fragment2.ItemDiffCallback
import app.ui.binding3.ListItemBinding
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import receipt.section.state.SymptomSectionState.SymptomStateItem

class ItemListAdapter(
    private val onItemClick: ((SymptomStateItem, Int) -> Unit)
) : ListAdapter<ListItem.Item<*>, ItemViewHolder>(
    ItemDiffCallback(
        { oldItem, newItem -> (oldItem.data as SymptomStateItem).id == (newItem.data as SymptomStateItem).id },
        { oldItem, newItem -> oldItem == newItem }
    )
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
