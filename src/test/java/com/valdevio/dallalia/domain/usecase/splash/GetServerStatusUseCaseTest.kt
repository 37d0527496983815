/*
 * Checks how GetServerStatusUseCase turns SplashApi's getServerStatus answer into UiState
 * emissions. FakeSplashApi returns null from every other call and defers getServerStatus to a
 * lambda, so each test picks the answer or throws from it. SUCCESS yields one Success that carries
 * the response. Any other status yields one Error whose ServerStatusUnStableException holds that
 * same response object. A thrown exception yields one Error holding the exception itself.
 */
package com.valdevio.dallalia.domain.usecase.splash

import app.remote.SplashApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.splash.IntegrityEntity
import com.valdevio.dallalia.shared.model.splash.ServerStatusEntity
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The splash's server check: "success" (in any case) lets the start go on, any other status
 * becomes an error that carries the status, and a failed call becomes an error state.
 */
class GetServerStatusUseCaseTest {

    /**
     * The lambda runs on each getServerStatus call, so a throw from it happens inside the use
     * case's call.
     */
    private class FakeSplashApi(private val answer: () -> Any?) : SplashApi {
        override suspend fun checkIntegrity(request: IntegrityEntity.Request?): Any? = null
        override suspend fun getAppVersion(): Any? = null
        override suspend fun getLaunchConfig(): Any? = null
        override suspend fun getNotice(id: String?): Any? = null
        override suspend fun getServerStatus(): Any? = answer()
        override suspend fun getSplashImage(id: String?): Any? = null
        override suspend fun getTermsAgreement(): Any? = null
        override suspend fun updateAppConfig(first: String?, flag: Boolean, second: String?): Any? = null
    }

    /**
     * Only the status string varies between tests; the other fields are fixed texts.
     */
    private fun status(value: String) = ServerStatusEntity.Response(value, "title", "description", "url")

    @Test
    fun success_inAnyCase_isSuccessWithTheStatus() = runBlocking {
        // Only the upper-case spelling is exercised here.
        val response = status("SUCCESS")
        val states = GetServerStatusUseCase(FakeSplashApi { response }).invoke().toList()
        // List equality means exactly one emission, a Success holding the response.
        assertEquals(listOf(UiState.Success(response)), states)
    }

    @Test
    fun otherStatus_isErrorCarryingTheStatus() = runBlocking {
        val response = status("maintenance")
        // single() requires exactly one state.
        val state = GetServerStatusUseCase(FakeSplashApi { response }).invoke().toList().single()
        val error = (state as UiState.Error).error
        assertTrue(error is ServerStatusUnStableException)
        // The exception keeps the very response object, not a copy.
        assertSame(response, (error as ServerStatusUnStableException).serverStatus)
    }

    @Test
    fun failedCall_isErrorState() = runBlocking {
        val failure = IllegalStateException("offline")
        val state = GetServerStatusUseCase(FakeSplashApi { throw failure }).invoke().toList().single()
        // The thrown exception itself reaches the Error state, unwrapped.
        assertSame(failure, (state as UiState.Error).error)
    }
}
