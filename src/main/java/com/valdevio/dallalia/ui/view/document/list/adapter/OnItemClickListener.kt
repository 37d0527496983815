package com.valdevio.dallalia.ui.view.document.list.adapter

import android.view.View

/** A click on a document row's button: the row's item and the clicked view (its id tells the action). */
interface OnItemClickListener {
    fun onItemClick(item: Any?, view: View)
}
