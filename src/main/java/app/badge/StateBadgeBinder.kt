/*
 * Sets a selectable contactless state's badge image: Document states get the document selected
 * drawable, others the plain selected one, and any state that is not isSelectableAny() gets
 * unselected.
 */
package app.badge

import android.widget.ImageView
import contactless.ContactlessState
import res.R

object StateBadgeBinder {

    @JvmStatic
    fun bindBadgeState(
        imageView: ImageView,
        state: ContactlessState.ContactlessSelectable,
    ) = if (state is ContactlessState.ContactlessSelectable.Document) {
        imageView.setImageResource(
            if (state.isSelectableAny()) R.drawable.selectedDocument else R.drawable.unselected
        )
    } else {
        imageView.setImageResource(
            if (state.isSelectableAny()) R.drawable.selected else R.drawable.unselected
        )
    }
}
