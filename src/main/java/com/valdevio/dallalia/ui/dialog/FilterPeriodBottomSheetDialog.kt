/*
 * A bottom sheet lets the user pick a period from a radio group, or a start and end day through
 * date pickers. It shares an activity-scoped PeriodViewModel with its host. initViews checks the
 * radio that matches the stored period, and setupObservers sends the view model's dismiss, picker
 * and confirm events to the handlers. A picker handler parses the stored date string to seed a
 * DatePickerDialog and bounds its range by period. The picked day goes back to the view model
 * listener as a string. Confirming reports the checked option's string, applies the filter and
 * closes the sheet.
 */
package com.valdevio.dallalia.ui.dialog

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.fragment.app.activityViewModels
import app.shared.datetime.DateFormat2
import app.shared.datetime.DateUtils
import app.di.LayoutIds
import app.di.StringResources
import app.dialog.BaseBottomSheetFragment
import app.period.viewmodel.PeriodViewModel
import app.ui.binding3.FilterSheetBindingBase
import res.R
import org.joda.time.DateTimeZone
import org.joda.time.DateTime
import org.joda.time.LocalDate
import time.atZone
import org.joda.time.format.DateTimeFormat

class FilterPeriodBottomSheetDialog : BaseBottomSheetFragment<FilterSheetBindingBase>(
    FilterSheetBindingBase::inflate
) {

    /**
     * Scoped to the activity, so the sheet reads and writes the same period state as the screen
     * that opened it.
     */
    private val viewModel: PeriodViewModel by activityViewModels()

    @JvmField
    val contentLayoutRes: Int = LayoutIds.dialog_period_bottom_sheet

    companion object {
        fun newInstance() = FilterPeriodBottomSheetDialog()
    }

    // region Enums
    enum class DatePeriod {
        START, END
    }
    // endregion

    // region Filter Actions
    private fun onDismissRequested(it: Any?) {
        dismiss()
    }

    /**
     * A null stored start value becomes an empty string before it reaches parseDate.
     */
    private fun onStartPeriodClicked(it: Any?) {
        showDatePicker(
            date = (viewModel.bindings.startPickerData.value as String?).orEmpty(),
            period = DatePeriod.START,
            updateDate = { newDate -> onStartDateSelected(newDate) }
        )
    }

    private fun onStartDateSelected(it: String) {
        viewModel.listener.onStartDateChanged(it)
    }

    /**
     * Seeds the end picker from startDateData, while configureDatePicker's END case bounds it by
     * startPickerData.
     */
    private fun onEndPeriodClicked(it: Any?) {
        showDatePicker(
            date = (viewModel.bindings.startDateData.value as String?).orEmpty(),
            period = DatePeriod.END,
            updateDate = { newDate -> onEndDateSelected(newDate) }
        )
    }

    private fun onEndDateSelected(it: String) {
        viewModel.listener.onEndDateChanged(it)
    }

    private fun onConfirmSelection(it: Any?) {
        // checkedRadioButtonId is -1 when nothing is checked, so no selection, like any unmatched
        // id, maps to the default option string.
        val selectedFilter = when (binding.optionGroup.checkedRadioButtonId) {
            binding.firstOption.id -> getString(StringResources.period_first_option)
            binding.secondOption.id -> getString(StringResources.period_second_option)
            binding.thirdOption.id -> getString(StringResources.period_third_option)
            else -> getString(StringResources.period_default_option)
        }
        // The period is reported to the listener before applyFilter is called, and only then does
        // the sheet close.
        viewModel.listener.onPeriodSelected(selectedFilter)
        viewModel.listener.applyFilter()
        dismiss()
    }
    // endregion

    // region Date Calendar Handlers
    fun showDatePicker(
        date: String,
        period: DatePeriod,
        updateDate: (String) -> Unit
    ) {
        // If both parses inside parseDate fail, the exception propagates out of this call and no
        // picker is shown.
        val dateParts: DateTime = parseDate(date)
        // DatePickerDialog months are 0-based and DateTime months are 1-based. For example, March
        // is monthOfYear 3 and is passed as 2.
        val datePicker = DatePickerDialog(
            requireContext(),
            R.style.date_picker_dialog,
            { picker, y, m, d -> onDatePicked(updateDate, picker, y, m, d) },
            dateParts.year, dateParts.monthOfYear - 1, dateParts.dayOfMonth
        )
        // Bounds are set before show, so the dialog's first display already respects them.
        configureDatePicker(datePicker, period)
        datePicker.show()
    }

    private fun onDatePicked(
        updateDate: (String) -> Unit,
        picker: DatePicker,
        y: Int,
        m: Int,
        d: Int
    ) {
        // Picking the 15th of March gives m = 2, so this builds DateTime(y, 3, 15, 0, 0) at
        // midnight in the default zone. Joda throws when that local midnight falls in a time-zone
        // gap.
        val dt = try {
            // The month is shifted back to 1-based. If DateTime construction throws, the same
            // day is rebuilt as a LocalDate in the device's default zone.
            DateTime(y, m + 1, d, 0, 0)
        } catch (e: Exception) {
            LocalDate(y, m + 1, d).atZone(DateTimeZone.getDefault())
        }
        // The callback receives the string produced by DateUtils.toHyphenDate, not the DateTime
        // itself.
        val newDate = DateUtils.toHyphenDate(dt)
        updateDate(newDate)
    }

    fun configureDatePicker(
        datePicker: DatePickerDialog,
        period: DatePeriod
    ) {
        when (period) {
            DatePeriod.START -> {
                // A start day cannot be later than the view model's current time.
                datePicker.datePicker.maxDate = viewModel.now.millis
            }
            DatePeriod.END -> {
                // An end date can be picked from the start date up to today.
                datePicker.datePicker.minDate = parseDate((viewModel.bindings.startPickerData.value as String?).orEmpty()).millis
                datePicker.datePicker.maxDate = viewModel.now.millis
            }
        }
    }

    fun parseDate(date: String): DateTime {
        // Input must follow the hyphenated year-month-day pattern. If DateTime parsing throws,
        // the string is parsed again as a LocalDate at the default zone.
        val formatter = DateTimeFormat.forPattern(DateFormat2.YYYY_MM_DD_HYPHEN.value)
        // With no zone in the pattern, a valid string parses to the start of that day in the
        // default zone.
        val return_date = try {
            DateTime.parse(date, formatter)
        } catch (e: Exception) {
            LocalDate.parse(date, formatter).atZone(DateTimeZone.getDefault())
        }
        return return_date
    }
    // endregion

    override fun initViews() {
        // region Option Binding
        binding.setViewModel(viewModel)
        // The stored period string is compared with each option's resource text, and null or any
        // other value checks the default radio.
        val checkedRadio = when (viewModel.bindings.selectedPeriodData.value) {
            getString(StringResources.period_first_option) -> binding.firstOption.id
            getString(StringResources.period_second_option) -> binding.secondOption.id
            getString(StringResources.period_third_option) -> binding.thirdOption.id
            else -> binding.defaultOption.id
        }
        // ✅ "selected" 상태를 RadioGroup에 설정
        binding.optionGroup.check(checkedRadio)
        // Flushes the pending data binding now, so bound values show on first draw rather than on
        // the next frame.
        binding.executePendingBindings()
        // endregion
    }

    // region Observers
    override fun setupObservers() {
        val bindings = viewModel.bindings
        // Observers are tied to viewLifecycleOwner, so they stop when the sheet's view is
        // destroyed.
        bindings.dismiss().observe(viewLifecycleOwner, ::onDismissRequested)
        bindings.periodPickerEvent.observe(viewLifecycleOwner, ::onStartPeriodClicked)
        bindings.endPickerEvent.observe(viewLifecycleOwner, ::onEndPeriodClicked)
        bindings.confirmData().observe(viewLifecycleOwner, ::onConfirmSelection)
    }
    // endregion
}
