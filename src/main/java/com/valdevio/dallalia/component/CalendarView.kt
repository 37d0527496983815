/*
 * Shows a month grid of reservation days in a RecyclerView whose cells are CalendarItemView
 * instances. setData rebuilds the adapter from a ReservationResult, putting blank CLOSE_DAY cells
 * in front so that the first date falls in its weekday column of a Sunday-first grid. The click
 * listener moves the single selection to a tapped POSSIBILITY day by clearing every item first. It
 * then passes any in-range tapped item to the caller's callback. Selection lives in the items'
 * isSelected flags, which the cells read when rebound.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.ui.binding3.RecyclerListBinding
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.ScheduleState
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationResult
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import listadapter.CalendarAdapter
import listadapter.ItemData
import logging.Logger2
import org.joda.time.DateTime

class CalendarView(context: Context, attributeSet: AttributeSet?) : ItemView(context, attributeSet) {

    private val binding = RecyclerListBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    internal val calendarAdapter = CalendarAdapter(context)

    init {
        calendarAdapter.setItemLayout(CalendarItemView::class.java)
        binding.recyclerView.adapter = calendarAdapter
    }

    private fun clearSelection() {
        // 모든 아이템 선택 해제
        calendarAdapter.items.forEachIndexed { index, item ->
            val calendarItem = item as ReservationSchedule
            calendarItem.isSelected = false
            calendarAdapter.setItem(index, item)
        }
    }

    private fun selectSchedule(position: Int, calendarItem: ReservationSchedule) {
        // Clearing first keeps at most one selected day; the single refresh below redraws both the
        // old and the new selection.
        clearSelection()

        // 선택
        calendarItem.apply {
            isSelected = true
        }.let {
            calendarAdapter.setItem(position, it)
        }

        calendarAdapter.refresh()
    }

    fun setOnItemClickListener(itemClickListener: ((ReservationSchedule) -> Unit)? = null) {
        calendarAdapter.setOnItemClickListener { v, position ->
            if (calendarAdapter.itemCount <= position || position < 0) {
                return@setOnItemClickListener
            }

            val calendarItem = calendarAdapter.getItem(position) as ReservationSchedule
            when(calendarItem.state){

                // 가능상태인경우 선택 및 다른버튼 선택해제
                ScheduleState.POSSIBILITY -> {
                    selectSchedule(position, calendarItem)
                }

                // 예약 마감 상태는 선택하지 않음
                ScheduleState.RESERVATION_FULL -> {
                }
                // 휴무일은 선택하지 않음
                ScheduleState.CLOSE_DAY -> {
                }
            }

            // Runs for full and closed days too, so the caller sees every tap, not only
            // selections.
            itemClickListener?.invoke(calendarItem)
        }
    }

    override fun setData(data: ItemData?) {
        super.setData(data)
        data as ReservationResult
        // Rebuilding from scratch drops any earlier selection.
        calendarAdapter.items.clear()
        val dataList = data.items

        var tempList = ArrayList<ReservationSchedule>()
        // The first item's date fixes where the grid starts, so an empty items list makes this
        // index access throw.
        val startDate=DateTime.parse(data.items[0].date)
        val startDayOfWeek = startDate.dayOfWeek
        Logger2.debug("startDate : $startDate "        )

        // 시작 날짜의 요일이 일요일이 아닌 경우, 시작일 이전까지 휴무일처리
        if (startDayOfWeek !=7) {
            for(i in 0 until startDayOfWeek){
                tempList.add(i, ReservationSchedule(i.toString(), "", ScheduleState.CLOSE_DAY))
            }
        }


        // Create the full calendar list
        (tempList + dataList).forEach { item ->
            calendarAdapter.addItem(item)
        }

        calendarAdapter.refresh()
    }
}
