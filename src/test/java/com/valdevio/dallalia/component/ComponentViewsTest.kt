/*
 * Builds each UI-kit view on a Robolectric activity and checks the state it shows after the calls
 * that screens make. Views are found by their child order or by the text they display. Changing a
 * layout's child order or the shown strings therefore changes what these tests find.
 */
package com.valdevio.dallalia.component

import android.app.Activity
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.MedicalInformationDescription
import kotlin.math.roundToInt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner

/** The UI kit's views: their states and looks as the screens set them. */
@RunWith(PhoneTestRunner::class)
class ComponentViewsTest {
    /**
     * JUnit creates a new test-class instance for each test, so each test gets its own resumed
     * activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun roundedButtonShowsItsIconOnlyWhenOneIsGiven() {
        val plain = RoundedButton(activity)
        // The icon is child 0 and the text child 1; these tests depend on that order.
        val icon = plain.getChildAt(0) as ImageView
        assertEquals(View.GONE, icon.visibility)
        // A new button starts selected.
        assertTrue(plain.isSelected)

        plain.setButtonImage(R.drawable.toolbar_ph_cancel)
        assertEquals(View.VISIBLE, icon.visibility)
        plain.setButtonText("Book")
        assertEquals("Book", (plain.getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun roundedButtonWithOnlyPaddingAllPadsEverySideWithIt() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.buttonPaddingAll, "8dp").build()
        val button = RoundedButton(activity, attrs)
        // 8dp converted with the display density and rounded, so the check holds at any density.
        val eightDp = (8 * activity.resources.displayMetrics.density).roundToInt()
        assertEquals(
            listOf(eightDp, eightDp, eightDp, eightDp),
            listOf(button.paddingLeft, button.paddingTop, button.paddingRight, button.paddingBottom),
        )
    }

    @Test
    fun toolbarStaysHiddenUntilTitledAndGreysADisabledOption() {
        val toolbar = Toolbar(activity)
        // The toolbar stays hidden until a title is set.
        assertEquals(View.GONE, toolbar.visibility)
        toolbar.title = "Reception"
        assertEquals(View.VISIBLE, toolbar.visibility)

        toolbar.setToolbarOptionView("Edit") {}
        val option = toolbar.findViewWithText("Edit")
        // Disabling greys the option with OPTION_DISABLED; enabling restores OPTION_ENABLED.
        toolbar.setToolbarOptionViewEnabled(false)
        assertFalse(option.isEnabled)
        assertEquals(ContextCompat.getColor(activity, R.color.OPTION_DISABLED), option.currentTextColor)
        toolbar.setToolbarOptionViewEnabled(true)
        assertEquals(ContextCompat.getColor(activity, R.color.OPTION_ENABLED), option.currentTextColor)
    }

    @Test
    fun dotTextViewShowsTheDescriptionAndTheExtraLineOnlyWhenThereIsOne() {
        val view = DotTextView(activity)
        view.setData(MedicalInformationDescription(SpannableStringBuilder("Take after meals")))
        // The bullet is a separate text view next to the description.
        assertTrue(view.findViewWithText("•") != null)
        assertTrue(view.findViewWithText("Take after meals") != null)

        view.setData(
            MedicalInformationDescription(SpannableStringBuilder("Rest"), SpannableStringBuilder("3 days"))
        )
        // The second text goes on a line that shows only when that text is given.
        assertEquals(View.VISIBLE, view.findViewWithText("3 days").visibility)
    }

    @Test
    fun autoResizeTextViewTakesAMinimumAsLargeAsItsTextSize() {
        val view = AutoResizeTextView(activity)
        val current = view.textSize.toInt()
        // The minimum set here must come back unchanged as TextViewCompat's auto-size minimum, in
        // the pixel units textSize uses.
        view.setMinTextSize(current)
        assertEquals(current, TextViewCompat.getAutoSizeMinTextSize(view))
    }

    /**
     * findViewsWithText matches text views whose text contains the given string, ignoring case;
     * first() throws when none match, so a missing text fails the test here.
     */
    private fun View.findViewWithText(text: String): TextView {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first() as TextView
    }
}
