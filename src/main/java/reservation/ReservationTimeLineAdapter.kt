/*
 * Keeps its own list of hour entries, refilled through clear and addAll, and renders each entry as
 * a plain full-width TextView built in code. Selection lives on the entries themselves. A tap
 * unmarks every entry, marks the tapped one and redraws the whole list before the listener hears
 * of it.
 */
package reservation

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.R
import analytics2.ViewBindings.ReservationTimeLineListener
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTimeLine

/**
 * A reservation day's hours (analytics2.ViewBindings.bindResultList): one row per hour, the selected one
 * marked; a tap hands the hour to the listener.
 */
class ReservationTimeLineAdapter(
    private val listener: ReservationTimeLineListener?,
) : RecyclerView.Adapter<ReservationTimeLineAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * addAll appends, so a caller replacing the day's hours calls clear first; otherwise the old
     * hours stay in front of the new ones.
     */
    private val items = mutableListOf<ReservationTimeLine>()

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(newItems: List<ReservationTimeLine>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The selected row (isSelected, set on each bind) in blue, the others in grey.
            setTextColor(ContextCompat.getColorStateList(context, R.color.main_tab_text))
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.getHourText()
        // isSelected drives the color state list set at creation, so a reused holder shows the
        // mark of the entry it now holds.
        holder.text.isSelected = item.isSelected
        holder.text.setOnClickListener {
            // Tapping the already-marked hour leaves it marked. With a null listener the mark
            // still moves.
            items.forEach { it.isSelected = false }
            item.isSelected = true
            notifyDataSetChanged()
            listener?.onReservationSelected(item)
        }
    }
}
