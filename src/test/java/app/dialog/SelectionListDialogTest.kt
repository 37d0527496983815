/*
 * Shows SelectionListDialog with a single DrugStore. It checks that the heading reads as a
 * pharmacy list and that clicking the title view dismisses the dialog.
 */
package app.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.adapter.ItemClickListener
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.DrugStore
import com.valdevio.dallalia.presentation.model.Position
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner

@RunWith(PhoneTestRunner::class)
class SelectionListDialogTest {

    @Test
    fun aDrugStoreListIsHeadedAsPharmaciesAndTheTitleRowClosesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Position and PositionEntity carry the same coordinates, latitude 37.5 and longitude
        // 127.0. The fields left null or false are not checked here.
        val store = DrugStore(
            "d1", "Corner pharmacy", "Main street 1", null, Position(37.5, 127.0), null, false,
            PositionEntity.Response(lng = 127.0, lat = 37.5)
        )
        // The item listener ignores clicks, because this test never clicks an item.
        val dialog = SelectionListDialog(activity, listOf(store), ItemClickListener { _, _ -> })
        dialog.show()

        // The heading follows the first item: anything but a Hospital is a pharmacy list.
        val heading = dialog.findViewById<TextView>(R.id.footer_view)!!
        assertEquals("약국 목록", heading.text.toString())
        // The heading must be visible as well as correctly labelled.
        assertEquals(View.VISIBLE, heading.visibility)

        // title_view acts as the close control.
        dialog.findViewById<TextView>(R.id.title_view)!!.performClick()

        assertFalse(dialog.isShowing)
    }
}
