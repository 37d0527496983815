package app.reservation.calendar

/**
 * Maps an index to the mapper's result for the item at that index.
 */
class MappedItemLambda<T>(
    private val mapper: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * The mapper runs again on every call and nothing is cached. An index outside items throws.
     */
    override fun invoke(index: Int): Any? = mapper(items[index])
}
