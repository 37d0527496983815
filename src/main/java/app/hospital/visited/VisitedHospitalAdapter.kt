/*
 * Shows VisitedHospital items in a RecyclerView list. Rows are matched by id for identity and by
 * full data-class equality for content. Click handlers are attached once per created holder and
 * look up the item when clicked. A row click forwards the id and title, and a waiting-status click
 * forwards only the id.
 */
package app.hospital.visited

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import app.core.GrowthDiffCallback
import app.databinding.ItemVisitedHospitalBinding

class VisitedHospitalAdapter(
    private val itemClickListener: (String, String) -> Unit,
    private val showWaitingStatusClickListener: (String) -> Unit,
) : ListAdapter<VisitedHospital, VisitedHospitalAdapter.VisitedHospitalViewHolder>(
    GrowthDiffCallback(
        isSameHospital,
        isSameContent
    )
) {
    companion object {
        /**
         * Rows with the same id are the same row, so a changed field with an unchanged id counts
         * as a content change rather than a new item.
         */
        private val isSameHospital = { first: VisitedHospital, second: VisitedHospital -> first.id == second.id }
        private val isSameContent = { first: VisitedHospital, second: VisitedHospital -> first == second }
    }

    override fun onBindViewHolder(holder: VisitedHospitalViewHolder, position: Int) {
        getItem(position).apply {
            holder.bind(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitedHospitalViewHolder {
        val binding =
            ItemVisitedHospitalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The listeners read the holder's position at click time rather than capturing it, so they
        // stay correct after the holder is rebound or items move. A position of NO_POSITION, as
        // during removal, drops the click.
        return VisitedHospitalViewHolder(binding).also { holder ->
            binding.root.setOnClickListener(DebouncedClickListener(500) {
                holder.absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) }?.run {
                    itemClickListener(this.id, this.title)
                }
            })
            binding.layoutWaitingStatus.setOnClickListener(DebouncedClickListener(500) {
                holder.absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) }?.run {
                    showWaitingStatusClickListener(this.id)
                }
            })
        }
    }

    class VisitedHospitalViewHolder(private val binding: ItemVisitedHospitalBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holders are reused, so every visibility is set both ways. An empty openingTime hides the
         * schedule, a false useDdocdoc shows the not-used label, and the divider shows only when
         * showDivider is true.
         */
        fun bind(item: VisitedHospital) {

            binding.tvTitle.text = item.title
            binding.tvSchedule.text = item.openingTime
            binding.tvSchedule.visibility = if (item.openingTime.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.layoutWaitingStatus.visibility = if (item.isShowWaitingStatus) {
                View.VISIBLE
            } else {
                View.GONE

            }
            binding.tvNotUseDdocdoc.visibility = if (item.useDdocdoc.not()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.divider.visibility = if (item.showDivider.not()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

}
