/*
 * Shows DrugStoreEntity.Response items in a RecyclerView through data binding, and DiffUtil works
 * out the row changes when a new list is submitted. Each holder sets its click listener once, when
 * it is created, and reads the item bound at the moment of the click.
 */
package app.hospital3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.pharmacy.binding.DrugStoreItemBinding
import com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity

class DrugStoreAdapter(
    private val onClickItemListener: (DrugStoreEntity.Response) -> Unit
) : ListAdapter<DrugStoreEntity.Response, DrugStoreAdapter.ItemViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<DrugStoreEntity.Response>() {
            override fun areItemsTheSame(oldItem: DrugStoreEntity.Response, newItem: DrugStoreEntity.Response): Boolean {
                // Rows match on id alone, so an item whose other fields change counts as the same
                // row updated, not as a removal plus an insertion.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: DrugStoreEntity.Response, newItem: DrugStoreEntity.Response): Boolean {
                // Uses the entity's equals, so a matched row is rebound only when that comparison
                // reports a difference.
                return oldItem == newItem
            }
        }
    }

    class ItemViewHolder(val binding: DrugStoreItemBinding, onClickItemListener: (DrugStoreEntity.Response) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Reading binding.item at click time means a recycled holder reports the item it shows
            // now. A click before the first bind does nothing because the item is still null.
            binding.root.setOnClickListener { view ->
                binding.item?.let { onClickItemListener.invoke(it) }
            }
        }

        fun bind(item: DrugStoreEntity.Response) {
            binding.item = item
            // Applies the binding now, so the row shows the new item within this bind pass.
            binding.executePendingBindings()
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            DrugStoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onClickItemListener
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bind(holder, position)
    }

    fun bind(vh: ItemViewHolder, position: Int) {
        val item = getItem(position)
        vh.bind(item)
    }


}
