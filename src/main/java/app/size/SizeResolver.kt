package app.size

/** Resolves the [Size2] to use. */
interface SizeResolver {
    /**
     * Declared suspend, so it can only be called from a coroutine.
     */
    suspend fun resolve(): Size2
}
