/*
 * Single-choice family filter list. An ALL entry always comes first, followed by the given
 * families. The selection is kept in each item's isSelected flag rather than in the adapter. A tap
 * on either the row or its radio button reports the item, moves the selection to it and redraws
 * every row.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.RadioFamilyItemBinding
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable

class FamilyFilterAdapter(private val onClickFamilyFilter: (FamilyParcelable) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<FamilyParcelable>()

    override fun getItemCount(): Int = items.size

    fun setItems(data: List<FamilyParcelable>) {
        items.clear()
        // ALL is added ahead of the data, so position 0 is always that entry once setItems has
        // run.
        items += FamilyParcelable.ALL
        items += data
        notifyDataSetChanged()
    }

    fun ensureSelection() {
        items.find {
            it.isSelected
        } ?: run {
            // If nothing is selected, the first entry, which is ALL, is selected. Called before
            // setItems, the list is empty and first() throws NoSuchElementException.
            items.first().isSelected = true
        }
    }

    fun selectItem(selected: FamilyParcelable) {
        items.forEach {
            // Items are matched by name, so every item that shares the chosen name ends up
            // selected.
            it.isSelected = (it.name == selected.name)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FamilyViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FamilyViewHolder(RadioFamilyItemBinding.inflate(inflater, parent, false))
    }

    inner class FamilyViewHolder(internal val binding: RadioFamilyItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // The callback runs before selectItem, so it still sees the old isSelected flags
                // on the other items.
                onClickFamilyFilter(items[position])
                selectItem(items[position])
                // Every row is redrawn because the previous selection can be on any row.
                notifyDataSetChanged()
            }
            binding.radioButton.setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onClickFamilyFilter(items[position])
                selectItem(items[position])
                notifyDataSetChanged()
            }
        }

        fun bind(item: FamilyParcelable) {
            binding.setItem(item)
            // The radio state is set by hand from isSelected, so a recycled row shows its own
            // item's state.
            binding.radioButton.isChecked = item.isSelected
            binding.executePendingBindings()
        }
    }
}
