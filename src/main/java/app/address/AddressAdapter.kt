/*
 * Shows address items in a list with two row layouts: items whose type is HOME get a home row, and
 * all other items get an editable row. getItemViewType picks 0 or 1, onCreateViewHolder inflates
 * the matching binding and gives the holder a position callback, and onBindViewHolder fills in the
 * text. Clicks on a home row send the item id to the modify listener, and clicks on the edit label
 * of an editable row send it to the delete listener. The diff matches items by id and compares
 * their contents by equality.
 */
package app.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import app.core.GrowthDiffCallback
import com.valdevio.dallalia.databinding.ItemAddressEditBinding
import com.valdevio.dallalia.databinding.ItemAddressHomeBinding
import com.valdevio.dallalia.shared.model.address.AddressesEntity.Response.Item

/**
 * Both listeners receive the id of the clicked item, not its position.
 */
class AddressAdapter constructor(
    private val onClickModifyItemListener :(String)-> Unit,
    private val onClickDeleteItemListener :(String)-> Unit
) : ListAdapter<Item, RecyclerView.ViewHolder>(
    GrowthDiffCallback(
        areItemsTheSame = {old,new-> old.id == new.id },
        areContentsTheSame = {old,new-> old==new })
) {
    // Only the two holder types from onCreateViewHolder reach this point, so the when needs no
    // else branch.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is HomeViewHolder->holder.bind(getItem((position)))
            is EditableViewHolder -> holder.bind(getItem((position)))
        }

    }

    override fun getItemViewType(position: Int): Int {
        // 0 means HOME and 1 means any other type; onCreateViewHolder checks these same values, so
        // the two methods must change together.
        return if(getItem(position).type == Item.AddressType.HOME) 0
                else 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if(viewType == 0){
            val binding = ItemAddressHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The position is read when the click happens, because holders are reused. NO_POSITION
            // means the row has no current position, for example while it is being removed, and
            // such clicks are ignored.
            HomeViewHolder(binding) { pos->
                if (pos != RecyclerView.NO_POSITION) onClickModifyItemListener(getItem(pos).id)
            }
        }else{
            val binding = ItemAddressEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            EditableViewHolder(binding) { pos->
                if (pos != RecyclerView.NO_POSITION) onClickDeleteItemListener(getItem(pos).id)
            }
        }
    }

    class HomeViewHolder(
        val binding : ItemAddressHomeBinding,
        onClickItemListener: (Int)-> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(
                DebouncedClickListener(500) {
                    // absoluteAdapterPosition is read inside the click, so it always reflects the
                    // row's current place in the list.
                    onClickItemListener(this.absoluteAdapterPosition)
                })
        }

        fun bind(item: Item){
            // The detail is appended with no separator, and a null detail adds nothing: base "Main
            // St" with detail "12" shows "Main St12".
            binding.tvAddress.text = item.address.base  + (if( item.address.detail !=null)item.address.detail else "")
        }
    }

    class EditableViewHolder(
        val binding : ItemAddressEditBinding,
        onClickItemListener : (Int)-> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Only the tvEdit label is clickable on this row, not the whole row.
            binding.tvEdit.setOnClickListener(
                DebouncedClickListener(500) {
                    onClickItemListener(this.absoluteAdapterPosition)
                }
            )
        }
        fun bind(item: Item){
            binding.let {
                it.tvName.text = item.name
                it.tvAddress.text =item.address.base   + (if( item.address.detail !=null)item.address.detail else "")
                // The default address shows the current-address label and hides tvEdit, so its row
                // cannot reach the delete listener.
                it.tvCurrentAddress.visibility = if(item.isDefault) View.VISIBLE else View.GONE
                it.tvEdit.visibility = if(item.isDefault) View.GONE else View.VISIBLE
            }
        }
    }
}
