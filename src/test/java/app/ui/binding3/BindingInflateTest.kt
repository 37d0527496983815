/*
 * Checks three ways a binding is produced under Robolectric. One builds InspectionItemBinding3
 * directly on an inflated root. One calls InspectionItemBinding2.inflate, which hands back an
 * InspectionItemBinding3. One is a view binding that finds its views by id. The data bindings
 * write to views only when executePendingBindings runs, so each test calls it before reading text.
 */
package app.ui.binding3

import android.content.Context
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import app.di.LayoutIds
import app.di.ResourceIds
import com.valdevio.dallalia.presentation.app.document.model.inspection.InspectionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** The generated bindings inflate their layouts and bind values into the views they look up. */
@RunWith(PhoneTestRunner::class)
class BindingInflateTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val inflater = LayoutInflater.from(context)

    @Test
    fun dataBindingWritesTheInspectionValueIntoItsTitle() {
        // A null parent and attach=false leave the inflated root detached; the binding is then
        // built on it by hand.
        val root = inflater.inflate(LayoutIds.layoutInspectionItem2, null, false)
        val binding = InspectionItemBinding3(null, root)

        binding.setInspectionData(InspectionItem.InspectionData(value = "12.5 g/dL", isFullText = false))
        binding.executePendingBindings()

        // The binding keeps the exact view it was given as its root rather than inflating another.
        assertSame(root, binding.root)
        assertEquals("12.5 g/dL", binding.titleText.text.toString())
    }

    @Test
    fun inflateGoesThroughTheRegisteredMapper() {
        val binding = InspectionItemBinding2.inflate(inflater, null, false)

        // The static inflate resolves to the subclass, so the setter below is the one that class
        // implements.
        assertTrue(binding is InspectionItemBinding3)
        binding.setInspectionData(InspectionItem.InspectionData(value = "negative", isFullText = true))
        binding.executePendingBindings()
        assertEquals("negative", binding.titleText.text.toString())
    }

    @Test
    fun viewBindingFindsEachViewByItsId() {
        val binding = DetailRowBinding.inflate(inflater)

        // Each field must be the same object that findViewById returns for its id, not a copy.
        assertSame(binding.titleView, binding.root.findViewById(ResourceIds.titleText))
        assertSame(binding.valueView, binding.root.findViewById(ResourceIds.valueText))
        binding.titleView.text = "Hospital"
        assertEquals("Hospital", binding.titleView.text.toString())
    }
}
