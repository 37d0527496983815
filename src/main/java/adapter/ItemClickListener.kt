package adapter

import android.view.View

/** A click on a list row: the row's view and its position. */
fun interface ItemClickListener {
    fun onItemClick(view: View, position: Int)
}
