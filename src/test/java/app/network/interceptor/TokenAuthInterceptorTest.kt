/*
 * Drives TokenAuthInterceptor through a real OkHttp chain, with tokens kept in the app's
 * SharedPreferences, and checks the request that reaches the end of the chain. Each test first
 * saves or clears tokens, then sends one request with a refresh call that either returns a given
 * answer or throws. refreshCalls shows whether the interceptor asked for a refresh. A token saved
 * with -1 as its last argument is treated as expired and goes down the refresh path, while 30
 * keeps it usable.
 */
package app.network.interceptor

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorageAdapter
import app.callback2.SuspendCall
import app.prefs2.DdocTokenStore
import app.prefs2.SharedPrefStore
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** The auth header and the token refresh, through the token store kept in SharedPreferences. */
@RunWith(PhoneTestRunner::class)
class TokenAuthInterceptorTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The store and the adapter wrap this one preferences instance, so what the interceptor writes
     * through the adapter is read back here through the store.
     */
    private val prefs = SharedPrefStore(context, context.packageName)
    private val store = DdocTokenStore(prefs)
    private val authClient = TokenStorageAdapter(store)

    /**
     * Counted before the null check below, so a refresh that throws still counts as one attempt.
     */
    private var refreshCalls = 0

    /**
     * A null token makes the refresh throw, which stands for a refusal the interceptor has to
     * survive without a header.
     */
    private fun refreshReturning(token: DdocdocAuthToken.Response?) = object : SuspendCall {
        override suspend fun invoke(): DdocdocAuthToken.Response {
            refreshCalls++
            return token ?: throw IllegalStateException("refresh refused")
        }
    }

    /** Sends one request through the interceptor and returns the request that reached the end of the chain. */
    private fun send(interceptor: TokenAuthInterceptor): Request {
        // Set from inside the last interceptor; the !! at the end fails the test if the request
        // never got that far.
        var seen: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor(Interceptor { chain ->
                seen = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody(null)).build()
            })
            .build()
        // The response is closed at once because only the outgoing request is inspected.
        client.newCall(Request.Builder().url("https://api.app.example/v3/users/me").build()).execute().close()
        return seen!!
    }

    @Test
    fun storedTokenIsSentAsBearerHeaderWithCommonParameters() {
        store.saveToken(null, "access-1", "refresh-1", 30)

        val request = send(TokenAuthInterceptor(authClient, refreshReturning(null)))

        assertEquals("Bearer access-1", request.header("Authorization"))
        assertEquals("android", request.url.queryParameter("platform"))
        assertEquals("android", request.header("dd-platform"))
        assertEquals(0, refreshCalls)
    }

    @Test
    fun noTokenMeansNoAuthorizationHeader() {
        store.clearTokens()

        val request = send(TokenAuthInterceptor(authClient, refreshReturning(null)))

        assertNull(request.header("Authorization"))
    }

    @Test
    fun expiredTokenIsRefreshedAndTheNewOneStoredAndSent() {
        // Saved with -1 as expiry, so the interceptor must refresh before sending, and then both
        // new tokens must be written back to the store.
        store.saveToken(null, "old-access", "old-refresh", -1)

        val fresh = DdocdocAuthToken.Response("scope", null, "new-access", "new-refresh", 30)
        val request = send(TokenAuthInterceptor(authClient, refreshReturning(fresh)))

        assertEquals(1, refreshCalls)
        assertEquals("Bearer new-access", request.header("Authorization"))
        assertEquals("new-access", store.getDocToken())
        assertEquals("new-refresh", store.getRefreshToken())
    }

    @Test
    fun failedRefreshLogsOutAndSendsNoHeader() {
        store.saveToken(null, "old-access", "old-refresh", -1)

        val request = send(TokenAuthInterceptor(authClient, refreshReturning(null)))

        assertEquals(1, refreshCalls)
        assertNull(request.header("Authorization"))
        assertFalse(store.hasToken())
    }

    @Test
    fun refreshAnswerForDormantUserIsNotStored() {
        store.saveToken(null, "old-access", "old-refresh", -1)

        // A dormant-users scope must leave the stored tokens alone, so the old access token and
        // hasToken remain after the refresh.
        val dormant = DdocdocAuthToken.Response("dormant-users", null, "dormant-access", "dormant-refresh", 30)
        send(TokenAuthInterceptor(authClient, refreshReturning(dormant)))

        assertEquals("old-access", store.getDocToken())
        assertTrue(store.hasToken())
    }
}
