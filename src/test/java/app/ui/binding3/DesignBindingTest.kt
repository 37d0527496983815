/*
 * Inflates GuidelineButtonBinding through its static inflate, which yields
 * GuidelineButtonBinding2. The test checks that the design-system button comes out styled: its
 * background is built from the emphasis drawable and its text colour is the selected button
 * colour. It also checks that text set by hand on the button and title survives
 * executePendingBindings.
 */
package app.ui.binding3

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.valdevio.dallalia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import org.robolectric.Shadows.shadowOf

/** A binding whose layout holds a design-system button inflates it styled and binds into it. */
@RunWith(PhoneTestRunner::class)
class DesignBindingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val inflater = LayoutInflater.from(context)

    @Test
    fun guidelineButtonLayoutInflatesThroughTheMapperWithAStyledButton() {
        val binding = GuidelineButtonBinding.inflate(inflater, null, false)

        assertTrue(binding is GuidelineButtonBinding2)
        // Robolectric's drawable shadow records the resource id it was created from, which
        // identifies the background.
        assertEquals(R.drawable.bg_emphasis_level_a, shadowOf(binding.button.background).createdFromResId)
        binding.button.text = "Next"
        binding.titleView.text = "Guide"
        // Pending bindings run after the manual text, so this checks they do not overwrite it.
        binding.executePendingBindings()
        assertEquals("Next", binding.button.text.toString())
        assertEquals("Guide", binding.titleView.text.toString())
        // The colour is resolved with ContextCompat against the same context the inflater used, so
        // theme-dependent values match.
        assertEquals(ContextCompat.getColor(context, R.color.button_text_selected), binding.button.currentTextColor)
    }
}
