/*
 * Shows highlight items, each with a title, text and image, in a RecyclerView list and hands a
 * tapped item to the callback given at construction. Lists are diffed by item equality, and the
 * click listener, attached once per holder at creation, resolves the item by the holder's current
 * adapter position. It uses the same image-and-text layout as the double-list adapter but also
 * fills that layout's subtitle view.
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

class TextHighlightAdapter(
    private val clickTextHighlightItem: (HomeContent.TextHighlightType.Item) -> Unit
) : ListAdapter<
    HomeContent.TextHighlightType.Item,
    TextHighlightAdapter.TextHighlightHolder>(
    GrowthDiffCallback<HomeContent.TextHighlightType.Item>(
        areItemsTheSame = { a, b -> a == b },
        areContentsTheSame = { a, b -> a == b })
) {
    class TextHighlightHolder(val binding: ImageTextViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HomeContent.TextHighlightType.Item) {
            // The item's title goes into the subtitle view and its text into the title view.
            binding.subtitleText.text = item.title
            binding.titleText.text = item.text
            binding.imageView.loadImage(item.image)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): TextHighlightHolder {
        val binding = ImageTextViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return TextHighlightHolder(binding).apply {

            // Debounced so that rapid repeated taps fire only once
            binding.root.setOnClickListener(DebouncedClickListener(500) {
                // Reading the position at tap time, not at bind time, keeps the callback correct
                // after the list changes; a tap on a holder with no position is ignored.
                val flower: HomeContent.TextHighlightType.Item? =
                    getItem(bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@DebouncedClickListener)
                flower?.run {
                    clickTextHighlightItem(this)
                }
            })
        }
    }

    override fun onBindViewHolder(holder: TextHighlightHolder, position: Int) {

        val item = getItem(position)
        holder.bind(item)
    }
}
