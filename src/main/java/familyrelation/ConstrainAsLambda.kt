/*
 * Constraint block that applies startAnchor through constrainScope.j() and then topAnchor through
 * constrainScope.f().
 */
package familyrelation

import N1.f_2
import N1.j_2

internal class ConstrainAsLambda(
    private val startAnchor: j_2.c_2,
    private val topAnchor: j_2.b_2
) : (f_2) -> Unit {
    override fun invoke(constrainScope: f_2) {
        constrainScope.j().a(startAnchor)
        constrainScope.f().a(topAnchor)
    }
}
