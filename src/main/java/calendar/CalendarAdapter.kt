package calendar

import adapter.AdapterModel
import adapter.ItemClickListener
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.extension.android.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.Child
import model.ItemData

/**
 * A list with an optional header row: the header view shows the bound child, each row after it a
 * new instance of the item view class (built with its (Context) constructor) showing the ItemData
 * at its place. A click on a row goes to the click listener with the row's view and its position in
 * the whole list (header included).
 */
class CalendarAdapter(private val context: Context) : RecyclerView.Adapter<CalendarAdapter.ViewHolder>(), AdapterModel {

    private var headerViewClass: Class<out ItemView>? = null
    private var itemViewClass: Class<out ItemView>? = null
    private var child: Child? = null
    private val items = ArrayList<ItemData>()
    private var itemClickListener: ItemClickListener? = null

    fun setHeaderView(viewClass: Class<out ItemView>): CalendarAdapter = apply { headerViewClass = viewClass }

    fun setItemView(viewClass: Class<out ItemView>): CalendarAdapter = apply { itemViewClass = viewClass }

    /** Checks that the rows have a view class; called once the views are set. */
    fun build(): CalendarAdapter = apply { checkNotNull(itemViewClass) { "no item view class set" } }

    fun setItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    override fun bindChild(child: Child) {
        this.child = child
        if (itemHeaderCount > 0) notifyItemChanged(0)
    }

    override fun clear() {
        items.clear()
    }

    override fun addItem(item: ItemData) {
        items.add(item)
    }

    override fun getItem(index: Int): ItemData = items[index]

    override fun getItemHeaderCount(): Int = if (headerViewClass != null) 1 else 0

    override fun getItemCount(): Int = getItemHeaderCount() + items.size

    override fun notifyChanged() {
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        if (position < getItemHeaderCount()) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewClass = checkNotNull(if (viewType == TYPE_HEADER) headerViewClass else itemViewClass) { "no view class set" }
        val view = viewClass.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }
            .newInstance(context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_HEADER) {
            holder.view.setData(child as? ItemData)
            return
        }
        holder.view.setData(items[position - getItemHeaderCount()])
        holder.view.setOnClickListener { view ->
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(view, current)
        }
    }

    class ViewHolder(val view: ItemView) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
