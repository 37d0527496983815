/*
 * Opens FilterReceptionStateBottomSheetDialog over an activity with an activity-scoped
 * DialogViewModel. Picking the third option and pressing the action button must store that
 * option's filter value in the model's output and remove the sheet.
 */
package com.valdevio.dallalia.ui.dialog

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.period.viewmodel.DialogViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner

@RunWith(PhoneTestRunner::class)
class FilterReceptionStateBottomSheetDialogTest {

    @Test
    fun theSheetShowsTheStatesAndItsButtonAppliesTheCheckedOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[DialogViewModel::class.java]
        val sheet = FilterReceptionStateBottomSheetDialog.newInstance()
        sheet.show(activity.supportFragmentManager, "state")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = sheet.binding

        // No filter yet: the whole history is checked.
        assertTrue(binding.firstOption.isChecked)
        // This label goes with the filter value "cancel" that is asserted after confirming.
        assertEquals("취소내역", binding.thirdOption.text.toString())

        binding.thirdOption.performClick()
        binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("cancel", viewModel.output.filterInfoData.value?.value)
        // isAdded is false, so the sheet dismissed itself after applying the filter.
        assertFalse(sheet.isAdded)
    }
}
