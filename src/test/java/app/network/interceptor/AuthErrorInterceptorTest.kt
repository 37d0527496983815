/*
 * Runs AuthErrorInterceptor in front of an interceptor that answers with a fixed code and body,
 * and records what the interceptor asks of a MainNavigator. Each test checks the recorded events
 * and the returned response after one call. Navigation happens only for a 401 with a JSON body on
 * a path outside login, and it finishes first, then goes to main with a null intent.
 */
package app.network.interceptor

import android.content.Intent
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import remote.MainNavigator

/** Reading an error answer: a 401 outside the login paths leaves the screen for the main one. */
@RunWith(PhoneTestRunner::class)
class AuthErrorInterceptorTest {
    /**
     * Events keep their call order, so a test can check that finish comes before goMain.
     */
    private val events = mutableListOf<String>()
    private val navigator = object : MainNavigator {
        // Only whether the intent was null is recorded, since that is all the tests compare.
        override fun goMain(intent: Intent?) { events += "goMain:${intent == null}" }
        override fun onFinish() { events += "finish" }
    }

    /**
     * A new client per call puts AuthErrorInterceptor first, so it sees the fixed answer as if the
     * server had sent it.
     */
    private fun call(path: String, code: Int, body: String): Response {
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthErrorInterceptor(navigator))
            .addInterceptor(Interceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("status")
                    .body(body.toResponseBody(null)).build()
            })
            .build()
        return client.newCall(Request.Builder().url("https://api.app.example$path").build()).execute()
    }

    @Test
    fun unauthorizedOnAnApiPathClosesTheScreenAndOpensMain() {
        val response = call("/v3/users/me", 401, "{\"code\":401,\"message\":\"expired\"}")

        assertEquals(listOf("finish", "goMain:true"), events)
        // The body was only peeked, so the caller can still read it whole.
        assertEquals("{\"code\":401,\"message\":\"expired\"}", response.body!!.string())
    }

    @Test
    fun unauthorizedOnALoginPathStaysOnTheScreen() {
        call("/v2/auth/kakao/login", 401, "{\"code\":401}")

        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun htmlErrorPageIsReturnedWithoutNavigation() {
        val response = call("/v3/users/me", 401, "<html>gateway</html>")

        assertEquals(emptyList<String>(), events)
        assertEquals(401, response.code)
    }

    @Test
    fun otherErrorCodesDoNotNavigate() {
        call("/v3/users/me", 500, "{\"code\":500}")

        assertEquals(emptyList<String>(), events)
    }
}
