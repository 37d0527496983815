/*
 * Data-binding adapter for the "times" and "listener" attributes of a RecyclerView. The first time
 * it binds, it creates a ReservationTimeAdapter with the listener, fills it and installs a span
 * lookup on the grid. On later bindings it reuses that adapter and replaces its contents, so a
 * listener passed after creation is ignored.
 */
package com.valdevio.dallalia.ui.view.reception.reservation

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime

object ReservationTimeBinder {

    @JvmStatic
    @BindingAdapter("times", "listener", requireAll = true)
    fun bindTimes(view: RecyclerView, list: List<ReservationTime>?, listener: OnMinuteSelectedListener?) {
        // If an adapter of some other type is already set, it is left untouched.
        view.adapter?.let { adapter ->
            when (adapter) {
                is ReservationTimeAdapter -> {
                    if (list.isNullOrEmpty()) {
                        adapter.clearItems()
                        // clearItems does not notify, so the refresh is requested here to show the
                        // empty row.
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.clearItems()
                        adapter.addItems(list)
                    }
                }
            }
        } ?: kotlin.run {
            val newAdapter = ReservationTimeAdapter(listener)
            view.adapter = newAdapter
            list?.let { newAdapter.addItems(it) }
            (view.layoutManager as GridLayoutManager).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Hour rows and the empty row take the full width
                        return when (newAdapter.getItemViewType(position)) {
                            0,
                            2 -> 4
                            else -> 1
                        }
                    }
                }
            }.let {
                view.layoutManager = it
            }
        }
    }

    interface OnMinuteSelectedListener {
        fun onMinuteSelected(minute: ReservationTime.ReservationMinute)
    }
}
