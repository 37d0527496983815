package reservation

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.R
import analytics2.ViewBindings.ScheduleTimeListener
import com.valdevio.dallalia.presentation.model.ScheduleTime

/**
 * An hour's reservation times (analytics2.ViewBindings.bindScheduleList): one cell per time, the selected
 * one marked; a tap on an item hands it to the listener.
 */
class ScheduleTimeAdapter(
    private val listener: ScheduleTimeListener?,
) : RecyclerView.Adapter<ScheduleTimeAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items = mutableListOf<Any?>()

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(newItems: List<Any?>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The selected row (isSelected, set on each bind) in blue, the others in grey.
            setTextColor(ContextCompat.getColorStateList(context, R.color.main_tab_text))
            setPadding(24, 24, 24, 24)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position] as? ScheduleTime
        holder.text.text = item?.getMinuteTime() ?: ""
        holder.text.isSelected = item?.isSelected == true
        // The tapped time is marked (tapped again, unmarked) and the others not, before the view model reads the mark.
        holder.text.setOnClickListener { item?.let {
            val picked = !it.isSelected
            items.forEach { other -> (other as? ScheduleTime)?.isSelected = false }
            it.isSelected = picked
            notifyDataSetChanged()
            listener?.onScheduleSelected(it)
        } }
    }
}
