/*
 * Shows hospital entities as RecyclerView rows through a ListAdapter. Rows are diffed by id for
 * identity and by equality for content. Each holder sets its click listener once, when it is
 * created, and reads the hospital from its binding only when a tap happens. This way a recycled
 * row always reports the hospital it currently shows.
 */
package app.hospital.favorite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.pharmacy.binding.HospitalItemBinding
import com.valdevio.dallalia.domain.entity.hospital.HospitalEntity

/**
 * The favourite hospitals' rows (HospitalFavoriteFragment), one HospitalItemBinding each, as
 * app.hospital3.DrugStoreAdapter lists the pharmacies; a tap hands the row's hospital on.
 */
class HospitalAdapter(
    private val onClickItemListener: (HospitalEntity.Response) -> Unit
) : ListAdapter<HospitalEntity.Response, HospitalAdapter.ItemViewHolder>(diffCallback) {

    class ItemViewHolder(val binding: HospitalItemBinding, onClickItemListener: (HospitalEntity.Response) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The item is read when the tap happens, not captured here, so the click follows each
            // rebinding. A row that has not yet been bound has a null item, and a tap on it does
            // nothing.
            binding.root.setOnClickListener { binding.item?.let(onClickItemListener) }
        }

        fun bind(item: HospitalEntity.Response) {
            binding.item = item
            // Applies the binding at once, so the row holds its data before RecyclerView measures
            // it.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(HospitalItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClickItemListener)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(getItem(position))

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<HospitalEntity.Response>() {
            override fun areItemsTheSame(oldItem: HospitalEntity.Response, newItem: HospitalEntity.Response) =
                oldItem.id == newItem.id

            // Relies on the entity's equals, so a change in any compared field rebinds the row
            // even when the id is unchanged.
            override fun areContentsTheSame(oldItem: HospitalEntity.Response, newItem: HospitalEntity.Response) =
                oldItem == newItem
        }
    }
}
