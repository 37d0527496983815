/*
 * Runs GetUserUseCase against a MockWebServer that answers through UserEndpoints over a fresh
 * SeedData state. The use case is built with the same providers the program uses for its HTTP
 * stack. Before each test the server starts and its URL is published in the BackendOverride system
 * property. After each test the property is cleared and the server shut down. Each test saves a
 * token in DdocTokenStore, builds the use case and reads the first UiState of its flow. A token
 * the seed state knows gives that user with their family; an unknown one gives an Error.
 */
package com.valdevio.dallalia.domain.usecase.user

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di2.FamilyApiProvider
import app.di2.HospitalApiProvider
import app.di2.UserApiProvider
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
import app.impl.UserSessionRepository
import app.network.BackendOverride
import app.prefs2.DdocTokenStore
import app.prefs2.SharedPrefStore
import app.repository.AppRepositoryImpl
import backend.Answers
import backend.ApiCall
import backend.SeedData
import backend.UserEndpoints
import com.valdevio.dallalia.shared.model.KMS
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.kms.EncryptedMessageType
import data.repository.UserRepositoryImpl
import kms.KmsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import preference.SharedPreferenceStore

/** The splash's user load: GetUserUseCase fetches the signed-in user (GET /v3/users/me) from the backend stand-in. */
@RunWith(PhoneTestRunner::class)
class GetUserUseCaseTest {
    /**
     * The application context from the test runner; the token store, the client's providers and
     * the repositories all use it.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A fresh seed state per test, since JUnit builds a new instance for each.
     */
    private val state = SeedData.newState()
    private val server = MockWebServer()

    @Before
    fun startBackend() {
        server.dispatcher = object : Dispatcher() {
            // dispatch runs on the server's own threads, so locking the seed state serializes
            // every request's access to it.
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(state) {
                // A path UserEndpoints does not serve returns null and becomes a not-found answer.
                UserEndpoints.answer(ApiCall(request, state)) ?: Answers.notFound("endpoint")
            }
        }
        server.start()
        // System properties are JVM-wide, so stopBackend clears this one to keep later tests from
        // seeing this server's address.
        System.setProperty(BackendOverride.PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        // Cleared before the shutdown, so the address is gone even if the shutdown throws.
        System.clearProperty(BackendOverride.PROPERTY)
        server.shutdown()
    }

    /** The use case as the program's component builds it (AppComponent's HTTP stack: the API client sends the stored token). */
    private fun useCase(): GetUserUseCase {
        // One client, carrying the auth header, logging and Chucker interceptors, is shared by all
        // three APIs below.
        val client = ApiClientProvider.provide(
            AuthHeaderInterceptorProvider.provide(context),
            LoggingInterceptorProvider.provide(),
            ChuckerInterceptorProvider.provide(context, ChuckerCollectorProvider.provide(context))
        )
        // A lambda, so each call below reruns the whole converter and builder chain for that API.
        val retrofit = {
            RetrofitBuilderProvider.provide(
                JsonConverterProvider.provide(
                    GsonConverterFactoryProvider.provide(GsonProvider.provide(ExclusionStrategyProvider.provide())),
                    KotlinxConverterFactoryProvider.provide()
                )
            )
        }
        // The hospital, user and family APIs all go out through the one client built above.
        val dataSource = AppRepositoryImpl(
            context,
            HospitalApiProvider.provide(retrofit(), client),
            UserApiProvider.provide(retrofit(), client),
            FamilyApiProvider.provide(retrofit(), client)
        )
        // Not on this path (KMS is only for the SSN calls).
        val kms = object : KmsManager {
            // error() throws if reached, so any use of KMS on this path fails the test.
            override suspend fun encrypt(kms: KMS, messageType: EncryptedMessageType, encText: String) = error("unused")
            override suspend fun decrypt(kms: KMS, encryptedText: String?, dataKey: String) = error("unused")
        }
        // The flow form: get() also stores the user in UserManager, whose entry point needs the built component.
        return GetUserUseCase(UserRepositoryImpl(dataSource, SharedPreferenceStore(context), kms), UserSessionRepository())
    }

    @Test
    fun signedInUserIsLoadedWithTheirFamily() {
        // Saved before the use case runs so its request can carry it; the same string fills both
        // token positions.
        DdocTokenStore(SharedPrefStore(context, context.packageName))
            .saveToken(null, "seed-access-token-2", "seed-access-token-2", 30)

        // first() takes only the first emission, so a state emitted before the result would fail
        // the checks below.
        val result = runBlocking { useCase().invoke().first() }

        // The message prints the actual state when it is not a Success.
        assertTrue(result.toString(), result is UiState.Success)
        val user = (result as UiState.Success).data
        assertEquals("user-2", user.id)
        assertEquals("Park Doyun", user.name)
        // !! fails with a NullPointerException if the user comes back without a family list.
        assertEquals(listOf("child-3"), user.familyMembers!!.map { it.id })
        // takeRequest returns the first request the server recorded, so this checks the header of
        // the use case's first call.
        assertEquals("Bearer seed-access-token-2", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun unknownTokenGivesAnError() {
        // A token the seed state holds no user for.
        DdocTokenStore(SharedPrefStore(context, context.packageName)).saveToken(null, "nobody", "nobody", 30)

        val result = runBlocking { useCase().invoke().first() }

        // Only the kind of state is checked, not the error it carries.
        assertTrue(result.toString(), result is UiState.Error)
    }
}
