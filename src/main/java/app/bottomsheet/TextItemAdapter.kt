/*
 * Adapter for disabled treatment items. ListAdapter diffs each submitted list with the callback,
 * treating items with equal unitKey as the same row and full data-class equality as unchanged
 * content. Each view holder copies one item's texts into a TextItemBinding.
 */
package app.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.GrowthDiffCallback
import databinding.TextItemBinding

/**
 * [TreatmentItem.DisabledItem] 리스트를 담당하는 어댑터입니다.
 */
class TextItemAdapter :
    ListAdapter<TreatmentItem.DisabledItem, TextItemAdapter.TextItemViewHolder>(
        GrowthDiffCallback(areItemsTheSame = { old, new -> old.isSameItem(new) }) { old, new ->
            old.isSameContent(new)
        }
    ) {

    override fun onBindViewHolder(holder: TextItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // Inflated without attaching to the parent, since RecyclerView attaches the root itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextItemViewHolder {
        val binding = TextItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return TextItemViewHolder(binding)
    }

    class TextItemViewHolder(
        private val binding: TextItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TreatmentItem.DisabledItem) {
            binding.tvTitle.text = item.title
            binding.tvSummary.text = item.summary
            binding.tvSummaryDescription.text = item.summaryDescription
            // Each optional line is hidden when its text is empty, and visibility is set on every
            // bind, so a recycled holder never keeps the previous item's visibility.
            binding.tvSummaryDescription.isVisible = item.summaryDescription.isNotEmpty()
            binding.tvTemporaryDescription.text = item.temporaryDescription
            binding.tvTemporaryDescription.isVisible = item.temporaryDescription.isNotEmpty()
        }
    }

    companion object {
        private fun TreatmentItem.DisabledItem.isSameItem(other: TreatmentItem.DisabledItem): Boolean {
            // Matching on unitKey alone lets an item whose text changed be animated as an update
            // rather than as a remove plus an insert.
            return unitKey == other.unitKey
        }

        private fun TreatmentItem.DisabledItem.isSameContent(other: TreatmentItem.DisabledItem): Boolean {
            return this == other
        }
    }
}
