/*
 * A constraint block holding one layout reference, applied by invoking it on a ConstrainScope.
 */
package app.dialog3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class TopToBottomConstraint(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.k().linkTo(scope.i().e())
        // This is the only step that uses the passed reference.
        scope.f().linkTo(reference.e())
        scope.p(Dimension.a())
    }
}
