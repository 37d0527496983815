/*
 * Stand-in for the SAS SDK (kr.co.solledor.sasapi), the closed vendor library that runs the
 * government record queries (vaccination history, national infant checkups, parent-child
 * relation) on the user's behalf. It is not served, and the government services it reaches can't
 * be had here: this stand-in keeps the SDK's set-up state and its listeners, and every query run
 * fails with SASException, as the SDK does when it can't reach the service. Only the members the
 * app calls.
 */
package kr.co.solledor.sasapi

import android.content.Context
import kr.co.solledor.sasapi.common.SASException
import java.util.concurrent.CopyOnWriteArrayList

class SASManager private constructor() {

    private val listeners = CopyOnWriteArrayList<SASRunCompletedListener>()

    /** Registers a listener for completed queries; it stays registered for the manager's life. */
    fun addSASRunCompletedListener(listener: SASRunCompletedListener) {
        listeners.add(listener)
    }

    /**
     * Runs query [queryId] with the JSON [input]. No government service can be reached here, so
     * no query completes: it throws, and no listener is called.
     */
    @Throws(SASException::class)
    fun run(queryId: Int, input: String) {
        if (context == null) throw SASException("SASManager is not initialised")
        throw SASException("query $queryId: the government service can't be reached")
    }

    companion object {
        private var instance: SASManager? = null
        private var context: Context? = null
        private var debugMode = false
        private var v8Mode = false

        @JvmStatic
        @Synchronized
        fun initInstance() {
            if (instance == null) instance = SASManager()
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): SASManager {
            initInstance()
            return instance!!
        }

        @JvmStatic
        fun getContext(): Context? = context

        @JvmStatic
        fun setContext(context: Context) {
            this.context = context.applicationContext ?: context
        }

        @JvmStatic
        fun setDebugMode(debug: Boolean) {
            debugMode = debug
        }

        @JvmStatic
        fun setV8Mode(v8: Boolean) {
            v8Mode = v8
        }
    }
}
