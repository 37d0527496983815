/*
 * Data-binding adapters for the membership list screens: price formatting, markup text, checkbox
 * and button selected state, and the payment-method list. The list adapter is created on the first
 * binding of a RecyclerView and reused after that, so each later rebinding only pushes a new list
 * into it.
 */
package app.membership.list

import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.core_design.component.DDSButton
import com.valdevio.dallalia.shared.model.membership.ListItem
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity
import decoration.ItemSpacingDecoration
import format.TextFormatter
import markup.MarkupText
import membership.payment.MembershipSignupState
import app.click.DensityUtils
import java.text.DecimalFormat

internal object BindingAdapters {

    @JvmStatic
    @BindingAdapter("priceText")
    fun TextView.bindPriceText(price: Double?) {
        // The pattern groups digits by thousands, shows no fraction digits and appends its suffix
        // as literal text. For example, 12345.6 formats as 12,346 followed by the suffix, and a
        // null price prints as 0 with the suffix.
        val formatter = DecimalFormat("###,###,###원")
        text = formatter.format(price ?: 0.0)
    }

    @JvmStatic
    @BindingAdapter("htmlContent")
    fun TextView.bindHtmlText(html: String?) {
        // A null value leaves the current text as it is rather than clearing it.
        html?.let { text = TextFormatter.toCharSequence(MarkupText(it)) }
    }

    @JvmStatic
    @BindingAdapter("paymentMethods", "onPaymentMethodClick")
    fun RecyclerView.bindPaymentMethods(
        items: List<ListItem<MembershipPaymentMethodEntity.Response>>?,
        onItemClick: (MembershipPaymentMethodEntity.Response, Int) -> Unit,
    ) {
        // With no item animator, list updates are applied without item animations.
        itemAnimator = null

        when (val existingAdapter = adapter) {
            null -> {
                adapter = PaymentMethodAdapter(onItemClick).also { newAdapter ->
                    items?.let { newAdapter.submitList(it) }
                }
                // The spacing decoration is added only here, on first creation, so repeated
                // bindings do not stack extra 8dp gaps.
                addItemDecoration(
                    ItemSpacingDecoration(
                        verticalSpan = DensityUtils.dpToPx(8),
                    )
                )
            }

            is PaymentMethodAdapter -> {
                // A null list keeps what the adapter already shows. An adapter of any other type
                // is left alone.
                items?.let { existingAdapter.submitList(it) }
            }

            else -> Unit
        }
    }

    @JvmStatic
    @BindingAdapter("checked")
    fun AppCompatCheckBox.bindChecked(
        isChecked: Boolean,
    ) {
        this.isChecked = isChecked
    }

    @JvmStatic
    @BindingAdapter("selected")
    fun DDSButton.bindSelected(
        invalidateSection: MembershipSignupState.InvalidateSection
    ) {
        this.isSelected = invalidateSection is MembershipSignupState.InvalidateSection.Confirmed
    }
}
