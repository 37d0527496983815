package devtools

/**
 * The developer tools that the application starts; init() is called once from
 * DdocdocApplication.onCreate.
 */
interface MutateHandler {
    fun init()
}

/**
 * The build ships no developer tools, so starting them does nothing.
 */
class NoOpMutateHandler : MutateHandler {
    override fun init() {
        // No developer tools to start.
    }
}
