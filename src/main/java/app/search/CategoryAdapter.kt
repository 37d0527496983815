/*
 * Shows categories as buttons in a RecyclerView and sends a tapped button's item to the callback
 * given to the adapter. Updates are diffed by name and by full equality. Each view holder keeps
 * the item it last bound, so a debounced click always reports the item currently in that row.
 */
package app.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import app.core.GrowthDiffCallback
import app.search.databinding.ItemCategoryBinding

class CategoryAdapter(
    val itemClickListener: (item: CategoryItem) -> Unit

) : ListAdapter<CategoryItem, CategoryAdapter.CategoryViewHolder>(
    GrowthDiffCallback(
        areItemsTheSame = { oldItem, newItem -> oldItem.name == newItem.name },
        areContentsTheSame = { oldItem, newItem -> oldItem == newItem }
    )
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding, itemClickListener)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        bind(holder, position)
    }

    fun bind(holder: CategoryViewHolder, position: Int){
        holder.bind(getItem(position))
    }

    class CategoryViewHolder(
        private val binding: ItemCategoryBinding,
        private val itemClickListener: (item: CategoryItem) -> Unit

    ) : RecyclerView.ViewHolder(binding.root){

        /**
         * Null until the first bind; a click before that does nothing.
         */
        private var item : CategoryItem ?= null

        init {
            // Clicks within 500 ms of the previous one are ignored
            binding.btnItem.setOnClickListener(
                DebouncedClickListener(500, onSingleClick = {
                    item?.let { itemClickListener(it) }
                })
            )
        }

        fun bind(item: CategoryItem) {
            this.item = item
            binding.btnItem.text = item.name
            // An empty name hides the button with GONE, so the row takes no space.
            binding.btnItem.visibility = if(item.name.isNotEmpty()) View.VISIBLE else View.GONE
            binding.btnItem.isSelected = item.isSelected
        }
    }
}
