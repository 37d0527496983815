/*
 * Checks that TokenAuthInterceptor, given an expired stored session, refreshes it through
 * AuthRemoteDataSource against a MockWebServer before the request goes out. startBackend connects
 * the server's dispatcher to UserEndpoints over a shared SeedData state and publishes the server
 * URL through the BackendOverride system property, so the Retrofit client built by the providers
 * reaches it. stopBackend removes the property and shuts the server down. The test seeds the token
 * store, sends one request through the interceptor, and then checks the store, the outgoing header
 * and the server's session maps.
 */
package app.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di2.ApiClientProvider
import app.di2.AuthHeaderInterceptorProvider
import app.di2.ChuckerCollectorProvider
import app.di2.ChuckerInterceptorProvider
import app.di2.ExclusionStrategyProvider
import app.di2.GsonConverterFactoryProvider
import app.di2.GsonProvider
import app.di2.JsonConverterProvider
import app.di2.KotlinxConverterFactoryProvider
import app.di2.LoggingInterceptorProvider
import app.di2.RetrofitBuilderProvider
import app.di2.TokenRefreshApiProvider
import app.network.BackendOverride
import app.network.interceptor.TokenAuthInterceptor
import app.prefs2.DdocTokenStore
import app.prefs2.SharedPrefStore
import backend.Answers
import backend.ApiCall
import backend.SeedData
import backend.UserEndpoints
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** The token refresh: an expired session is refreshed through the backend stand-in and the new tokens are stored. */
@RunWith(PhoneTestRunner::class)
class AuthRemoteDataSourceTest {
    /**
     * Application context from the test runner, which both the token store and the provider chain
     * need.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Token store backed by shared preferences named after the package. The test writes the
     * expired session here and reads the refreshed tokens back from it.
     */
    private val store = DdocTokenStore(SharedPrefStore(context, context.packageName))
    /**
     * Server-side session state. The dispatcher changes it and the assertions read its sessions
     * and refreshTokens maps.
     */
    private val state = SeedData.newState()
    private val server = MockWebServer()

    @Before
    fun startBackend() {
        server.dispatcher = object : Dispatcher() {
            // Requests are handled under a lock on state because MockWebServer dispatches on its
            // own threads while the test reads the same maps. A path UserEndpoints does not answer
            // gets a not-found response instead of null.
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(state) {
                UserEndpoints.answer(ApiCall(request, state)) ?: Answers.notFound("endpoint")
            }
        }
        server.start()
        // Set after start() because url() needs the bound port, and cleared in stopBackend so the
        // override does not carry over into other tests in the same JVM.
        System.setProperty(BackendOverride.PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        System.clearProperty(BackendOverride.PROPERTY)
        server.shutdown()
    }

    /** The refresh call as the component builds it: TokenRefreshApi on the API client, which sends the stored refresh token. */
    private fun refreshCall() = AuthRemoteDataSource(
        TokenRefreshApiProvider.provide(
            RetrofitBuilderProvider.provide(
                JsonConverterProvider.provide(
                    GsonConverterFactoryProvider.provide(GsonProvider.provide(ExclusionStrategyProvider.provide())),
                    KotlinxConverterFactoryProvider.provide()
                )
            ),
            ApiClientProvider.provide(
                AuthHeaderInterceptorProvider.provide(context),
                LoggingInterceptorProvider.provide(),
                ChuckerInterceptorProvider.provide(context, ChuckerCollectorProvider.provide(context))
            )
        )
    )

    /** Sends one request through the token interceptor and returns the request as it left it. */
    private fun send(interceptor: TokenAuthInterceptor): Request {
        // Set by the second interceptor. The !! in the return relies on the chain reaching that
        // interceptor.
        var seen: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor(Interceptor { chain ->
                seen = chain.request()
                // The last interceptor answers by itself with an empty JSON 200, so no network
                // call is made. Interceptors run in the order they were added, so seen holds the
                // request after TokenAuthInterceptor has changed it.
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody(null)).build()
            })
            .build()
        // The host is never contacted. The response is closed to release its body.
        client.newCall(Request.Builder().url("https://api.app.example/v3/users/me").build()).execute().close()
        return seen!!
    }

    @Test
    fun expiredTokenIsRefreshedThroughTheBackendAndStored() {
        // The negative expiry value is what this test uses to make the stored session count as
        // expired, which forces a refresh before the request is sent.
        store.saveToken(null, SeedData.ACCESS_TOKEN, SeedData.REFRESH_TOKEN, -1)

        val request = send(TokenAuthInterceptor(TokenStorageAdapter(store), refreshCall()))

        val newAccess = store.getDocToken()!!
        assertNotEquals(SeedData.ACCESS_TOKEN, newAccess)
        // Both new tokens must map to the seeded user in the server state, which shows the server
        // issued them for that session.
        assertEquals(SeedData.USER_ID, state.sessions[newAccess])
        assertEquals(SeedData.USER_ID, state.sessions[store.getRefreshToken()])
        assertEquals("Bearer $newAccess", request.header("Authorization"))
        // The old refresh token must be gone from the server, so it cannot be used a second time.
        assertFalse(SeedData.REFRESH_TOKEN in state.refreshTokens)
    }
}
