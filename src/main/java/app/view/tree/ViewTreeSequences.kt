/*
 * Yields a view followed by its descendants, or walks upward from its parent until no parent
 * remains.
 */
package app.view.tree

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

fun View.viewTree(): Sequence<View> = sequence {
    yield(this@viewTree)
    if (this@viewTree is ViewGroup) yieldAll(this@viewTree.descendants())
}

fun View.parents(): Sequence<ViewParent> {
    return generateSequence(parent, ParentMapper)
}
