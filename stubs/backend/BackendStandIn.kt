// Stand-in for the app's backend servers (the API host, the CDN host and the log host), which can't be
// had here. It runs on this machine (127.0.0.1, a free port) on okhttp3's MockWebServer, keeps its state
// in memory (BackendState, seeded by SeedData) and computes each answer from the request and that state.
// Every base URL of the app is pointed at this one server, so the routes go by method and path only.
package backend

import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class BackendStandIn(val state: BackendState = SeedData.newState()) {

    private val server = MockWebServer()
    private var started = false

    /** Starts listening on 127.0.0.1 at a free port; returns this stand-in. */
    fun start(): BackendStandIn {
        if (!started) {
            server.dispatcher = RouteDispatcher(state)
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            started = true
        }
        return this
    }

    /** The base URL it listens on, e.g. "http://127.0.0.1:41234/" (every host of the app points here). */
    val baseUrl: String
        get() = "http://127.0.0.1:${server.port}/"

    val port: Int
        get() = server.port

    fun shutdown() {
        if (started) {
            server.shutdown()
            started = false
        }
    }

    /** Answers each request with the first endpoint group that serves its method and path, else 404. */
    private class RouteDispatcher(private val state: BackendState) : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val call = ApiCall(request, state)
            return synchronized(state) {
                try {
                    Routes.groups.firstNotNullOfOrNull { it.answer(call) }
                        ?: Answers.error(404, "NotFound", "No endpoint ${call.method} ${call.path}")
                } catch (e: BadRequest) {
                    Answers.error(400, "BadRequest", e.message ?: "Bad request")
                } catch (e: Exception) {
                    Answers.error(500, "InternalServerError", e.toString())
                }
            }
        }
    }
}
