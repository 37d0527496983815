/*
 * Shows text-only swipe items in a RecyclerView list and forwards a tapped item to the callback
 * given at construction. ListAdapter diffs new lists by item equality, each holder sets one text
 * view, and the single click listener set in onCreateViewHolder looks up whatever item sits at the
 * holder's position when the tap arrives.
 */
package home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import app.core.GrowthDiffCallback
import app.ui.binding2.TextViewBinding
import com.valdevio.dallalia.shared.model.home.HomeContent

class TextSwipeAdapter(
    private val clickTextSwipeItem: (HomeContent.TextSwipeType.Item) -> Unit
) : ListAdapter<
    HomeContent.TextSwipeType.Item,
    TextSwipeAdapter.TextSwipeHolder>(
    GrowthDiffCallback<HomeContent.TextSwipeType.Item>(
        areItemsTheSame = { a, b -> a == b },
        areContentsTheSame = { a, b -> a == b })
) {
    class TextSwipeHolder(val binding: TextViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HomeContent.TextSwipeType.Item) {
            binding.textView.text = item.text
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): TextSwipeHolder {
        val binding = TextViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return TextSwipeHolder(binding).apply {
            // Debounced so that rapid repeated taps fire only once
            binding.root.setOnClickListener(DebouncedClickListener(500) {
                // If the holder has no adapter position, for example during a removal animation,
                // the lambda returns early and the callback is not called.
                val item: HomeContent.TextSwipeType.Item? =
                    getItem(bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@DebouncedClickListener)
                item?.run {
                    clickTextSwipeItem(this)
                }
            })
        }
    }

    override fun onBindViewHolder(holder: TextSwipeHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
