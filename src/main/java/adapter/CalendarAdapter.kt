package adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.presentation.bindadapter.ItemView

/**
 * The lists' one adapter: each row is a new instance of the item-view class that was set (built
 * with its (Context) constructor) and shows the ItemData at its position; a click on a row goes to
 * the click listener with the row's view and position.
 */
open class CalendarAdapter(private val context: Context) : RecyclerView.Adapter<CalendarAdapter.ViewHolder>() {

    val items: MutableList<ItemData> = mutableListOf()

    private var itemLayout: Class<*>? = null

    private var itemClickListener: ItemClickListener? = null

    fun setItemLayout(itemClass: Class<*>) {
        itemLayout = itemClass
    }

    fun setOnItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    fun addItem(item: ItemData) {
        items.add(item)
    }

    fun setItem(position: Int, item: ItemData) {
        items[position] = item
    }

    fun getItem(position: Int): ItemData = items[position]

    fun count(): Int = items.size

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemClass = checkNotNull(itemLayout) { "no item view class set" }
        val view = itemClass.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }
            .newInstance(context) as ItemView
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.setData(items[position])
        holder.view.setOnClickListener { view ->
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) {
                itemClickListener?.onItemClick(view, current)
            }
        }
    }

    class ViewHolder(val view: ItemView) : RecyclerView.ViewHolder(view)
}
