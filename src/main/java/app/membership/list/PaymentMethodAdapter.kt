/*
 * Shows payment methods as a list whose rows are matched by payment method type and redrawn when
 * any item field differs. Each view holder fills its binding from the item data. It places the
 * subtitle based on the method type and on whether a card or bank is attached. Subtitles and the
 * latest marker appear only on the first row, and only when that row has a non-empty id. The click
 * callback given to the adapter is passed to every holder and then into its layout binding.
 */
package app.membership.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import com.valdevio.dallalia.shared.model.membership.ListItem
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import app.ui.binding3.ItemMembershipPaymentMethodBinding
import app.fragment2.ItemDiffCallback

internal class PaymentMethodAdapter(
    private val onItemClick: (MembershipPaymentMethodEntity.Response, Int) -> Unit,
) : ListAdapter<ListItem<MembershipPaymentMethodEntity.Response>, PaymentMethodAdapter.PaymentMethodViewHolder>(
    ItemDiffCallback(
        areItemsTheSame = { a, b -> a.data.paymentMethodType == b.data.paymentMethodType },
        areContentsTheSame = { a, b -> a == b },
    ),
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val binding = ItemMembershipPaymentMethodBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PaymentMethodViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class PaymentMethodViewHolder(
        private val binding: ItemMembershipPaymentMethodBinding,
        private val onItemClick: (MembershipPaymentMethodEntity.Response, Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(listItem: ListItem<MembershipPaymentMethodEntity.Response>) {
            val data = listItem.data

            binding.item = data
            binding.onItemClick = onItemClick
            // The promotion area appears only when the item carries a promotion.
            binding.constraintPromotion.isVisible = listItem.data.promotion != null
            // Selection comes from the ListItem wrapper type, not from the data, so only a
            // Selected item gives its root view the selected state.
            binding.root.isSelected = listItem is ListItem.Selected

            val title = data.title
            val card = data.card
            val bank = data.bank

            // The subtitle goes beside or below the title depending on the payment method and a registered card or bank.
            val placement = when (data.paymentMethodType) {
                // Example: a TOSS_PAYMENTS item with a card gets SIDE, and without a card it gets
                // NONE even if a bank is set. A KAKAO_PAY item gets UNDER even with neither a card
                // nor a bank.
                MembershipPaymentMethodType.TOSS_PAYMENTS -> {
                    if (card != null) SubtitlePlacement.SIDE else SubtitlePlacement.NONE
                }
                else -> when {
                    card != null || bank != null -> SubtitlePlacement.UNDER
                    data.paymentMethodType == MembershipPaymentMethodType.KAKAO_PAY -> SubtitlePlacement.UNDER
                    else -> SubtitlePlacement.NONE
                }
            }

            binding.tvTitle.text = title

            // Both subtitle views are written on every bind, so a recycled holder never keeps the
            // previous row's text. Setting null leaves a TextView with empty text, which the
            // visibility checks below rely on.
            when (placement) {
                SubtitlePlacement.SIDE -> {
                    binding.tvSubTitleSide.text = data.subTitle
                    binding.tvSubTitleUnder.text = null
                }
                SubtitlePlacement.UNDER -> {
                    binding.tvSubTitleSide.text = null
                    binding.tvSubTitleUnder.text = data.subTitle
                }
                SubtitlePlacement.NONE -> {
                    binding.tvSubTitleSide.text = null
                    binding.tvSubTitleUnder.text = null
                }
            }

            // Only the first item with an id counts as the most recently used method.
            val isLatest = absoluteAdapterPosition == CURRENT_POSITION && !data.id.isNullOrEmpty()

            (binding.tvSubTitleSide.text.isNotEmpty() && isLatest).let {
                // A subtitle shows only on the latest row and only when its text is non-empty, so
                // every other row hides both subtitles whatever the placement.
                binding.tvSubTitleSide.isVisible = it
            }

            (binding.tvSubTitleUnder.text.isNotEmpty() && isLatest).let {
                binding.tvSubTitleUnder.isVisible = it
            }

            // The latest marker follows isLatest, which already requires a non-empty id.
            binding.ivLatest.isVisible = (data.id != null && isLatest)
        }

        enum class SubtitlePlacement {
            SIDE,
            UNDER,
            NONE,
        }
    }

    companion object {

        /**
         * Adapter position of the row treated as the latest method.
         */
        private const val CURRENT_POSITION = 0
    }
}
