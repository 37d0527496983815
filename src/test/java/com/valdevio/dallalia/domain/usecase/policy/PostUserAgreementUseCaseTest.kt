/*
 * Checks that PostUserAgreementUseCase wraps a single policy into a UserAgreementEntity.Request
 * and reports the outcome as exactly one UiState. The proxy API records each posted request in
 * posted. Once refuse is set, it throws an HTTP 500 HttpException instead. Refuse must therefore
 * be set before the use case is invoked.
 */
package com.valdevio.dallalia.domain.usecase.policy

import app.remote.api.UserAgreementApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.policy.UserAgreementEntity
import eg.UserAgreementRepositoryImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

/**
 * Agreeing to a policy through the program's own chain: PostUserAgreementUseCase ->
 * UserAgreementRepositoryImpl (policy.PolicyRepository) -> UserAgreementApi.
 */
class PostUserAgreementUseCaseTest {
    private val posted = mutableListOf<UserAgreementEntity.Request>()
    /**
     * Reset to false by JUnit's new instance for each test.
     */
    private var refuse = false

    /** A UserAgreementApi that records each posted agreement, or refuses it with HTTP 500. */
    private val api = Proxy.newProxyInstance(UserAgreementApi::class.java.classLoader, arrayOf(UserAgreementApi::class.java)) { _, method, args ->
        when (method.name) {
            "postUserAgreement" -> {
                // Checked before recording, so a refused post leaves posted empty.
                if (refuse) throw HttpException(Response.error<Any>(500, "{}".toResponseBody()))
                posted += args[0] as UserAgreementEntity.Request
                // Unit is the result the suspend API call returns to the repository.
                Unit
            }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as UserAgreementApi

    private val useCase = PostUserAgreementUseCase(UserAgreementRepositoryImpl(api))
    private val policy = UserAgreementEntity.Request.Policy(policyId = "p1", isAgreement = true)

    @Test
    fun oneAgreementIsPostedAsTheOnlyPolicyOfTheRequest() = runBlocking {
        val states = useCase(policy).toList()

        // The whole list must equal one Success(Unit), so nothing may be emitted before or after
        // it.
        assertEquals(listOf(UiState.Success(Unit)), states)
        // The single policy must be the request's whole policy list.
        assertEquals(listOf(UserAgreementEntity.Request(policy = listOf(policy))), posted)
    }

    @Test
    fun aRefusedPostComesBackAsErrorCarryingTheFailure() = runBlocking {
        refuse = true

        // single() also requires that the error is the only emission.
        val state = useCase(policy).toList().single()

        assertTrue(state is UiState.Error)
        // The state carries the original exception with its 500 status.
        assertEquals(500, ((state as UiState.Error).error as HttpException).code())
    }
}
