/*
 * A single shared function instance that ignores its argument and always returns null.
 */
package app.membership.signup

object SignUpNoOpLambda : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
