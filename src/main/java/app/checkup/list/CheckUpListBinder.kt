/*
 * Binding extension that creates a CheckUpItemAdapter on the first call and only resubmits lists
 * on later calls, so the handler passed in is used only at creation. A null list leaves the
 * current rows as they are.
 */
package app.checkup.list

import com.valdevio.dallalia.domain.entity.checkup.CheckUpInspectionEntity

object CheckUpListBinder {

    @JvmStatic
    fun androidx.recyclerview.widget.RecyclerView.bindList(
        list: List<CheckUpInspectionEntity.Response>?,
        itemHandler: CheckUpItemAdapter.ItemHandler
    ) {
        val adapter = this.adapter
        // The call that creates the adapter submits the list to it too.
        if (adapter != null) {
            (adapter as? CheckUpItemAdapter)?.let {
                if (list != null) {
                    it.submitList(list)
                }
            }
        } else {
            this.adapter = CheckUpItemAdapter(itemHandler).also { if (list != null) it.submitList(list) }
        }
    }
}
