/*
 * Shows membership payment methods in a list whose items wrap payment-method data, updated by
 * diffing. Each bind resets the row and marks it selected when its item is a Selected wrapper, and
 * clicks go straight from the binding to the caller's callback.
 */
package app.ui.membership

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.fragment2.ItemDiffCallback
import app.ui.binding3.ItemMembershipPaymentMethodBinding
import app.ui.extensions.gone
import com.valdevio.dallalia.shared.model.membership.ListItem
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity

/**
 * Rows count as the same item when their paymentMethodType matches. The casts assume every item's
 * data is a MembershipPaymentMethodEntity.Response, and any other data type fails at diff time.
 */
class MembershipPaymentMethodAdapter(private val onItemClickListener: (ListItem<*>, position: Int) -> Unit) :
    ListAdapter<ListItem<*>, MembershipPaymentMethodAdapter.PaymentMethodViewHolder>(
        ItemDiffCallback(
            areItemsTheSame = { old, new ->
                (old.data as MembershipPaymentMethodEntity.Response).paymentMethodType == (new.data as MembershipPaymentMethodEntity.Response).paymentMethodType
            },
            areContentsTheSame = { old, new ->
                old == new
            }
        )
    ) {

    // The item layout id doubles as the view type.
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_membership_payment_method
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val binding = ItemMembershipPaymentMethodBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The click callback is handed to each holder once when it is created, not on every bind.
        return PaymentMethodViewHolder(binding, onItemClickListener)
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class PaymentMethodViewHolder(
        private val binding: ItemMembershipPaymentMethodBinding,
        onItemClickListener: (ListItem<*>, position: Int) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The layout binding holds the listener, so the view's own click handling passes the
            // item and position to the callback.
            binding.setOnItemClickListener(onItemClickListener)
        }

        fun bind(listItem: ListItem<*>) {
            val data = listItem.data as MembershipPaymentMethodEntity.Response
            binding.bindData(data)

            // Promotion, subtitle and latest views are hidden on every bind, so a recycled row
            // never keeps views another item showed.
            binding.constraintPromotion.gone()
            binding.ivPromotionBenefit.gone()
            binding.tvPaymentMethodSideSubTitle.gone()
            binding.tvPaymentMethodUnderSubTitle.gone()
            binding.ivLatest.gone()
            binding.tvPaymentMethodTitle.text = data.paymentMethodType.title
            // Selection state comes only from the wrapper type, which lets state-list drawables
            // style the chosen row.
            binding.root.isSelected = listItem is ListItem.Selected<*>
        }
    }
}
