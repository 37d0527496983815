package app.reservation.calendar

/**
 * Lambda that yields null for any item.
 */
object EmptyVoidLambda : (Any?) -> Nothing? {
    /**
     * The argument is ignored, so every item maps to null.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
