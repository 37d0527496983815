/*
 * Displays check-up inspection responses in a diffing list adapter whose rows all use one layout
 * and get the shared item handler after the base class binds them. Rows are matched by
 * receptionId, and a matched row is treated as unchanged only when the whole old and new responses
 * are equal.
 */
package app.checkup.list

import app.di.LayoutIds
import app.fragment2.DataBindingHolder
import app.fragment2.DiffListAdapter
import app.fragment2.ItemDiffCallback
import com.valdevio.dallalia.domain.entity.checkup.CheckUpInspectionEntity
import com.valdevio.dallalia.domain.entity.checkup.CheckUpPaperEntity

class CheckUpItemAdapter(private val itemHandler: ItemHandler) :
    DiffListAdapter<CheckUpInspectionEntity.Response>(
        ItemDiffCallback(
            ::areItemsTheSame,
            ::areContentsTheSame
        )
    ) {
    /**
     * Every position returns the same layout id, so the adapter has a single view type.
     */
    override fun getItemViewType(position: Int): Int = LayoutIds.checkUpInspectionItem

    interface ItemHandler {
        fun delete(id: String)
        fun submitItems(items: List<CheckUpPaperEntity.Response>)
    }

    override fun onBindViewHolder(holder: DataBindingHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // 44 is the binding variable id for the item handler
        holder.binding.setVariable(44, itemHandler)
    }

    companion object {
        fun areItemsTheSame(
            oldItem: CheckUpInspectionEntity.Response,
            newItem: CheckUpInspectionEntity.Response
        ): Boolean = oldItem.receptionId == newItem.receptionId

        fun areContentsTheSame(
            oldItem: CheckUpInspectionEntity.Response,
            newItem: CheckUpInspectionEntity.Response
        ): Boolean = oldItem == newItem
    }
}
