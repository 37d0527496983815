/*
 * Shows titled checkboxes from State.Item values and reports user toggles as (item id, checked)
 * pairs. Each view holder turns a checkbox change into an adapter position, and the adapter looks
 * up the item there to pass its id to itemClickListener. The bind method raises a flag while it
 * sets the checkbox, so only user changes reach the listener.
 */
package app.notice.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.GrowthDiffCallback
import screen.ScreenContract.State
import databinding.SelectionItemBinding

class SelectionAdapter(
    private val itemClickListener: (String, Boolean) -> Unit
) : ListAdapter<State.Item, SelectionAdapter.SelectionViewHolder>(
    GrowthDiffCallback(
        { old, new -> old == new },
        { old, new -> old.isChecked == new.isChecked },
    )
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder =
        SelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .run {
                // The holder gets invokeItemCheck as its callback, so it handles only positions
                // and never ids.
                SelectionViewHolder(this, ::invokeItemCheck)
            }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) =
        bindItem(holder, position)

    private fun bindItem(holder: SelectionViewHolder, position: Int) =
        holder.bind(getItem(position))

    private fun invokeItemCheck(position: Int, checked: Boolean) =
        itemClickListener(getItem(position).id, checked)

    class SelectionViewHolder(
        private val binding: SelectionItemBinding,
        onItemClickListener: (position: Int, checked: Boolean) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        // True only while bind writes the checkbox, so state loaded from the item is not reported
        // as a click.
        private var isBinding = false

        init {
            // Registered once per holder, so it keeps working as the holder is rebound to other
            // items.
            binding.checkBox.setOnCheckedChangeListener { _, checked ->
                if (!isBinding) onItemClickListener(absoluteAdapterPosition, checked)
            }
        }

        fun bind(item: State.Item) {
            binding.apply {
                tvTitle.text = item.title
                isBinding = true
                checkBox.isChecked = item.isChecked
                isBinding = false
            }
        }
    }
}
