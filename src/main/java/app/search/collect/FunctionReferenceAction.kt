/*
 * Wraps a no-argument callback so that invoking this object just calls it.
 */
package app.search.collect

class FunctionReferenceAction(private val receiver: Function0<Unit>) : () -> Unit {
    override fun invoke() = receiver()
}
