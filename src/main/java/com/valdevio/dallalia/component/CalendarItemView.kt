/*
 * Renders one day cell of a seven-column reservation calendar from a ReservationSchedule. The cell
 * is sized as a square when the view is built. setData then applies the today marker, the
 * state-based text colour, the day number with its background, and the selection flag, in that
 * order. Other ItemData types leave the cell unchanged.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.click.DensityUtils
import app.shared.datetime.DateUtils
import app.ui.DisplayUtil
import app.ui.binding3.ImageTextBindingBase
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.ScheduleState
import com.valdevio.dallalia.presentation.model.Resource
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import listadapter.ItemData
import org.joda.time.DateTime
import resource.R

class CalendarItemView(
    val mContext: Context
) : ItemView(mContext) {

    /**
     * Taken once when the view is built, so a cell that outlives midnight keeps marking the
     * previous day.
     */
    private val currentDate : DateTime = DateTime.now()
    private val resource : Resource = Resource(context)
    private val binding = ImageTextBindingBase.inflate(
        LayoutInflater.from(context),
        this,
        true
    ).apply {
        // 칼랜더 하나의 셀당 크기 설정 총 7개의 열이 필요
        val width = (DisplayUtil.screenWidth() - DensityUtils.dpToPx(24)) / 7
        val params = FrameLayout.LayoutParams(width, width)
        container.layoutParams = params
    }

    /**
     * 오늘 날짜인 경우 표시
     */
    private fun setCurrentDate(date: String) {
        // 화면에 오늘 날짜를 표시하여라
        binding.ivCurrentDate.visibility = if (date == DateUtils.toHyphenDate(currentDate)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setDay(data: ReservationSchedule) {
        // Padding cells with an empty date show no number; otherwise only the day of month is
        // shown, such as 5 for the fifth.
        binding.tvDate.text = if (data.date.isNotEmpty()) DateTime.parse(data.date).dayOfMonth.toString() else null

        // Empty or CLOSE_DAY cells get no bubble; a RESERVATION_FULL cell keeps the bubble but
        // disabled, so the drawable can show it differently.
        if (data.date.isEmpty() || data.state == ScheduleState.CLOSE_DAY){
            binding.ivBgBubble.background = null
        } else {
            binding.ivBgBubble.setBackgroundResource(R.drawable.calendarDayBackground)
            binding.ivBgBubble.isEnabled = data.state != ScheduleState.RESERVATION_FULL
        }
    }

    private fun setDayTxtColor(state: ScheduleState) {
        if (state == ScheduleState.POSSIBILITY){
            binding.tvDate.setTextColor(resource.getColor(R.color.possibleDayText))
        }else{
            binding.tvDate.setTextColor(resource.getColor(R.color.unavailableDayText))
        }
        // Stores the state on the text view so it can be read back from the view later.
        binding.tvDate.tag = state
    }

    private fun setSelectedDate(isSelected: Boolean) {
        binding.tvDate.isSelected = isSelected
        binding.ivBgBubble.isSelected = isSelected
    }

    override fun setData(data: ItemData?) {
        super.setData(data)

        if (data is ReservationSchedule){
            setCurrentDate(data.date)
            setDayTxtColor(data.state)
            setDay(data)
            setSelectedDate(data.isSelected)
        }
    }
}
