/*
 * Shows filter options as header rows, diffed by id and equals. Every row forwards clicks to one
 * shared no-argument callback, so the callback does not learn which option was tapped. A row is
 * drawn as selected unless its id is "ALL".
 */
package app.inject.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailHeaderBinding
import app.click.DebouncedClickListener
import app.document.list.FilterOption
import app.core.GrowthDiffCallback

class UserFilterAdapter(
    private val userFilterClickListener: () -> Unit,
) : ListAdapter<FilterOption, UserFilterAdapter.UserFilterViewHolder>(
    GrowthDiffCallback(
        areItemsTheSame = { o, n: FilterOption -> o.id == n.id },
        areContentsTheSame = { o, n: FilterOption -> o == n }
    )
) {
    class UserFilterViewHolder(
        private val binding: DetailHeaderBinding,
        private val userFilterClickListener: () -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The debounce ignores repeat taps within 500 ms, so a quick double tap runs the
            // callback only once.
            binding.root.setOnClickListener(DebouncedClickListener(500) { userFilterClickListener() })
        }

        fun bind(item: FilterOption) {
            binding.titleText.text = item.name
            // An id of "ALL" leaves the title unselected, and any other id, such as a single
            // user's filter, marks it selected.
            binding.titleText.isSelected = item.id != "ALL"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserFilterViewHolder {
        val binding = DetailHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return UserFilterViewHolder(binding, userFilterClickListener)
    }

    override fun onBindViewHolder(holder: UserFilterViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
