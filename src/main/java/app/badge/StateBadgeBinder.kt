package app.badge

import android.widget.ImageView
import contactless.ContactlessState
import res.DrawableRes

object StateBadgeBinder {

    /**
     * Document states use selectedDocument when selectable, other selectable states use selected,
     * and both fall back to unselected.
     */
    @JvmStatic
    fun bindBadgeState(
        imageView: ImageView,
        state: ContactlessState.ContactlessSelectable,
    ) = if (state is ContactlessState.ContactlessSelectable.Document) {
        imageView.setImageResource(
            if (state.isSelectableAny()) DrawableRes.selectedDocument else DrawableRes.unselected
        )
    } else {
        imageView.setImageResource(
            if (state.isSelectableAny()) DrawableRes.selected else DrawableRes.unselected
        )
    }
}
