/*
 * Binds a refund-reason list to a RecyclerView. On the first binding it creates a
 * RefundListAdapter with the item and banner callbacks and adds 6dp vertical spacing. Later
 * bindings only submit the new list.
 */
package app.membership.list

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.shared.model.membership.ListItem
import com.valdevio.dallalia.shared.model.membership.MembershipRefundEntity
import decoration.ItemSpacingDecoration
import app.click.DensityUtils

internal object RefundBindings {

    @JvmStatic
    @BindingAdapter("refunds", "onRefundClick", "onBannerClick")
    fun RecyclerView.bindRefunds(
        items: List<ListItem<MembershipRefundEntity.Response>>?,
        onItemClick: (MembershipRefundEntity.Response) -> Unit,
        onBannerClick: () -> Unit,
    ) {
        when (val existingAdapter = adapter) {
            null -> {
                adapter = RefundListAdapter(onItemClick, onBannerClick).also { newAdapter ->
                    items?.let { newAdapter.submitList(it) }
                }
                addItemDecoration(
                    ItemSpacingDecoration(
                        verticalSpan = DensityUtils.dpToPx(6),
                    )
                )
            }

            is RefundListAdapter -> {
                // A null list keeps the current rows. Any other adapter type is left untouched and
                // gets no list.
                items?.let { existingAdapter.submitList(it) }
            }
        }
    }
}
