/*
 * Lists refund reasons, matching rows by their identifier and redrawing them when any field
 * differs. Each holder binds the response and the click callback into its layout and ticks the
 * checkbox for a Selected item. It shows the banner only for a selected item flagged as the first
 * reason.
 */
package app.membership.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.shared.model.membership.ListItem
import com.valdevio.dallalia.shared.model.membership.MembershipRefundEntity
import app.ui.binding3.MembershipRefundBinding
import app.fragment2.ItemDiffCallback
import util.DebounceClickListener

internal class RefundListAdapter(
    private val onItemClick: (MembershipRefundEntity.Response) -> Unit,
    private val onBannerClick: () -> Unit,
) : ListAdapter<ListItem<MembershipRefundEntity.Response>, RefundListAdapter.RefundViewHolder>(
    ItemDiffCallback(
        areItemsTheSame = { a, b ->
            a.data.identifier == b.data.identifier
        },
        areContentsTheSame = { a, b -> a == b },
    )
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RefundViewHolder {
        val binding = MembershipRefundBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RefundViewHolder(binding, onItemClick, onBannerClick)
    }

    override fun onBindViewHolder(holder: RefundViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class RefundViewHolder(
        private val binding: MembershipRefundBinding,
        private val onItemClick: (MembershipRefundEntity.Response) -> Unit,
        private val onBannerClick: () -> Unit,
    ) : RecyclerView.ViewHolder(binding.root)  {

        init {
            // The banner listener is set once per holder, not on every bind, because the banner
            // callback stays the same for the adapter's whole life.
            binding.ivBanner.setOnClickListener(DebounceClickListener(500) {
                onBannerClick()
            })
        }

        fun bind(listItem: ListItem<MembershipRefundEntity.Response>) {
            binding.response = listItem.data
            binding.onRefundClick = onItemClick
            // Checked state comes from the ListItem wrapper type, so an unselected item is
            // explicitly unchecked when a holder is reused.
            binding.checkBox.isChecked = (listItem is ListItem.Selected)
            // The banner needs both conditions, so a first-reason item stays hidden until it is
            // selected.
            binding.ivBanner.isVisible = (listItem is ListItem.Selected && listItem.data.isFirstReason)
        }
    }
}
