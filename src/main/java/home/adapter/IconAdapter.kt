/*
 * Shows IconType items as rows of an image and a text label and reports the tapped item through
 * clickIconItem; onCreateViewHolder wires one click listener per row and onBindViewHolder only
 * fills the views.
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

/**
 * Both checks use ==, so an edited item never matches its old version: DiffUtil removes the old
 * row and inserts a new one instead of rebinding it.
 */
class IconAdapter(
    private val clickIconItem: (HomeContent.IconType.Item) -> Unit
) : ListAdapter<HomeContent.IconType.Item, IconAdapter.IconItemViewHolder>(
    GrowthDiffCallback(
        areItemsTheSame = { oldItem: HomeContent.IconType.Item, newItem: HomeContent.IconType.Item ->
            oldItem == newItem
        },
        areContentsTheSame = { oldItem: HomeContent.IconType.Item, newItem: HomeContent.IconType.Item ->
            oldItem == newItem
        }
    )
) {

    override fun onBindViewHolder(
        holder: IconItemViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): IconItemViewHolder {
        val binding = ImageTextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = IconItemViewHolder(
            binding = binding
        )
        // The position is read at click time, so a reused holder reports the item it now shows;
        // while it has NO_POSITION, as during removal, the click is dropped.
        binding.root.setOnClickListener(
            DebouncedClickListener(intervalMillis = 500, onSingleClick = {
                getItem(holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@DebouncedClickListener)?.let { item ->
                    clickIconItem(item)
                }
            })
        )
        return holder
    }

    class IconItemViewHolder(
        private val binding: ImageTextViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HomeContent.IconType.Item) {
            with(binding) {
                imageView.loadImage(item.image)
                titleText.text = item.text
            }
        }
    }
}
