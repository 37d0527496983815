/*
 * Each test binds an item into a row and checks what the row derives from it. LorraLorItemBinding
 * maps a treatment-way code to its short title and hands the item to a click listener.
 * ReservationMinuteBindingImpl turns a minute's state into enabled and selected flags.
 * PhoneNumberBinding shows either a digit or the back icon. ReservationTimeBinder.bindTimes gives
 * a fresh RecyclerView its adapter. Rebinding the same binding must reflect only the latest item.
 */
package app.ui.binding3

import android.content.Context
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import app.di.LayoutIds
import com.valdevio.dallalia.presentation.enumeration.ReservationTimeStateType
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime
import com.valdevio.dallalia.shared.model.payment.PhoneNumberEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.ui.view.reception.reservation.ReservationTimeBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** Row bindings that apply a rule while binding: the treatment-way short title and the reservation minute's state. */
@RunWith(PhoneTestRunner::class)
class RowBindingRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val inflater = LayoutInflater.from(context)

    @Test
    fun treatmentWayRowShowsTheShortTitleAndHandsTheItemToItsListener() {
        val binding = LorraLorItemBinding(null, inflater.inflate(LayoutIds.lorraLor, null, false))
        var clicked: Any? = null
        val way = LorraLorEntity.Response.LorraLor("PHONE")

        binding.setLorraLor(way)
        // The listener records what it receives, so the click below can be checked against the
        // bound item.
        binding.setListener { it: Any? -> clicked = it }
        binding.executePendingBindings()

        // The code "PHONE" is shown as the short phone-treatment title, not as the raw code.
        assertEquals("전화진료", binding.titleText.text.toString())
        binding.rootLayout.performClick()
        // The listener gets the same entity that was bound.
        assertEquals(way, clicked)
    }

    @Test
    fun onlyAnAvailableMinuteIsEnabledAndTheSelectionIsShown() {
        val root = inflater.inflate(LayoutIds.reservationMinuteItem, null, false)
        val binding = ReservationMinuteBindingImpl(null, root)

        // An available minute marked selected comes out both enabled and selected.
        binding.setMinute(ReservationTime.ReservationMinute("10:30", ReservationTimeStateType.POSSIBILITY, 3, isSelected = true))
        binding.executePendingBindings()
        assertTrue(binding.minuteText.isEnabled)
        assertTrue(binding.minuteText.isSelected)

        // A full minute left at the default selection turns both flags off on the same binding, so
        // the earlier values do not linger.
        binding.setMinute(ReservationTime.ReservationMinute("11:00", ReservationTimeStateType.RESERVATION_FULL, 0))
        binding.executePendingBindings()
        assertFalse(binding.minuteText.isEnabled)
        assertFalse(binding.minuteText.isSelected)
    }

    @Test
    fun keypadKeyShowsItsDigitAndTheBackKeyShowsOnlyItsIcon() {
        val binding = PhoneNumberBinding(null, inflater.inflate(LayoutIds.phoneNumberItem, null, false))

        // A digit character shows as text, and the back icon stays gone.
        binding.setPhoneNumber(PhoneNumberEntity('5'))
        binding.executePendingBindings()
        assertEquals("5", binding.textNumber.text.toString())
        assertEquals(View.VISIBLE, binding.textNumber.visibility)
        assertEquals(View.GONE, binding.AccidentRegistExit.visibility)

        // The character 'B' is the back key: the text is hidden and only the icon view is visible.
        binding.setPhoneNumber(PhoneNumberEntity('B'))
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.textNumber.visibility)
        assertEquals(View.VISIBLE, binding.AccidentRegistExit.visibility)
    }

    @Test
    fun aFreshReservationTimeListShowsTheFirstTimesItIsGiven() {
        // The view has a four-column grid but no adapter until bindTimes runs.
        val view = RecyclerView(context).apply { layoutManager = GridLayoutManager(context, 4) }
        val times = listOf(
            ReservationTime.ReservationHour("10", 2),
            ReservationTime.ReservationMinute("10:00", ReservationTimeStateType.POSSIBILITY, 1),
            ReservationTime.ReservationMinute("10:30", ReservationTimeStateType.POSSIBILITY, 1),
        )

        // The third argument is passed as null here.
        ReservationTimeBinder.bindTimes(view, times, null)

        // The hour header and both minutes each count as one item: 1 + 2 = 3.
        assertEquals(3, view.adapter!!.itemCount)
    }
}
