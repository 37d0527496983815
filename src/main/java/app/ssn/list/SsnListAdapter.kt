/*
 * Shows a list of serial-number items in a RecyclerView. ListAdapter diffs submitted lists with
 * the two companion checks: rows match by id, and a row is rebound only when its validateState
 * changes. Each SsnViewHolder shows the validation message, a six-character birth date and a
 * titled name. A back-click on the row reports that item's id to the lambda given to the adapter.
 */
package app.ssn.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.GrowthDiffCallback
import com.valdevio.dallalia.R.string as StringIds
import app.serialnumber.InputSerialNumberContract.State.Item
import app.serialnumber.InputSerialNumberContract.State.Item.ValidateState
import app.ui.setIconText
import databinding.ReceptionState
import resources.R

class SsnListAdapter(
    private val onViewBackSSNClickListener: (String) -> Unit
) :
    ListAdapter<Item, SsnViewHolder>(GrowthDiffCallback(
        ::isSameItem,
        ::isSameContent
    )) {
    override fun onBindViewHolder(holder: SsnViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SsnViewHolder {
        val binding = ReceptionState.inflate(LayoutInflater.from(parent.context), parent, false)
        return SsnViewHolder(binding, onViewBackSSNClickListener)
    }

    companion object {
        private fun isSameItem(oldItem : Item, newItem : Item)
        = oldItem.id == newItem.id

        /**
         * Only validateState counts, so a changed name or birthDate under the same id and state is
         * not redrawn.
         */
        private fun isSameContent(oldItem : Item, newItem : Item)
        = oldItem.validateState == newItem.validateState
    }
}

class SsnViewHolder(
    private val view: ReceptionState,
    private val onViewBackSSNClickListener: (String) -> Unit
) : RecyclerView.ViewHolder(view.root) {

    private val context = view.root.context



    fun bind(item: Item) {
        // Invalidate View
        view.invalidText.visibility =
            if (item.validateState is ValidateState.Invalidate) View.VISIBLE else View.INVISIBLE
        // When the state is not Invalidate the text is set to empty; INVISIBLE, unlike GONE, still
        // keeps its layout space.
        view.invalidText.setIconText(
            view.invalidText.context,
            R.drawable.invalidIcon,
            (item.validateState as? ValidateState.Invalidate)?.message ?: ""
        )

        // Item
        view.ssnView.showValidation(item.validateState is ValidateState.Validate)
        // takeLast keeps the last six characters, e.g. "19900101" becomes "900101"; a shorter
        // string is kept whole.
        view.ssnView.birthDate = item.birthDate.takeLast(6)
        view.ssnView.title = context.getString(StringIds.ssnTitle, item.name)
        // Holders are reused, so the listener is set again on every bind to capture the current
        // item.
        view.ssnView.setOnViewBackSSNClickListener {
            notifyClick(this, item)
        }
    }

    private companion object {

        private fun notifyClick(holder: SsnViewHolder, item: Item) {
            holder.onViewBackSSNClickListener(item.id)
        }
    }
}
