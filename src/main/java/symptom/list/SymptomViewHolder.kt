/*
 * Holds one SymptomDetailItemBinding row, forwarding clicks with the bound SymptomDetail and its
 * adapter position.
 */
package symptom.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.SymptomDetailItemBinding
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail

class SymptomViewHolder(
    val view: SymptomDetailItemBinding,
    onItemClick: ((SymptomDetail, Int) -> Unit)
) : RecyclerView.ViewHolder(view.root) {
    init {
        view.layout.setOnClickListener {
            view.symptomDetail?.let { data ->
                onItemClick(data, bindingAdapterPosition)
            }
        }
    }

    fun bind(item: ListItem.Item<*>) {
        view.symptomDetail = item.data as SymptomDetail
        // Every non-Selected entry clears the flag, so a recycled holder does not keep an earlier
        // selection.
        view.layout.isSelected = (item is ListItem.Item.Selected<*>)
    }
}
