/*
 * Shows growth measurements in a RecyclerView, diffing submitted lists by id for identity and by
 * full data equality for content changes. The adapter hands its click callback to every view
 * holder. Each holder wires the callback, together with its row's item, to the delete button. Rows
 * are bound from getItem after callers supply lists through ListAdapter's submitList.
 */
package app.growth2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import app.core.GrowthDiffCallback
import com.valdevio.dallalia.databinding.KidsGrowthItemBinding
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType

class GrowthHistoryAdapter(
    private val modifyButtonClickListener: (GrowthHistory) -> Unit
) : ListAdapter<GrowthHistory, GrowthHistoryAdapter.GrowthHistoryViewHolder>(
    GrowthDiffCallback(
        areItemsTheSame = { old, new -> old.id == new.id },
        areContentsTheSame = { old, new -> old == new }
    )
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GrowthHistoryViewHolder {
        val binding = KidsGrowthItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GrowthHistoryViewHolder(binding, modifyButtonClickListener)
    }

    override fun onBindViewHolder(holder: GrowthHistoryViewHolder, position: Int) =
        holder.bind(getItem(position))

    class GrowthHistoryViewHolder(
        private val binding: KidsGrowthItemBinding,
        private val modifyButtonClickListener: (GrowthHistory) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: GrowthHistory) {
            // The listener is replaced on every bind, so a recycled row calls back with the item
            // it now shows rather than an earlier one.
            binding.btnDelete.setOnClickListener(DebouncedClickListener(500) { modifyButtonClickListener(item) })
            binding.tvDate.text = item.date
            // The when has no else branch, so a new growth type must be handled here before this
            // compiles. Values print with two decimals, so 72.456 shows as 72.46cm.
            binding.tvValue.text = when (item.type) {
                KidsGrowthType.Height -> "%.2fcm".format(item.value)
                KidsGrowthType.Weight -> "%.2fkg".format(item.value)
            }
            binding.tvPercentile.text = "(백분위 : %d)".format(item.percentile)
            binding.tvAge.text = item.age
        }
    }
}
