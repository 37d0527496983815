/*
 * Drives an email login from PostEmailLoginUseCase through LoginRepositoryImpl and
 * LoginServiceAdapter down to a proxy AuthAgreementApi, and checks the UiState that comes back.
 * The proxy records each request in sent. It answers the password "right" with the shared token
 * and any other password with an HTTP 401 HttpException. The tests show that the chain passes the
 * request on unchanged and returns that very token object in UiState.Success. They also show that
 * a thrown failure becomes UiState.Error instead of escaping.
 */
package com.valdevio.dallalia.domain.usecase.login

import app.auth.data.LoginRepositoryImpl
import app.login3.LoginServiceAdapter
import app.remote.api.AuthAgreementApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.login.EmailLoginEntity
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

/**
 * Email login through the program's own chain: PostEmailLoginUseCase -> LoginRepositoryImpl ->
 * LoginServiceAdapter -> AuthAgreementApi.
 */
class PostEmailLoginUseCaseTest {
    /**
     * Compared by identity in the success test, so the chain must hand this exact object back.
     */
    private val token = DdocdocAuthToken.Response("user", null, "access", "refresh", 30)
    /**
     * JUnit makes a new test instance per test, so this list starts empty in each.
     */
    private val sent = mutableListOf<EmailLoginEntity.Request>()

    /** An AuthAgreementApi that accepts one password and refuses every other with HTTP 401. */
    private val authApi = Proxy.newProxyInstance(AuthAgreementApi::class.java.classLoader, arrayOf(AuthAgreementApi::class.java)) { _, method, args ->
        when (method.name) {
            "loginWithEmail" -> {
                val request = args[0] as EmailLoginEntity.Request
                sent += request
                // Only the password decides the answer; the email is never looked at.
                if (request.password == "right") token
                else throw HttpException(Response.error<Any>(401, "{}".toResponseBody()))
            }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as AuthAgreementApi

    /**
     * Declared after authApi so the proxy already exists when the chain is built from it.
     */
    private val useCase = PostEmailLoginUseCase(LoginRepositoryImpl(LoginServiceAdapter(authApi)))

    @Test
    fun acceptedLoginComesBackAsSuccessWithTheToken() = runBlocking {
        val state = useCase(EmailLoginEntity.Request("a@b.c", "right"))

        assertTrue(state is UiState.Success)
        assertSame(token, (state as UiState.Success).data)
        // single() also fails if the chain called the API more than once.
        assertEquals(EmailLoginEntity.Request("a@b.c", "right"), sent.single())
    }

    @Test
    fun refusedLoginComesBackAsErrorCarryingTheHttpFailure() = runBlocking {
        val state = useCase(EmailLoginEntity.Request("a@b.c", "wrong"))

        assertTrue(state is UiState.Error)
        // The cast shows the state holds the original HttpException, not a wrapper.
        assertEquals(401, ((state as UiState.Error).error as HttpException).code())
    }
}
