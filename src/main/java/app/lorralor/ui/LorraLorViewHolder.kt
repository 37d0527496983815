/*
 * Binds one LorraLor row: the click listener is set once at creation, and each bind supplies the
 * item's data and selection state.
 */
package app.lorralor.ui

import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity.Response.LorraLor
import app.ui.binding3.LorraLorBinding

class LorraLorViewHolder(
    private val view: LorraLorBinding,
    onItemClick: (LorraLor) -> Unit,
) : RecyclerView.ViewHolder(view.root) {

    init {
        view.setListener(onItemClick)
    }

    fun bind(item: ListItem.Item<*>) {
        view.setLorraLor(item.data as LorraLor)
        // Rows are reused, so every other item type must clear this flag.
        view.rootLayout.isSelected = item is ListItem.Item.Selected<*>
    }
}
