package app.fragment2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * A list adapter over data-bound rows: the view type is the row's layout (a subclass returns it from
 * getItemViewType), and each row's item goes to the binding's "item" variable.
 */
abstract class DiffListAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, DataBindingHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingHolder =
        DataBindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: DataBindingHolder, position: Int) {
        holder.binding.setVariable(ITEM, getItem(position))
        holder.binding.executePendingBindings()
    }

    private companion object {
        /** The binding variable id of "item" in the rows' bindings. */
        const val ITEM = 41
    }
}
