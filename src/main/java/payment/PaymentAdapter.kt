package payment

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.shared.model.reception.payment.ListItem
import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment

/**
 * The payment methods list (analytics2.ViewBindings.bindPaymentItems): one text row per item; a tap
 * hands the item to [paymentItemClick].
 */
class PaymentAdapter(
    private val paymentItemClick: (Any?) -> Unit,
) : ListAdapter<Any?, PaymentAdapter.Holder>(Diff) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // A reception's payment row (ListItem<WrappingPayment>): the card, or paying at the hospital, marked when
        // selected; a tap hands on the payment itself.
        val payment = (item as? ListItem<*>)?.data ?: item
        holder.text.text = when (payment) {
            is WrappingPayment.Payment -> "${payment.item.cardName} ${payment.item.cardNumber}"
            is WrappingPayment.Direct -> payment.title
            else -> payment?.toString() ?: ""
        }
        holder.text.isSelected = item is ListItem.Selected<*>
        holder.text.setOnClickListener { paymentItemClick(payment) }
    }

    private object Diff : DiffUtil.ItemCallback<Any?>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
