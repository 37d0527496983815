/*
 * Steps one level up; generateSequence ends when this returns null.
 */
package app.view.tree

import android.view.ViewParent

internal object ParentMapper : (ViewParent) -> ViewParent? {
    override fun invoke(parent: ViewParent): ViewParent? {
        return parent.parent
    }
}
