/*
 * Builds ReceptionInfoDialog from a positional ReceptionInfo and checks the auto-cancel sentence
 * and whether the waiting-time row shows. The third argument (null or 15) decides the waiting row.
 * The AutoCancelEntity.Response carries the delay and whether auto-cancel is on.
 */
package com.valdevio.dallalia.ui.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionInfo
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner

/** The reception info sheet tells when an uncalled-for reception is cancelled. */
@RunWith(PhoneTestRunner::class)
class ReceptionInfoDialogTest {

    private fun open(info: ReceptionInfo): ReceptionInfoDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = ReceptionInfoDialog.newInstance(info)
        sheet.show(activity.supportFragmentManager, "ReceptionInfoDialog")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    @Test
    fun theDelayIsShownInWholeMinutesAndTheWaitRowOnlyWithAnAverage() {
        // A delay of 150 is shown as 2 whole minutes (150 / 60 = 2, remainder dropped), and the
        // null third argument hides the waiting row.
        val sheet = open(ReceptionInfo(3, 1, null, AutoCancelEntity.Response("CALL", 150, true), null))

        assertEquals("호출 후 2분 안에 오지 않으면 접수가 자동 취소돼요.", sheet.binding.tvAutoCancel.text.toString())
        assertEquals(View.GONE, sheet.binding.clWaitingTime.visibility)
    }

    @Test
    fun aHospitalWithoutAutoCancelSaysSoAndConfirmCloses() {
        // With the flag false, the zero delay goes unused and the no-auto-cancel sentence shows;
        // the third argument 15 makes the waiting row visible.
        val sheet = open(ReceptionInfo(8, 2, 15, AutoCancelEntity.Response("CALL", 0, false), null))

        assertEquals("이 병원은 접수 자동 취소를 하지 않아요.", sheet.binding.tvAutoCancel.text.toString())
        assertEquals(View.VISIBLE, sheet.binding.clWaitingTime.visibility)

        sheet.binding.btnConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
    }
}
