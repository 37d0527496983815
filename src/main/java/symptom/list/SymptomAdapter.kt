/*
 * Adapts a list of ListItem.Item entries whose data is a SymptomDetail, inflating one
 * SymptomDetailItemBinding row per SymptomViewHolder and passing each the shared click callback.
 */
package symptom.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.fragment2.ItemDiffCallback
import app.ui.binding3.SymptomDetailItemBinding
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail

class SymptomAdapter(
    private val onItemClick: (SymptomDetail, Int) -> Unit
) : ListAdapter<ListItem.Item<*>, SymptomViewHolder>(
    ItemDiffCallback(
        { oldItem, newItem -> (oldItem.data as SymptomDetail) == (newItem.data as SymptomDetail) },
        { oldItem, newItem -> oldItem == newItem }
    )
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SymptomViewHolder {
        val binding = SymptomDetailItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SymptomViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: SymptomViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
