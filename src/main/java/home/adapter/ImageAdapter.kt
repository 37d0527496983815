/*
 * Shows ImageType items as images only; a tap on an image hands that item to clickImageItem, and
 * the views are filled in ImageItemViewHolder.bind.
 */
package home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import app.core.GrowthDiffCallback
import app.image4.loadImage
import app.ui.binding3.ImageItemBinding2
import com.valdevio.dallalia.shared.model.home.HomeContent

/**
 * As in IconAdapter, identity and contents are both ==, so any change to an item is diffed as a
 * removal plus an insertion.
 */
class ImageAdapter(
    private val clickImageItem: (HomeContent.ImageType.Item) -> Unit
) : ListAdapter<HomeContent.ImageType.Item, ImageAdapter.ImageItemViewHolder>(
    GrowthDiffCallback(
        areItemsTheSame = { oldItem: HomeContent.ImageType.Item, newItem: HomeContent.ImageType.Item ->
            oldItem == newItem
        },
        areContentsTheSame = { oldItem: HomeContent.ImageType.Item, newItem: HomeContent.ImageType.Item ->
            oldItem == newItem
        }
    )
) {

    override fun onBindViewHolder(
        holder: ImageItemViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImageItemViewHolder {
        val binding = ImageItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ImageItemViewHolder(
            binding = binding
        )
        // Only imageView listens, so taps elsewhere in the row are not reported. The item is
        // looked up at click time, and a holder whose bindingAdapterPosition is NO_POSITION
        // ignores the click.
        binding.imageView.setOnClickListener(
            DebouncedClickListener(intervalMillis = 500, onSingleClick = {
                getItem(holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@DebouncedClickListener)?.let { item ->
                    clickImageItem(item)
                }
            })
        )
        return holder
    }

    class ImageItemViewHolder(
        private val binding: ImageItemBinding2
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Only item.image is read here.
         */
        fun bind(item: HomeContent.ImageType.Item) {
            binding.imageView.loadImage(item.image)
        }
    }
}
