/*
 * Data-binding adapter for the symptomList and onItemClick attributes, both required, that fills
 * the RecyclerView and shows it only while it has rows.
 */
package symptom.list

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail
import kotlin.collections.emptyList

object SymptomListBinder {
    @JvmStatic
    @BindingAdapter(
        value = ["symptomList", "onItemClick"],
        requireAll = true
    )
    fun RecyclerView.setSymptomList(
        list: List<ListItem.Item<*>>?,
        itemClick: ((SymptomDetail, Int) -> Unit)
    ) {
        // Created only on the first binding; later itemClick values are not used.
        if (adapter == null) {
            adapter = SymptomAdapter(itemClick)
        }
        if (adapter is SymptomAdapter) {
            (adapter as SymptomAdapter).submitList(list ?: emptyList())
            // A null or empty list clears the rows and hides the view with GONE, so it takes no
            // layout space.
            visibility = if (list?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }
    }
}
