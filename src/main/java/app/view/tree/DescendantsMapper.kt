/*
 * Gives a ViewGroup's child iterator to descend into, or null for a leaf view.
 */
package app.view.tree

import android.view.View
import android.view.ViewGroup

internal object DescendantsMapper : (View) -> Iterator<View>? {
    override fun invoke(view: View): Iterator<View>? {
        return (view as? ViewGroup)?.children()?.iterator()
    }
}
