/*
 * Walks a ViewGroup's children by index, reading the live child count. remove steps the index back
 * so the child that shifts into place isn't skipped.
 */
package app.view.tree

import android.view.View
import android.view.ViewGroup

internal class ChildIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < viewGroup.childCount
    }

    override fun remove() {
        viewGroup.removeViewAt(--index)
    }

    override fun next(): View {
        return viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }
}
