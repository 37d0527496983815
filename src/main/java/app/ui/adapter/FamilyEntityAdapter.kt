/*
 * Lists family relations in a RecyclerView where the row at position 0 uses a header layout and
 * every later row uses an item layout. Both are bound to RelationResponse data and to the same
 * possibly null InsuranceVerifyViewModel. Rows are added through addItems, and a tap on either row
 * type passes the tapped element to the optional click callback.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.claim.InsuranceVerifyViewModel
import app.ui.binding3.AbstractFamilyRelationBinding
import app.ui.binding3.RelationItemBinding
import com.valdevio.dallalia.presentation.model.user.family.Family
import com.valdevio.dallalia.presentation.model.user.family.Family.RelationResponse

class FamilyEntityAdapter (private val clickListener: ((Any) -> Unit)?,
                           private val selectListener: InsuranceVerifyViewModel?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Held as Any, but both bind paths cast each element to RelationResponse, so only
     * RelationResponse values may be added.
     */
    private val items = ArrayList<Any>()

    override fun getItemCount(): Int {
        return items.size
    }

    // the first row is the header, all others are family members
    override fun getItemViewType(position: Int): Int {
        // Depends on position only. With three items, position 0 gives type 0 (header), and
        // positions 1 and 2 give type 1.
        return if(position == 0) {
            0
        } else {
            1
        }
    }

    /**
     * Appends without clearing. Calling it twice with the same list shows each entry twice, and
     * the header stays the first element ever added.
     */
    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is RelationHeaderViewHolder) {
            holder.bind(items[position] as Family.RelationResponse)
        } else if(holder is RelationItemViewHolder){
            holder.bind(items[position] as Family.RelationResponse)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
            0 -> RelationHeaderViewHolder(AbstractFamilyRelationBinding.inflate(LayoutInflater.from(parent.context), parent, false), clickListener)
            1 ->  RelationItemViewHolder(
                RelationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), clickListener)
            else -> {
                // Not reached through getItemViewType, which only returns 0 or 1.
                throw IllegalArgumentException("not available ViewType")
            }
        }

    inner class RelationHeaderViewHolder(private val binding: AbstractFamilyRelationBinding,
                                         clickListener: ((Any) -> Unit)?) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.containerLayout.setOnClickListener {
                // adapterPosition is -1 while the row is being laid out or removed; getOrNull then
                // yields null and the tap is ignored.
                items.getOrNull(adapterPosition)?.let { clickListener?.invoke(it) }
            }
        }


        fun bind(item: RelationResponse) {
            binding.setRelationResponse(item)
            // The possibly null view model is handed to the layout alongside the relation.
            binding.setViewModel(selectListener)
            binding.executePendingBindings()
        }
    }

    inner class RelationItemViewHolder(private val binding: RelationItemBinding,
                                       clickListener: ((Any) -> Unit)?)
        : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.rootLayout.setOnClickListener {
                items.getOrNull(adapterPosition)?.let { clickListener?.invoke(it) }
            }
        }


        fun bind(items: RelationResponse) {
            binding.setRelation(items)
            // As in the header, the same adapter-wide view model is bound to every item row.
            binding.setDetail(selectListener)
            binding.executePendingBindings()
        }
    }
}
