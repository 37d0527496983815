/*
 * Lists strings in a RecyclerView, one title row per item, and reports taps by position. Each
 * holder wires its click listener once at creation and reuses it across binds.
 */
package app.ui.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listbinding.TitleBinding

class StringListAdapter(private val items: List<String>, private val itemClickListener: (Int) -> Unit) : RecyclerView.Adapter<StringListAdapter.ItemViewHolder>() {

    class ItemViewHolder(private val binding: TitleBinding, private val itemClickListener: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The position is read at click time, not at bind time, so it reflects the
                // holder's current place in the adapter.
                itemClickListener(absoluteAdapterPosition)
            }
        }

        fun bind(item: String) {
            binding.titleText.text = item
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = TitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ItemViewHolder(binding, itemClickListener)
    }

    /**
     * Only the text changes on rebind; the listener stays from creation.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(items[position])
}
