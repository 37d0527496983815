package contacts

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.TextActionBinding

/**
 * View holder for the add new item "button"
 */
class AddItemViewHolder(
    view: TextActionBinding,
    addItemClick: () -> Unit
) : RecyclerView.ViewHolder(view.root) {

    init {
        view.apply {
            // Set once at construction, so rebinding this holder never changes the add action.
            onClickAction = addItemClick
        }
    }
}
