/*
 * Checks LorraLorAdapter with a real RecyclerView attached to an activity. Two ways are submitted,
 * one unselected and one selected. After the main looper runs, each row must show its Korean
 * title, only the selected row must report isSelected, and a click on that row must hand its
 * LorraLor to the lambda given to the adapter.
 */
package app.lorralor.ui

import android.content.Context
import android.view.View
import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity.Response.LorraLor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import start.PhoneTestRunner

/**
 * The treatment-way list of the reception: its adapter inflates each row through the row's data
 * binding (layout lorra_lor, binder mapper entry -> LorraLorItemBinding), shows the short title,
 * marks the selected way and hands a tapped way back.
 */
@RunWith(PhoneTestRunner::class)
class LorraLorAdapterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun rowsShowShortTitlesMarkTheSelectedWayAndReportTaps() {
        val tapped = mutableListOf<LorraLor>()
        // The lambda receives the tapped way and records it for the last assertion.
        val adapter = LorraLorAdapter { tapped += it }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Attaching the list to a resumed activity lets it measure and lay out, which is what
        // creates the child rows counted below.
        activity.setContentView(list)
        adapter.submitList(
            listOf(
                ListItem.Item.UnSelected(LorraLor("PHONE")),
                ListItem.Item.Selected(LorraLor("VIDEO")),
            )
        )
        // Idling the main looper runs the pending list update and layout, so both rows exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        // childCount counts laid-out rows, so 2 also means both rows fit on screen.
        assertEquals(2, list.childCount)
        val first = list.getChildAt(0)
        val second = list.getChildAt(1)
        assertEquals("전화진료", texts(first))
        assertEquals("화상진료", texts(second))
        assertFalse(first.isSelected)
        assertTrue(second.isSelected)

        second.performClick()
        // The click handler may post its work, so the looper is drained before the taps are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(LorraLor("VIDEO")), tapped)
    }

    /**
     * Concatenates the text of every TextView under the row, depth first, so the assertion
     * compares one string per row.
     */
    private fun texts(row: View): String {
        val out = StringBuilder()
        fun walk(v: View) {
            if (v is TextView) out.append(v.text)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(row)
        return out.toString()
    }
}
