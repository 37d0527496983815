/*
 * A constraint block for ConstrainScope that links the scope's f() anchor to i().a().
 */
package app.dialog3

import androidx.constraintlayout.compose.ConstrainScope

private object StartConstraint : (ConstrainScope) -> Unit {
    fun constrainToParentStart(scope: ConstrainScope) {
        scope.f().linkTo(scope.i().a())
    }

    override fun invoke(scope: ConstrainScope) {
        constrainToParentStart(scope)
    }
}
