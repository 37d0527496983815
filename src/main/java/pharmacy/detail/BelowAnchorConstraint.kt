/*
 * ConstraintLayout rule tied to one anchor reference: the composable takes the parent's width and
 * a fixed 32dp height, and its bottom edge lines up with the anchor's bottom edge.
 */
package pharmacy.detail

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BelowAnchorConstraint(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    fun applyConstraints(constrainAs: ConstrainScope) {
        // The bottom edges coincide, so the 32dp band covers the anchor's lowest 32dp instead of
        // sitting beneath it.
        constrainAs.bottom.linkTo(anchor.bottom)
        constrainAs.width = Dimension.matchParent
        constrainAs.height = Dimension.value(32.dp)
    }
}
