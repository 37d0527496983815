/*
 * Shows a list of strings as full-width TextView rows numbered from one. DiffUtil compares the
 * strings themselves whenever a new list is submitted.
 */
package app.inject.reception

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The numbered steps of a reception's notice (analytics2.ViewBindings.bindSortItems): one text row per
 * line of the destination's string array, "1. ..." first.
 */
class SortAdapter : ListAdapter<String, SortAdapter.Holder>(Diff) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            /**
             * The row is built in code with no layout file, so it needs its RecyclerView params
             * set here.
             */
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The number comes from the position, not the item: "Fill in" at position 0 shows "1. Fill
        // in".
        holder.text.text = "${position + 1}. ${getItem(position)}"
    }

    /**
     * Strings carry no id, so both checks are plain equality, and two equal lines count as the
     * same item.
     */
    private object Diff : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
