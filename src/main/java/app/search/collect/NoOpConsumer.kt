package app.search.collect

// Default content type for list items: every item gets the same (null) type.
object NoOpConsumer : (Any?) -> Nothing? {
    /**
     * Returns null for every input, including null, so all items share one type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
