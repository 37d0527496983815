/*
 * Builds the design-system buttons from Robolectric attribute sets, as XML inflation would pass
 * them, and checks the look each attribute produces. For DDSButton the emphasisLevel value, such
 * as smallB or largeC, picks a background and a size, and the size sets the text size and default
 * paddings. Explicit paddings override those defaults, and selection switches the text colour.
 * CommonButton reads numeric size and emphasis attributes, its text and maxWidth.
 */
package com.valdevio.dallalia.core_design.component

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.valdevio.dallalia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import org.robolectric.Shadows.shadowOf

/** The design system's buttons: the emphasis level's look, the selection colour, the size table. */
@RunWith(PhoneTestRunner::class)
class DesignButtonsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun ddsButton(level: String, vararg more: Pair<Int, String>): DDSButton {
        // emphasisLevel is given as its XML string value; the extra pairs add further attributes
        // by id.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.emphasisLevel, level)
        more.forEach { (attr, value) -> attrs.addAttribute(attr, value) }
        return DDSButton(context, attrs.build())
    }

    /**
     * Converts a value in the given unit to pixels with the test display's metrics, so text sizes
     * compare in the button's own units.
     */
    private fun px(unit: Int, value: Float) =
        TypedValue.applyDimension(unit, value, context.resources.displayMetrics)

    @Test
    fun emphasisLevelPicksBackgroundTextSizeAndPadding() {
        val small = ddsButton("smallB")
        // The background is checked by the drawable resource it was created from; the level letter
        // picks that drawable.
        assertEquals(R.drawable.bg_emphasis_level_b, shadowOf(small.background).createdFromResId)
        // Small size gives 14sp text and the small padding dimensions; large gives 16sp and the
        // large ones.
        assertEquals(px(TypedValue.COMPLEX_UNIT_SP, 14f), small.textSize, 0.01f)
        assertEquals(context.resources.getDimensionPixelSize(R.dimen.small_vertical_padding), small.paddingTop)
        assertEquals(context.resources.getDimensionPixelSize(R.dimen.small_horizontal_padding), small.paddingLeft)

        val large = ddsButton("largeC")
        assertEquals(R.drawable.bg_emphasis_level_c, shadowOf(large.background).createdFromResId)
        assertEquals(px(TypedValue.COMPLEX_UNIT_SP, 16f), large.textSize, 0.01f)
        assertEquals(context.resources.getDimensionPixelSize(R.dimen.large_vertical_padding), large.paddingBottom)
    }

    @Test
    fun aGivenPaddingWinsOverTheSizeDefaultAndZeroIsKept() {
        // 0dp must be kept as a real zero rather than treated as unset and replaced by the size
        // default; 30px stays 30 pixels.
        val button = ddsButton("mediumA", R.attr.verticalPadding to "0dp", R.attr.horizontalPadding to "30px")
        assertEquals(0, button.paddingTop)
        assertEquals(30, button.paddingLeft)
    }

    @Test
    fun selectionRecoloursTheText() {
        val button = ddsButton("mediumA")
        // Buttons start selected, so the selected colour shows first.
        assertEquals(ContextCompat.getColor(context, R.color.button_text_selected), button.currentTextColor)
        button.isSelected = false
        assertEquals(ContextCompat.getColor(context, R.color.button_text_unselected), button.currentTextColor)
    }

    @Test
    fun commonButtonTakesItsTextAndResetsAnOutOfRangeSize() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.size, "5")
            .addAttribute(R.attr.emphasis, "1")
            .addAttribute(android.R.attr.text, "Reserve")
            .build()
        val button = CommonButton(context, attrs)
        // A size of 5 is out of range and is reset to 0; emphasis 1 is kept and gives the level B
        // background.
        assertEquals(0, button.size)
        assertEquals(1, button.emphasis)
        assertEquals("Reserve", button.titleView.text.toString())
        assertEquals(R.drawable.bg_emphasis_level_b, shadowOf(button.mainView.background).createdFromResId)
    }

    @Test
    fun commonButtonNarrowsItsWidthToMaxWidth() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxWidth, "50px").build()
        val button = CommonButton(context, attrs)
        // Offered exactly 400px, the button still measures itself at its maxWidth of 50px.
        button.measure(
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        assertEquals(50, button.measuredWidth)
    }
}
