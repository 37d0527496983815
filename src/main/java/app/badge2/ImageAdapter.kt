/*
 * Renders a list of Badge drawables as images loaded through Glide. Lists are diffed with
 * GrowthDiffCallback, which receives a drawable comparison and a full equality check.
 */
package app.badge2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ca.ItemImageBinding
import com.bumptech.glide.Glide
import app.core.GrowthDiffCallback

internal class ImageAdapter : ListAdapter<Badge, ImageAdapter.ImageViewHolder>(
    GrowthDiffCallback(
        { oldItem, newItem -> oldItem.drawable == newItem.drawable },
        { oldItem, newItem -> oldItem == newItem },
    ),
) {

    internal class ImageViewHolder(val binding: ItemImageBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The int is a drawable resource id; Glide replaces any earlier request on the same view
         * when the holder is reused.
         */
        fun loadImage(image: Int) {
            Glide.with(binding.image)
                .load(image)
                .into(binding.image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val wrapper = getItem(position).drawable
        holder.loadImage(wrapper)
    }
}
