/*
 * Shows keypad keys in a RecyclerView list, drawing each cell as a number, shuffle or remove key
 * according to its type. A tap leaves the view holder as a position, which the adapter turns into
 * the current item and hands to the listener given at construction. Items are matched by their
 * value, and full equality decides whether a cell is rebound.
 */
package app.keypad.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.GrowthDiffCallback
import databinding.ItemPadKeyBinding
import app.share.model.InputSSNBackNumber.State.PadItem

class PadKeyAdapter(private val onClickItemListener: (PadItem) -> Unit) :
    ListAdapter<PadItem, PadKeyAdapter.PadKeyViewHolder>(
        GrowthDiffCallback(
            areItemsTheSame = { oldItem, newItem ->
                oldItem.value == newItem.value
            },
            areContentsTheSame = { oldItem, newItem ->
                oldItem == newItem
            },
        )) {

    // Gets only a position callback; the adapter resolves it to an item, so the holder stores no
    // item of its own.
    class PadKeyViewHolder(private val view: ItemPadKeyBinding,onClickItemListener: (position :Int) -> Unit) :
        RecyclerView.ViewHolder(view.root) {

        // 각 아이템 레이아웃 객체
        private val root = view.root
        private val padItemFront = view.tvShuffleItem
        private val padItemBack = view.tvPadItem
        private val padItemRemove = view.ivButtonPadItem

        init {
            root.setOnClickListener {
                // The position is read at tap time. It can be NO_POSITION while the item is being
                // removed or the list is being recomputed, and in that case the tap is ignored.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) onClickItemListener(position)
            }
        }
        fun bind(item: PadItem) {
            item.apply {
                padItemBack.text = value.toString()
                padItemFront.text = value.toString()

                padItemBack.visibility = if (type == PadItem.PadItemType.NUMBER) View.VISIBLE else View.GONE
                padItemFront.visibility = if (type == PadItem.PadItemType.SHUFFLE) View.VISIBLE else View.GONE
                padItemRemove.visibility = if (type == PadItem.PadItemType.REMOVE) View.VISIBLE else View.GONE
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PadKeyViewHolder {
        return PadKeyViewHolder(ItemPadKeyBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false), onClickItemListener = { position ->
            onClickItemListener(getItem(position))
        })
    }

    override fun onBindViewHolder(holder: PadKeyViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
