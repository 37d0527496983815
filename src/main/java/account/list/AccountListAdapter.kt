/*
 * Shows linked accounts in a RecyclerView and reports which one the user taps. Rows are diffed
 * with the two companion functions, so only changed rows are rebound. Each holder wires its click
 * once and passes its current position back to the adapter, which turns it into the item and calls
 * the constructor callback.
 */
package account.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.account.link.LinkedAccountContract.State.Item as AccountItem
import app.core.GrowthDiffCallback
import app.shared.datetime.toDateDot
import app.state4.LoginProvider
import lc.ItemAccountBinding
import org.joda.time.DateTime

class AccountListAdapter(
    private val onAccountClickListener: (AccountItem) -> Unit
) : ListAdapter<AccountItem, AccountListAdapter.AccountViewHolder>(
    GrowthDiffCallback(
        areItemsTheSame = ::areItemsTheSame,
        areContentsTheSame = ::areContentsTheSame
    )
) {

    fun bindItem(holder: AccountViewHolder, position: Int) {
        val account = getItem(position)
        holder.bind(account)
    }

    /**
     * Looks up the item at click time, so the callback gets whatever now sits at that row;
     * NO_POSITION appears while a holder's item is being removed, and getItem would throw on it.
     */
    private fun notifyAccountClicked(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        val account = getItem(position)
        onAccountClickListener.invoke(account)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val binding = ItemAccountBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return AccountViewHolder(
            binding = binding,
            onAccountClickListener = ::notifyAccountClicked
        )
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        bindItem(holder, position)
    }

    class AccountViewHolder(
        val binding: ItemAccountBinding,
        onAccountClickListener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set once per holder rather than in bind, and the position is read only when tapped, so a
         * recycled holder reports its current row.
         */
        init {
            binding.root.setOnClickListener {
                onAccountClickListener.invoke(bindingAdapterPosition)
            }
        }

        fun bind(accountItem: AccountItem) {
            val currentProvider = accountItem.provider

            // tv provider
            binding.tvProvider.isVisible = currentProvider != null
            binding.checkBox.isChecked = accountItem.isChecked
            binding.root.isSelected = accountItem.isChecked
            // The stored provider is upper-cased to match an enum constant name; enum valueOf
            // throws IllegalArgumentException when none matches.
            if (currentProvider != null) {
                binding.tvProvider.text = LoginProvider
                    .valueOf(currentProvider.uppercase())
                    .typeName
            }

            // Visibility is reset on every bind because holders are reused; otherwise a row
            // without a date would show the previous account's text.
            binding.tvSignInDate.isVisible = !accountItem.updatedAt.isNullOrEmpty()
            if (!accountItem.updatedAt.isNullOrEmpty()) {
                val date = DateTime(accountItem.updatedAt)
                val prefix = "접속"
                binding.tvSignInDate.text = "${date.toDateDot()} $prefix ${accountItem.dormantLabel}"
            }

            binding.tvEmail.isVisible = !accountItem.email.isNullOrEmpty()
            if (!accountItem.email.isNullOrEmpty()) {
                binding.tvEmail.text = accountItem.email
            }

            binding.tvEmail.isVisible = !accountItem.email.isNullOrEmpty()
            if (!accountItem.email.isNullOrEmpty()) {
                binding.tvEmail.text = accountItem.email
            }

            binding.ivMembership.isGone = !accountItem.useMembership
        }
    }

    companion object {
        /**
         * Rows count as the same account when ids match, so DiffUtil can update a row in place;
         * full equality then decides whether it is rebound.
         */
        fun areItemsTheSame(
            oldAccount: AccountItem,
            newAccount: AccountItem
        ): Boolean = oldAccount.id == newAccount.id

        fun areContentsTheSame(
            oldAccount: AccountItem,
            newAccount: AccountItem
        ): Boolean = oldAccount == newAccount
    }
}
