/*
 * Shows labeled categories as rows, each with a title, a divider and a wrapping grid of badge
 * images fed by a nested ImageAdapter. Row clicks are debounced and report the Labeled at the
 * row's current position.
 */
package app.badge2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import ca.ItemCategoryBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

internal class CategoryAdapter(
    val items: List<Labeled>,
    private val itemClickListener: (Labeled) -> Unit,
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    internal class CategoryViewHolder(
        private val binding: ItemCategoryBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each holder builds one ImageAdapter with a wrapping row layout; bind only resubmits the
         * list, so a recycled row reuses the same nested adapter.
         */
        private val imageAdapter = ImageAdapter().also {
            binding.recyclerView.apply {
                adapter = it
                layoutManager = FlexboxLayoutManager(binding.root.context).apply {
                    flexDirection = FlexDirection.ROW
                    justifyContent = JustifyContent.FLEX_START
                    flexWrap = FlexWrap.WRAP
                }
            }
        }

        fun bind(item: Labeled, isLast: Boolean) {
            // Only the last row hides its divider, e.g. position 2 of 3; both branches are set
            // because holders are recycled.
            binding.divider.visibility = if (isLast) View.GONE else View.VISIBLE
            binding.title.setText(item.title)
            imageAdapter.submitList(item.badges.filterIsInstance<Badge>())
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(
            binding = ItemCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).apply {
            itemView.setOnClickListener(DebouncedClickListener(500) {
                // The position is read at click time because a holder moves between positions;
                // NO_POSITION, e.g. while the row is removed, makes the click do nothing.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) itemClickListener(items[position])
            })
        }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val isLast = (position == itemCount - 1)
        holder.bind(items[position], isLast)
    }
}
