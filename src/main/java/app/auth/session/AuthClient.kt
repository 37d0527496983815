/*
 * Forwards callback registration, readiness checks and token requests to a SessionManager, which
 * defaults to its shared instance.
 */
package app.auth.session

class AuthClient(
    private val manager: SessionManager = SessionManager.getInstance(),
    val tokenManagerProvider: TokenManagerProvider = TokenManagerProvider.getInstance()
) {

    fun addCallback(callback: (Any?, Any?) -> Unit) {
        manager.addCallback(callback)
    }

    fun isReady() = manager.isReady()

    fun requestToken(code: String, state: String?, callback: (Any?, Any?) -> Unit) {
        manager.requestToken(code, state, callback)
    }

    companion object {
        /**
         * The client is built on first access and then reused.
         */
        val getInstance by lazy { AuthClient() }
    }
}
