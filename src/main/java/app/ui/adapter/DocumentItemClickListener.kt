/*
 * Callback giving implementers a DocumentItem.Item together with the isChecked flag the caller
 * passes.
 */
package app.ui.adapter

import com.valdevio.dallalia.presentation.model.document.DocumentItem

interface DocumentItemClickListener {
    fun onItemChecked(item: DocumentItem.Item, isChecked: Boolean)
}
