/*
 * Shows insurance list items in a RecyclerView. When there are none, it shows a single text row
 * bound to the user value from UserManager.getUserDi() and to the userInfoVisible flag.
 * getItemCount and getItemViewType share the same empty check, so the row count and the view type
 * switch together. clear and setUserInfoVisible do not notify, so their effect appears only after
 * the next addItems call or rebind.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di.LayoutIds
import app.ui.binding3.InsuranceListItemBinding
import app.ui.binding3.TextValueBinding
import com.valdevio.dallalia.domain.entity.insurance.InsuranceListItemEntity
import com.valdevio.dallalia.presentation.model.UserManager

class InsuranceListAdapter(private val clickListener: (InsuranceListItemEntity) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<InsuranceListItemEntity>()
    /**
     * Read only when the text row is bound; changing it later does not redraw a row already shown.
     */
    private var userInfoVisible:Boolean? = false

    override fun getItemCount(): Int {
        // Example: no items give 1 row, while three items give 3 rows and no text row.
        return if (items.isNullOrEmpty()) 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 of an empty list gets text_value, which onCreateViewHolder maps to
        // UserInfoViewHolder; every other position gets insurance_list_item.
        return if (items.isNullOrEmpty() && position == 0) LayoutIds.text_value else LayoutIds.insurance_list_item
    }

    fun clear() {
        // Does not notify the RecyclerView, so the old rows stay on screen until addItems is
        // called, which does notify.
        items.clear()
    }

    fun addItems(data: List<InsuranceListItemEntity>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean {
        // Reflects the data, not the row count, which is 1 whenever this returns true.
        return items.isEmpty()
    }

    fun setUserInfoVisible(b: Boolean?) {
        userInfoVisible = b
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when(holder) {
            is InsuranceItemViewHolder -> {
                holder.bind(items[i])
            }
            is UserInfoViewHolder -> {
                holder.bind(UserManager.getUserDi())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
        LayoutIds.insurance_list_item -> {
            InsuranceItemViewHolder(InsuranceListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        LayoutIds.text_value -> {
            UserInfoViewHolder(TextValueBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        else -> {
            throw IllegalArgumentException("Unknown ViewType javaClass")
        }
    }


    inner class InsuranceItemViewHolder(private val binding: InsuranceListItemBinding): RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                items.getOrNull(adapterPosition)?.let { clickListener.invoke(it) }
            }
        }

        fun bind(item: InsuranceListItemEntity) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }

    inner class UserInfoViewHolder(private val binding: TextValueBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(s: String?) {
            binding.setText(s)
            binding.setFlag(userInfoVisible)
            binding.executePendingBindings()
        }
    }
}
