/*
 * Hosts a RecyclerView whose AlarmAdapter renders each ReservationSchedule as a
 * ReservationCalendarItemView; callers feed days through setDays and receive taps through the
 * listener they pass to setOnItemClickListener.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import databinding.ReservationCalendarViewBinding
import recycler.AlarmAdapter
import recycler.OnItemClickListener

class ReservationCalendarView(context: Context) : ItemView(context) {

    val binding = ReservationCalendarViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = AlarmAdapter(context)

    init {
        with(binding) {
            recyclerView.adapter = adapter.apply {
                registerViewType(ReservationCalendarItemView::class.java)
            }
        }
    }

    fun setDays(days: ArrayList<ReservationSchedule>) {
        // Items are appended, never cleared, so a second call adds its days after those already
        // shown; refresh runs once after all are added.
        days.forEach {
            adapter.addItem(it)
        }
        adapter.refresh()
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        adapter.onItemClickListener = itemClickListener
    }
}
