/*
 * bindUsers finds or installs a UserAdapter on the RecyclerView, refreshes its click callback, and
 * submits the users it can pull out of the page's items. ListAdapter then diffs that list against
 * the shown one using Diff, which matches rows by user id.
 */
package recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.UserCardBinding
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser

/**
 * The patient list of the reception's patient page (ScrollListBindingImpl): one UserCardBinding row
 * per user item of the page's state; a row's click hands its user to the page's item callback.
 */
object UserListBindingAdapter {

    /**
     * Items that are not ListItem.Item, or whose data is not a WrappingUser, are dropped, so a
     * list of headers alone shows no rows.
     */
    @JvmStatic
    fun bindUsers(view: RecyclerView, items: List<*>?, onItemClick: Function1<*, *>?) {
        @Suppress("UNCHECKED_CAST")
        val callback = onItemClick as ((WrappingUser) -> Unit)?
        val adapter = view.adapter as? UserAdapter ?: UserAdapter().also { view.adapter = it }
        // Rows already bound keep their old callback until they are rebound.
        adapter.onItemClick = callback
        // A null list keeps the current rows.
        items?.let { list -> adapter.submitList(list.filterIsInstance<ListItem.Item<*>>().mapNotNull { it.data as? WrappingUser }) }
    }

    private class UserAdapter : ListAdapter<WrappingUser, UserAdapter.RowHolder>(Diff) {
        var onItemClick: ((WrappingUser) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
            RowHolder(UserCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            holder.binding.setUser(getItem(position))
            holder.binding.setOnCardClick(onItemClick)
            // Bound immediately so a recycled card shows the new user in its first frame, not the
            // previous one.
            holder.binding.executePendingBindings()
        }

        class RowHolder(val binding: UserCardBinding) : RecyclerView.ViewHolder(binding.root)
    }

    private object Diff : DiffUtil.ItemCallback<WrappingUser>() {
        override fun areItemsTheSame(oldItem: WrappingUser, newItem: WrappingUser) = oldItem.id == newItem.id

        /**
         * Equal users keep their card untouched; a user with the same id but different fields is
         * redrawn in place.
         */
        override fun areContentsTheSame(oldItem: WrappingUser, newItem: WrappingUser) = oldItem == newItem
    }
}
