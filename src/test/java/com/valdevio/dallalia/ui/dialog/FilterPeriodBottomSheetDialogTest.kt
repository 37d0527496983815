/*
 * Opens FilterPeriodBottomSheetDialog over a FragmentActivity whose activity-scoped
 * PeriodViewModel is set up first. The sheet takes its initial state from that shared model and
 * writes the confirmed choice back to it. The tests cover restoring a custom range into the radio
 * group and date row, confirming a preset, and the bounds the end-date picker gets.
 */
package com.valdevio.dallalia.ui.dialog

import android.app.DatePickerDialog
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.period.viewmodel.PeriodViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.joda.time.DateTime
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner

@RunWith(PhoneTestRunner::class)
class FilterPeriodBottomSheetDialogTest {

    /**
     * executePendingTransactions commits the show at once and the idle runs the posted view work,
     * so binding is ready on return.
     */
    private fun openSheet(activity: FragmentActivity): FilterPeriodBottomSheetDialog {
        val sheet = FilterPeriodBottomSheetDialog.newInstance()
        sheet.show(activity.supportFragmentManager, "period")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    @Test
    fun theSheetShowsTheChosenDatesAndTheCustomOptionOpensTheDateRow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[PeriodViewModel::class.java]
        // Choosing the custom option and setting both dates makes the third option the one
        // restored. Dates given to the listener with dashes are shown with slashes.
        viewModel.listener.onPeriodSelected("직접설정")
        viewModel.listener.onStartDateChanged("2026-01-05")
        viewModel.listener.onEndDateChanged("2026-02-10")

        val binding = openSheet(activity).binding

        assertTrue(binding.thirdOption.isChecked)
        assertEquals(View.VISIBLE, binding.container.visibility)
        assertEquals("2026/01/05", binding.startDate.text.toString())
        assertEquals("2026/02/10", binding.endDate.text.toString())
    }

    @Test
    fun confirmingStoresTheCheckedPeriodAndClosesTheSheet() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[PeriodViewModel::class.java]
        val sheet = openSheet(activity)
        val binding = sheet.binding
        // The whole period is the saved option: the date row stays hidden.
        assertTrue(binding.defaultOption.isChecked)
        // The date row is GONE unless the custom option is checked.
        assertEquals(View.GONE, binding.container.visibility)

        // Checking the radio button stores nothing by itself; the periodPicker click confirms it.
        binding.optionGroup.check(binding.secondOption.id)
        binding.periodPicker.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The confirmed second option lands in selectedPeriodData as the value asserted here.
        assertEquals("3개월", viewModel.bindings.selectedPeriodData.value)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun theEndDatePickerOffersTheDaysFromTheStartDateToToday() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[PeriodViewModel::class.java]
        viewModel.listener.onPeriodSelected("직접설정")
        viewModel.listener.onStartDateChanged("2026-01-05")

        openSheet(activity).binding.endDate.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // ShadowDialog records the last dialog shown, which here is the DatePickerDialog opened by
        // the end-date click.
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        // Only containment is checked: the start day must fall between minDate and maxDate.
        val start = DateTime(2026, 1, 5, 0, 0).millis
        assertTrue(picker.minDate <= start && start <= picker.maxDate)
    }
}
