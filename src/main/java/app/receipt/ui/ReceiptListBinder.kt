/*
 * Binds receipt list items to a RecyclerView by installing a TelvoLinAdapter on first use, then
 * converting each item's data to the presentation model before submitting it. After installing the
 * adapter, the extension calls itself once, so that second pass takes the adapter branch. The
 * wait-count option is converted from the shared enum to the presentation enum by constant name.
 */
package app.receipt.ui

import androidx.recyclerview.widget.RecyclerView
import app.mapper.telvolin.toReceptionTelvoLinChecked
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.shared.enumeration.receipt.WaitCountOption
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem

object ReceiptListBinder {

    @JvmStatic
    fun RecyclerView.bindList(
        list: List<ListItem.Item<*>>?,
        option: WaitCountOption?,
        itemClick: (ReceptionTelvoLin, Int) -> Unit,
    ) {

        // An adapter that is neither null nor a TelvoLinAdapter matches no branch, so the call
        // does nothing.
        when (val currentAdapter = adapter) {

            // Installs the adapter, then binds the list through it.
            null -> {
                adapter = TelvoLinAdapter(itemClick)
                bindList(list, option, itemClick)
            }

            is TelvoLinAdapter -> {
                // A null list leaves the adapter's current contents unchanged.
                list?.let { items ->

                    val newList = items.map { item ->

                        val waitCountOption = option?.let {
                            // Conversion goes by constant name, so valueOf throws
                            // IllegalArgumentException if the presentation enum has no constant
                            // with the same name.
                            com.valdevio.dallalia.presentation.enumeration.WaitCountOption.valueOf(it.name)
                        }

                        // Keeps each item's Selected or UnSelected wrapper and maps only its data.
                        // Data that is not a TelvoLinEntity.Response.Item throws
                        // ClassCastException.
                        when (item) {

                            is ListItem.Item.UnSelected<*> ->
                                ListItem.Item.UnSelected(
                                    (item.data as TelvoLinEntity.Response.Item).toReceptionTelvoLinChecked(
                                        waitCountOption
                                    )
                                )

                            is ListItem.Item.Selected<*> ->
                                ListItem.Item.Selected(
                                    (item.data as TelvoLinEntity.Response.Item).toReceptionTelvoLinChecked(
                                        waitCountOption
                                    )
                                )
                        }
                    }

                    currentAdapter.submitList(newList)
                }
            }
        }
    }
}
