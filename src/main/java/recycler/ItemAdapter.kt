// In package recycler (the name QuestionnaireFragment imports), kept beside the questionnaire views it shows.
package recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.extension.android.bindadapter.ItemView
import com.valdevio.dallalia.ui.view.questionnaire.QuestionnaireFooterView
import com.valdevio.dallalia.ui.view.questionnaire.QuestionnaireHeaderView
import com.valdevio.dallalia.ui.view.questionnaire.QuestionnaireItemView

/**
 * The questionnaire's list: the guide header first, then one row per question (each shows the
 * ItemData at its place), then the footer.
 */
class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ViewHolder>() {

    private val items = ArrayList<ItemData>()

    /** Replaces the questions; entries that are not ItemData are left out. */
    fun setItems(list: ArrayList<*>) {
        items.clear()
        items.addAll(list.filterIsInstance<ItemData>())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size + 2

    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> TYPE_HEADER
        itemCount - 1 -> TYPE_FOOTER
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        when (viewType) {
            TYPE_HEADER -> QuestionnaireHeaderView(parent.context)
            TYPE_FOOTER -> QuestionnaireFooterView(parent.context)
            else -> QuestionnaireItemView(parent.context)
        }
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_ITEM) holder.view.setData(items[position - 1])
    }

    class ViewHolder(val view: ItemView) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_FOOTER = 2
    }
}
