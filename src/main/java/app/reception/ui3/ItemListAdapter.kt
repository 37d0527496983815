/*
 * Shows IndicatorState items in a RecyclerView and picks one of two layouts per item from its
 * isSelected flag. ListAdapter diffs each submitted list with ItemDiffCallback, which uses id for
 * identity and equality for content. getItemViewType and onCreateViewHolder must agree on the two
 * type codes.
 */
package app.reception.ui3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment2.ItemDiffCallback
import app.ui.binding3.AbstractCardBinding
import app.ui.binding3.ViewOnlyBinding
import indicator.IndicatorState

class ItemListAdapter : ListAdapter<IndicatorState, RecyclerView.ViewHolder>(
    ItemDiffCallback<IndicatorState>(
        { oldItem, newItem -> areItemsTheSame(oldItem, newItem) },
        { oldItem, newItem -> areContentsTheSame(oldItem, newItem) },
    )
) {
    override fun getItemViewType(position: Int): Int {
        val parcelable = getItem(position)
        // An unselected item gets type 1 (AbstractCardBinding), and a selected one gets type 0
        // (ViewOnlyBinding).
        return if (!parcelable.isSelected)
            1
        else
            0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only 0 and 1 come from getItemViewType, so the throwing branch is reached only if a new
        // code is added there without a case here.
        return when (viewType) {
            0 -> {
                val binding = ViewOnlyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ItemViewHolder(binding)
            }
            1 -> {
                val binding = AbstractCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ExpandedItemViewHolder(binding)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    class ItemViewHolder(binding: ViewOnlyBinding) : RecyclerView.ViewHolder(binding.root)
    class ExpandedItemViewHolder(binding: AbstractCardBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * These live in the companion because the superclass constructor argument cannot reach
         * instance members.
         */
        fun areItemsTheSame(oldItem: IndicatorState, newItem: IndicatorState): Boolean {
            return oldItem.id == newItem.id
        }

        fun areContentsTheSame(oldItem: IndicatorState, newItem: IndicatorState): Boolean {
            // Uses equals, so an entry with the same id but a differing value counts as a change
            // to that row, not a removal plus an insertion.
            return oldItem == newItem
        }
    }
}
