/*
 * Adapter for enabled treatment items. Position 0 is rendered by a header holder and every other
 * position by an item holder, and both use the same WaitingListItemBinding layout. getItemViewType
 * picks the type by position, onCreateViewHolder maps that type to a holder class, and
 * onBindViewHolder dispatches on the holder's class. The two holders bind the title, badge and
 * temporary description with the same code; the header also sets a 16dp top margin on the title.
 * Lists are diffed by unitKey for identity and by data-class equality for content.
 */
package app.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DensityUtils as Density
import app.core.GrowthDiffCallback
import databinding.WaitingListItemBinding

/**
 * [TreatmentItem.EnabledItem] 리스트를 담당하는 어댑터입니다.
 */
class WaitingListAdapter :
    ListAdapter<TreatmentItem.EnabledItem, RecyclerView.ViewHolder>(
        GrowthDiffCallback(areItemsTheSame = { old, new -> old.isSameItem(new) }) { old, new ->
            old.isSameContent(new)
        }
    ) {

    // The type depends only on adapter position, not on the item, so whichever item comes first in
    // the submitted list gets the header layout.
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            else -> TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other class are left unbound; onCreateViewHolder only ever creates these
        // two.
        when (holder) {
            is HeaderViewHolder -> holder.bind(getItem(position))
            is ItemViewHolder -> holder.bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = WaitingListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // Any view type other than TYPE_HEADER falls back to ItemViewHolder.
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(binding)
            else -> ItemViewHolder(binding)
        }
    }

    /**
     * RecyclerView에서 첫번째 아이템일 경우 렌더링할 [RecyclerView.ViewHolder]입니다.
     */
    class HeaderViewHolder(
        private val binding: WaitingListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TreatmentItem.EnabledItem) {
            binding.tvTitle.text = item.title
            // The margin is set on every bind, keeping start, end and bottom and replacing only
            // the top with 16dp converted to pixels.
            binding.tvTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(marginStart, Density.dpToPx(16), marginEnd, bottomMargin)
            }
            // The badge decides what shows: NoWaitBadge shows tvTreatNow, Waiting shows
            // groupWaiting with its count text, and HiddenBadge hides the whole layoutBadge.
            when (val badge = item.badge) {
                TreatmentItem.EnabledItem.TreatmentBadge.NoWaitBadge -> {
                    binding.layoutBadge.isVisible = true
                    binding.tvTreatNow.isVisible = true
                    binding.groupWaiting.isVisible = false
                }

                is TreatmentItem.EnabledItem.TreatmentBadge.Waiting -> {
                    binding.layoutBadge.isVisible = true
                    binding.tvTreatNow.isVisible = false
                    binding.groupWaiting.isVisible = true
                    binding.tvWaitingCount.text = badge.text
                }

                // Only layoutBadge is changed here; tvTreatNow and groupWaiting keep whatever the
                // previous bind set on this holder.
                TreatmentItem.EnabledItem.TreatmentBadge.HiddenBadge -> {
                    binding.layoutBadge.isVisible = false
                }
            }
            binding.tvTemporaryDescription.text = item.temporaryDescription
            // Hidden when empty, so items without a temporary description leave no blank line.
            binding.tvTemporaryDescription.isVisible = item.temporaryDescription.isNotEmpty()
        }
    }

    /**
     * RecyclerView에서 첫번째 아이템을 제외한 나머지 아이템일 경우 렌더링할 [RecyclerView.ViewHolder]입니다.
     */
    class ItemViewHolder(
        private val binding: WaitingListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TreatmentItem.EnabledItem) {
            binding.tvTitle.text = item.title
            when (val badge = item.badge) {
                TreatmentItem.EnabledItem.TreatmentBadge.NoWaitBadge -> {
                    binding.layoutBadge.isVisible = true
                    binding.tvTreatNow.isVisible = true
                    binding.groupWaiting.isVisible = false
                }

                is TreatmentItem.EnabledItem.TreatmentBadge.Waiting -> {
                    binding.layoutBadge.isVisible = true
                    binding.tvTreatNow.isVisible = false
                    binding.groupWaiting.isVisible = true
                    binding.tvWaitingCount.text = badge.text
                }

                TreatmentItem.EnabledItem.TreatmentBadge.HiddenBadge -> {
                    binding.layoutBadge.isVisible = false
                }
            }
            binding.tvTemporaryDescription.text = item.temporaryDescription
            binding.tvTemporaryDescription.isVisible = item.temporaryDescription.isNotEmpty()
        }
    }

    companion object {
        private fun TreatmentItem.EnabledItem.isSameItem(other: TreatmentItem.EnabledItem): Boolean {
            return unitKey == other.unitKey
        }

        private fun TreatmentItem.EnabledItem.isSameContent(other: TreatmentItem.EnabledItem): Boolean {
            return this == other
        }

        /**
         * Returned by getItemViewType and switched on in onCreateViewHolder.
         */
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
