/*
 * Feeds retrofit HttpExceptions with chosen status codes and bodies, plus a timeout, to
 * DefaultErrorMessageProvider. It checks the message and flag pairs, the parsed error response and
 * the default-message fallback.
 */
package app.impl

import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException

/** Reading the server's error body into the message and the 400/404 flags that screens show. */
@RunWith(PhoneTestRunner::class)
class DefaultErrorMessageProviderTest {
    private val provider = DefaultErrorMessageProvider()

    /**
     * Wraps the raw body in an error Response with no content type.
     */
    private fun http(code: Int, body: String) = HttpException(Response.error<Any>(code, body.toResponseBody(null)))

    /**
     * %d is filled with the HTTP code, so the status inside the body matches the response.
     */
    private val errorJson =
        "{\"error\":{\"status\":%d,\"name\":\"BadRequest\",\"message\":\"이미 등록된 번호입니다.\",\"alertMessage\":\"\"}}"

    @Test
    fun aBadRequestBodyGivesItsMessageAndTheBadRequestFlag() {
        val result = provider.mapToFailure(http(400, errorJson.format(400)))

        assertEquals(true to "이미 등록된 번호입니다.", result)
        // For the same 400 body, mapToFlow pairs the message with false, whereas mapToFailure
        // paired it with true.
        assertEquals(false to "이미 등록된 번호입니다.", provider.mapToFlow(http(400, errorJson.format(400))))
        assertEquals(400, provider.toErrorResponse(http(400, errorJson.format(400)))?.status)
    }

    @Test
    fun htmlBodiesAndTimeoutsFallBackToTheDefaultMessage() {
        // A body that is HTML rather than the error JSON, and a timeout that has no body at all,
        // both give the default message.
        assertEquals(provider.getDefaultMessage(), provider.getMessageFor(http(502, "<html>bad gateway</html>")))
        assertEquals(provider.getDefaultMessage(), provider.getMessageFor(SocketTimeoutException()))
        // An empty 404 body parses to no error response at all.
        assertNull(provider.toErrorResponse(http(404, "")))
    }
}
