/*
 * bindItems reuses the RecyclerView's existing UserSsnAdapter or installs a new one, then swaps in
 * the click callback and the filtered list. ListAdapter diffs the new list against the old on its
 * own, and Diff treats rows with the same user as one row.
 */
package recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.DetailBinding
import reception.ssn.ReceptionInputSsnState.InputSsnUserData

/**
 * The list adapter of the reception's SSN screen (DotListBinding2): one DetailBinding row per
 * selected user; a row's click hands its user to the screen's item callback.
 */
object ListBindingAdapter {

    @JvmStatic
    fun bindItems(view: RecyclerView, items: List<*>?, onItemClick: Function1<*, *>?) {
        @Suppress("UNCHECKED_CAST")
        val callback = onItemClick as ((InputSsnUserData) -> Unit)?
        val adapter = view.adapter as? UserSsnAdapter ?: UserSsnAdapter().also { view.adapter = it }
        // Replaced on each bind, but rows already bound keep the callback they were given until
        // they are bound again.
        adapter.onItemClick = callback
        // A null list keeps the current rows.
        items?.let { adapter.submitList(it.filterIsInstance<InputSsnUserData>()) }
    }

    private class UserSsnAdapter : ListAdapter<InputSsnUserData, UserSsnAdapter.RowHolder>(Diff) {
        var onItemClick: ((InputSsnUserData) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
            RowHolder(DetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            holder.binding.setSectionViewModel(getItem(position))
            holder.binding.setItemViewModel(onItemClick)
            // Applies the bindings now rather than on the next frame, so a recycled row never
            // shows the previous user.
            holder.binding.executePendingBindings()
        }

        class RowHolder(val binding: DetailBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Same user means the same row; any other change in the data redraws it in place.
     */
    private object Diff : DiffUtil.ItemCallback<InputSsnUserData>() {
        override fun areItemsTheSame(oldItem: InputSsnUserData, newItem: InputSsnUserData) =
            oldItem.user == newItem.user

        override fun areContentsTheSame(oldItem: InputSsnUserData, newItem: InputSsnUserData) =
            oldItem == newItem
    }
}
