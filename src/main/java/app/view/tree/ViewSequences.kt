/*
 * Exposes a ViewGroup's children and descendants as lazy sequences. Each iteration starts a new
 * ChildIterator or TreeIterator over the current tree.
 */
package app.view.tree

import android.view.View
import android.view.ViewGroup

fun ViewGroup.children(): Sequence<View> = object : Sequence<View> {
    override fun iterator(): Iterator<View> = childIterator()
}

fun ViewGroup.descendants(): Sequence<View> = object : Sequence<View> {
    override fun iterator(): Iterator<View> {
        return TreeIterator(children().iterator(), DescendantsMapper)
    }
}

fun ViewGroup.childIterator(): Iterator<View> {
    return ChildIterator(this)
}
