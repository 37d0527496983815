/*
 * Holds data-binding adapters: one attaches a LorraLorAdapter to a RecyclerView and feeds it
 * lists, and the other turns a type name into its short title.
 */
package app.lorralor.ui

import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity.Response.LorraLor
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType

object LorraLorBindings {

    // Creates the adapter on first use; later calls only submit the list.
    @JvmStatic
    @BindingAdapter("bindTreatmentWays", "itemClick")
    fun RecyclerView.bindTreatmentWays(
        list: List<ListItem.Item<*>>?,
        itemClick: (LorraLor) -> Unit,
    ) {
        // If a different adapter type is already set, the list is ignored, and a null list leaves
        // the current contents as they are.
        if (adapter != null) {
            if (adapter is LorraLorAdapter) {
                list?.let {
                    (adapter as LorraLorAdapter).submitList(it)
                }
            }
        } else {
            // itemClick is captured only here, so handlers passed in later bindings take no
            // effect.
            adapter = LorraLorAdapter(itemClick).apply { list?.let { submitList(it) } }
        }
    }

    @JvmStatic
    @BindingAdapter("bindShortTitle")
    fun TextView.bindShortTitle(lorraLor: String) {
        // valueOf throws IllegalArgumentException when lorraLor matches no LorraLorType
        // name exactly.
        text = LorraLorType.valueOf(lorraLor).shortTitle
    }
}
