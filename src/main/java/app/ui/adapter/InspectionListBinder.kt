package app.ui.adapter

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.presentation.app.document.model.inspection.InspectionItem

object InspectionListBinder {

    interface OnLinkClickListener {
        fun onLinkClick(ref: String?)
    }

    /**
     * When the RecyclerView has no adapter, this call installs one with the list given here. A
     * null list keeps the current items. An adapter of another type is left alone.
     */
    @BindingAdapter("pc_inspectionItems", "ss_summaryLoadListener")
    @JvmStatic
    fun setInspectionItems(view: RecyclerView, list: MutableList<InspectionItem>?, listener: OnLinkClickListener?) {
        val adapter = view.adapter
        if (adapter == null) {
            view.adapter = InspectionAdapter(listener).also { if (list != null) it.setItems(list) }
        } else if (adapter is InspectionAdapter && list != null) {
            adapter.setItems(list)
        }
    }

}
