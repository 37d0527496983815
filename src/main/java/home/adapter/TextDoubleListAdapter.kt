/*
 * Shows text-and-image items in a RecyclerView list and reports taps through the callback given at
 * construction. ListAdapter diffs each submitted list in the background using plain equality, and
 * each holder fills its views from one item. The click listener is attached once, when the holder
 * is created, and looks up the item by its current position, so a recycled holder always reports
 * the item it shows now.
 */
package home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import app.core.GrowthDiffCallback
import app.image4.loadImage
import app.ui.binding2.ImageTextViewBinding
import com.valdevio.dallalia.shared.model.home.HomeContent

class TextDoubleListAdapter(
    private val clickTextDoubleListItem: (HomeContent.TextDoubleListType.Item) -> Unit
) : ListAdapter<
    HomeContent.TextDoubleListType.Item,
    TextDoubleListAdapter.TextDoubleListHolder
    >(
    GrowthDiffCallback<HomeContent.TextDoubleListType.Item>(
        areItemsTheSame = { a, b -> a == b },
        areContentsTheSame = { a, b -> a == b })
) {
    class TextDoubleListHolder(val binding: ImageTextViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HomeContent.TextDoubleListType.Item) {
            binding.titleText.text = item.text
            binding.imageView.loadImage(item.image)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): TextDoubleListHolder {
        val binding = ImageTextViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )

        return TextDoubleListHolder(binding).apply {
            // Debounced so that rapid repeated taps fire only once
            binding.root.setOnClickListener(DebouncedClickListener(500) {
                // The position is NO_POSITION while the holder is detached or being removed; the
                // tap is then dropped instead of passing -1 to getItem.
                val flower: HomeContent.TextDoubleListType.Item? =
                    getItem(bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@DebouncedClickListener)
                flower?.run {
                    clickTextDoubleListItem(this)
                }
            })
        }

    }

    override fun onBindViewHolder(holder: TextDoubleListHolder, position: Int) {

        val item = getItem(position)
        holder.bind(item)
    }
}
