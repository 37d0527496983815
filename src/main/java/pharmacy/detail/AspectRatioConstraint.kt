/*
 * Stateless ConstraintLayout rule that stretches a composable to the parent's width, derives its
 * height from a 16:9 ratio and pins its top to the parent's top.
 */
package pharmacy.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object AspectRatioConstraint : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.width = Dimension.matchParent
        // With a 360dp-wide parent the height resolves to 202.5dp.
        constrainAs.height = Dimension.ratio("16:9")
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
