/*
 * Shows penalty items in a RecyclerView, with each row backed by a PenaltyItemBinding whose
 * penaltyItem variable holds the row's data. onCreateViewHolder inflates a row and gives it the
 * shared click callback. onBindViewHolder stores the item at that position in the row's binding. A
 * tap on a row reads the item currently stored in its binding and passes that item's id to the
 * callback.
 */
package app.history.tabs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.PenaltyItemBinding
import com.valdevio.dallalia.shared.model.penalty.PenaltyHistoryEntity
import app.callback.StringCallback

class PenaltyHistoryAdapter(
    private val penaltyHistories: List<PenaltyHistoryEntity.Response.PenaltyItem>,
    private val penaltyItemClickListener: StringCallback
) : RecyclerView.Adapter<PenaltyHistoryAdapter.PenaltyHistoryViewHolder>() {

    override fun getItemCount(): Int =
        penaltyHistories.size

    private fun bindItem(
        holder: PenaltyHistoryViewHolder,
        position: Int
    ) {
        holder.bind(penaltyHistories[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PenaltyHistoryViewHolder {

        val binding = PenaltyItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return PenaltyHistoryViewHolder(
            binding,
            penaltyItemClickListener
        )
    }

    override fun onBindViewHolder(
        holder: PenaltyHistoryViewHolder,
        position: Int
    ) {
        bindItem(holder, position)
    }

    class PenaltyHistoryViewHolder(
        val binding: PenaltyItemBinding,
        private val penaltyItemClickListener: StringCallback
    ) : RecyclerView.ViewHolder(binding.root) {

        private companion object {

            fun PenaltyHistoryViewHolder.onItemClicked(
                view: View
            ) {
                // The item is read at click time, so a recycled row reports the item it shows now.
                // Before the first bind penaltyItem is null, and the click is ignored.
                val id = binding.penaltyItem?.id ?: return

                penaltyItemClickListener.accept(id)
            }
        }

        init {

            itemView.setOnClickListener {
                onItemClicked(it)
            }
        }

        fun bind(
            item: PenaltyHistoryEntity.Response.PenaltyItem
        ) {
            binding.apply {
                penaltyItem = item
                // Applies the new item immediately instead of on the next frame, so a recycled row
                // does not briefly show the previous item.
                executePendingBindings()
            }
        }
    }
}
