/*
 * ConstraintLayout rule tied to one anchor reference that aligns a composable's top with the
 * anchor's top and makes it as wide as the parent.
 */
package pharmacy.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BottomAnchorConstraint(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor.top)
        // No height is set, so the constrain scope's default height applies.
        constrainAs.width = Dimension.matchParent
    }
}
