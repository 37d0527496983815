/*
 * Drives a RecyclerView whose rows are a flat list of reservation times, with hour entries and
 * minute entries interleaved, and shows a single empty row when the list has nothing.
 * getItemViewType maps each item to code 0 (hour), 1 (minute) or 2 (empty), onCreateViewHolder
 * picks the holder from that code, and onBindViewHolder casts the item to the matching subtype.
 * Clicking a minute row calls selectMinute, which moves the selected flag and refreshes the old
 * and new rows, then passes the item to the listener. Callers refill the list with clearItems
 * followed by addItems; clearItems on its own does not refresh the view.
 */
package com.valdevio.dallalia.ui.view.reception.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ItemEmptyBinding
import app.ui.binding3.ReservationHourBinding as ItemReservationHourBinding
import app.ui.binding3.ReservationMinuteBinding as ItemReservationMinuteBinding
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime

class ReservationTimeAdapter(private val listener: ReservationTimeBinder.OnMinuteSelectedListener?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutated in place. The inner holder classes read it directly when a row is clicked.
     */
    private val items = mutableListOf<ReservationTime>()

    override fun getItemCount(): Int {
        return when {
            // With no items the count is 1, so one empty row is shown even though position 0 has
            // no backing item.
            items.isEmpty() -> 1
            else -> items.size
        }
    }

    // 0: hour, 1: minute, 2: empty
    override fun getItemViewType(position: Int): Int {
        return when {
            // This check must come before indexing, because on an empty list items[0] would be out
            // of range.
            items.isEmpty() -> 2
            else -> {
                // Any item that is not an hour counts as a minute, and onBindViewHolder then casts
                // it to ReservationMinute.
                when (items[position]) {
                    is ReservationTime.ReservationHour -> 0
                    else -> 1
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                HourViewHolder(ItemReservationHourBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            1 -> {
                // The listener is handed over when the holder is created, so the click handler is
                // set once per holder and not on every bind.
                MinuteViewHolder(ItemReservationMinuteBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
            }
            else -> {
                return EmptyViewHolder(ItemEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder class matches one view type, so the casts below agree with getItemViewType
        // for the same position.
        when (holder) {
            is HourViewHolder -> holder.bind(items[position] as ReservationTime.ReservationHour)
            is MinuteViewHolder -> holder.bind(items[position] as ReservationTime.ReservationMinute)
            is EmptyViewHolder -> {
                // no-ops
            }
        }
    }

    /**
     * Appends to the current items and refreshes every row.
     */
    fun addItems(list: List<ReservationTime>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Does not notify the view; the caller has to follow this with addItems or
     * notifyDataSetChanged.
     */
    fun clearItems() {
        items.clear()
    }

    /**
     * Walks every minute, records the index of the one that was selected, and leaves only the
     * minute at position selected. Example: minute 3 selected and minute 5 clicked gives
     * previousSelectedPosition 3, then 3 is cleared, 5 is set, and both rows are refreshed. If no
     * minute was selected, the value stays -1.
     */
    fun selectMinute(position: Int) {
        var previousSelectedPosition = -1

        items.forEachIndexed { index, item ->
            when (item) {
                is ReservationTime.ReservationMinute -> {
                    if (item.isSelected) {
                        previousSelectedPosition = index
                    }

                    // Hours are skipped, so a position that points at an hour leaves every minute
                    // unselected.
                    item.isSelected = (index == position)
                }
                else -> {
                    // no-ops
                }
            }
        }

        // Only the two affected rows are rebound instead of the whole list.
        notifyItemChanged(previousSelectedPosition)
        notifyItemChanged(position)
    }

    inner class HourViewHolder(private val binding: ItemReservationHourBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(hour: ReservationTime.ReservationHour) {
            // Applies the binding right away so the row is up to date within this bind pass.
            binding.setReservationHour(hour)
            binding.executePendingBindings()
        }
    }

    inner class MinuteViewHolder(
            private val binding: ItemReservationMinuteBinding,
            listener: ReservationTimeBinder.OnMinuteSelectedListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.minuteText.setOnClickListener {
                // The position is read at click time because a recycled holder may now show a
                // different row. If it is out of range, getOrNull yields null and the click is
                // ignored.
                val position = adapterPosition
                val item = items.getOrNull(position) ?: return@setOnClickListener
                when(item) {
                    is ReservationTime.ReservationMinute -> {
                        // Selection changes before the listener runs, so the listener gets an item
                        // already marked selected.
                        this@ReservationTimeAdapter.selectMinute(position)
                        listener?.onMinuteSelected(item)
                    }
                    else -> {
                        // no-ops

                    }
                }
            }
        }

        fun bind(minute: ReservationTime.ReservationMinute) {
            binding.setMinute(minute)
            binding.executePendingBindings()
        }
    }

    /**
     * Nothing to bind; the empty row is static.
     */
    class EmptyViewHolder(binding: ItemEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    companion object
}
