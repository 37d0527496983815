/*
 * Shows a month calendar limited by optional minimum and maximum days and returns the chosen day
 * through the fragment result API. newInstance stores the bounds in the arguments, and
 * onViewCreated then sets up the calendar, its decorators and two buttons. Tapping a day updates
 * the confirm button and moves the selection highlight held in todayDecorator. Confirming posts
 * the day as a yyyy/MM/dd string under the request key "CalendarDatePickerDialog"; closing posts
 * nothing.
 */
package datepicker

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.click.DebouncedClickListener
import base.BaseBindingDialogFragment
import com.valdevio.dallalia.feature.growth.databinding.DialogCalendarDatePickerBinding
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter
import org.threeten.bp.format.DateTimeFormatter

class CalendarDatePickerDialog : BaseBindingDialogFragment<DialogCalendarDatePickerBinding>(
    DialogCalendarDatePickerBinding::inflate
) {
    /**
     * Lazy because requireContext needs an attached fragment. It is first read in setUpViews and
     * then shared with onDateSelected, so both use the same decorator instance.
     */
    private val todayDecorator: SelectedDayDecorator by lazy { createTodayDecorator(this) }

    companion object {
        fun newInstance(
            minDate: CalendarDay?,
            maxDate: CalendarDay?,
        ): CalendarDatePickerDialog {
            return CalendarDatePickerDialog().apply {
                // A null bound is stored as null and later read back as no limit.
                arguments = bundleOf(
                    "MIN_DATE" to minDate,
                    "MAX_DATE" to maxDate,
                )
            }
        }

        private fun getBinding(instance: CalendarDatePickerDialog): DialogCalendarDatePickerBinding {
            return instance.binding as DialogCalendarDatePickerBinding
        }

        private fun onDateSelected(
            instance: CalendarDatePickerDialog,
            widget: MaterialCalendarView,
            date: CalendarDay,
            selected: Boolean,
        ) {
            val binding = getBinding(instance)
            // The label becomes the picked day in a year-month-day pattern followed by the word
            // for selection. The button is also enabled so that confirm can be pressed.
            binding.btnConfirm.text =
                DateTimeFormatter.ofPattern("yyyy년 MM월 dd일 선택").format(date.date)
            binding.btnConfirm.isSelected = true
            binding.btnConfirm.isEnabled = true
            
            instance.todayDecorator.setSelectedDate(date.date)
            // Re-runs every decorator so the highlight moves to the new day instead of staying on
            // the previous one.
            widget.invalidateDecorators()
        }

        private fun createTodayDecorator(instance: CalendarDatePickerDialog): SelectedDayDecorator {
            return SelectedDayDecorator(instance.requireContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    private fun setUpViews() {
        val calendarView = getBinding(this).calendarView

        calendarView.setTitleFormatter(
            DateFormatTitleFormatter(
                DateTimeFormatter.ofPattern(
                    "yyyy년 MM월"
                )
            )
        )

        // API 33 and above use the typed getParcelable overload, and older versions use the
        // untyped one. A missing or null bound leaves that side open.
        calendarView.state()
            .edit()
            .setMinimumDate(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable<CalendarDay>("MIN_DATE", CalendarDay::class.java) else requireArguments().getParcelable("MIN_DATE"))
            .setMaximumDate(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable<CalendarDay>("MAX_DATE", CalendarDay::class.java) else requireArguments().getParcelable("MAX_DATE"))
            .commit()

        calendarView.setOnDateChangedListener { widget, date, selected ->
            onDateSelected(this, widget, date, selected)
        }

        // The range decorator gets the same bounds, so days outside them are tinted.
        calendarView.addDecorators(
            DefaultDayDecorator(requireContext()),
            SaturdayDecorator(requireContext()),
            SundayDecorator(requireContext()),
            TodayDecorator(requireContext()),
            DateRangeDecorator(
                requireContext(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable<CalendarDay>("MIN_DATE", CalendarDay::class.java) else requireArguments().getParcelable("MIN_DATE"),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable<CalendarDay>("MAX_DATE", CalendarDay::class.java) else requireArguments().getParcelable("MAX_DATE")
            ),
            todayDecorator
        )

        val confirm = getBinding(this).btnConfirm
        confirm.setOnClickListener(DebouncedClickListener(500) {
            val selectedDate = getBinding(this).calendarView.selectedDate
            // With no day selected nothing is posted, but the dialog still dismisses.
            selectedDate?.let { selected ->
                val formattedDate = selected.date.format(
                    DateTimeFormatter.ofPattern(
                        "yyyy/MM/dd"
                    )
                )
                setFragmentResult(
                    "CalendarDatePickerDialog",
                    bundleOf("DATE_PICKER_RESULT" to formattedDate)
                )
            }
            dismiss()
        })

        val ivClose = getBinding(this).ivClose
        // Closing dismisses without setting any fragment result.
        ivClose.setOnClickListener(
            DebouncedClickListener(500) {
                dismiss()
            }
        )
    }
}
