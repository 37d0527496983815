/*
 * Builds a small tree of tagged Views and FrameLayouts and checks descendants(). The walk is
 * pre-order: each parent comes before its children, siblings follow insertion order, and the root
 * itself is left out. A childless group still appears once, and a root with no children yields
 * nothing.
 */
package app.view.tree

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

@RunWith(PhoneTestRunner::class)
class ViewSequencesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Tags are what the assertions compare, so each view needs a distinct one.
     */
    private fun view(tag: String) = View(context).apply { this.tag = tag }

    /**
     * Children are added in argument order, and that order fixes the expected walk.
     */
    private fun group(tag: String, vararg children: View) = FrameLayout(context).apply {
        this.tag = tag
        children.forEach { addView(it) }
    }

    @Test
    fun descendantsWalkDepthFirstWithEachParentBeforeItsChildren() {
        val root = group(
            "root",
            group("a", view("a1"), group("a2", view("a2x"))),
            view("b"),
            group("empty"),
            view("c")
        )

        val tags = root.descendants().map { it.tag }.toList()

        // a2x comes right after a2 and before b, so the walk goes deep before it moves to the next
        // sibling.
        assertEquals(listOf("a", "a1", "a2", "a2x", "b", "empty", "c"), tags)
    }

    @Test
    fun descendantsOfAGroupWithoutChildrenAreEmpty() {
        assertEquals(emptyList<Any>(), group("root").descendants().toList())
    }
}
