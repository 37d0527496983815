/*
 * Lists FilterOption items in a RecyclerView, with each row inflated from MedicineItemBinding.
 * Submitted lists are diffed with GrowthDiffCallback: rows match by id and redraw only when the
 * new option is not equal to the old one. onBindViewHolder hands the item at a position to the
 * holder's bind, which sets the binding variable, icon, name and selected state. The holder's
 * click listener reads back the bound medicine and reports its id through the ItemHandler shared
 * by all holders.
 */
package app.document.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MedicineItemBinding
import app.click.DebouncedClickListener
import app.core.GrowthDiffCallback
import com.valdevio.dallalia.R.drawable as DrawableRes

class DocumentListAdapter(
    private val itemHandler: ItemHandler,
) : ListAdapter<FilterOption, DocumentListAdapter.DocumentViewHolder>(
    GrowthDiffCallback(
        areItemsTheSame = { oldItem, newItem -> oldItem.id == newItem.id },
        areContentsTheSame = { oldItem, newItem -> oldItem == newItem },
    ),
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val binding = MedicineItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return DocumentViewHolder(binding, itemHandler)
    }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        bindItem(holder = holder, position = position)
    }

    fun bindItem(holder: DocumentViewHolder, position: Int) {
        // getItem reads from the list last submitted to the adapter, so position must be within
        // that list's size.
        getItem(position).let(holder::bind)
    }

    interface ItemHandler {
        fun onItemClick(id: String)
    }

    class DocumentViewHolder(
        private val binding: MedicineItemBinding,
        private val itemHandler: ItemHandler,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder rather than on each bind, so a recycled holder
            // reports the id of whichever item it holds at click time.
            binding.root.setOnClickListener(DebouncedClickListener(intervalMillis = 500) {
                // A click before any bind finds no medicine and does nothing.
                binding.medicine?.let { itemHandler.onItemClick(it.id) }
            }

            )
        }

        fun bind(medicine: FilterOption) {
            binding.setMedicine(medicine)

            // All and any unlisted family type use a transparent color instead of an icon.
            // This also clears an icon left over from the holder's previous item.
            val iconResId = when (medicine) {
                is FilterOption.All -> android.R.color.transparent
                is FilterOption.Family -> when (medicine.familyType) {
                    "THIRD_PARTY" -> DrawableRes.ic_third_party
                    "CHILD" -> DrawableRes.ic_child
                    else -> android.R.color.transparent
                }
                is FilterOption.User -> DrawableRes.ic_user
            }
            binding.icon.setImageResource(iconResId)
            binding.nameText.text = medicine.name
            // Set on every bind so a recycled row doesn't keep the previous item's selected look.
            binding.nameText.isSelected = medicine.isChecked
        }
    }
}
