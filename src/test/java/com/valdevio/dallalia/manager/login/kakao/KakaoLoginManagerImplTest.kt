package com.valdevio.dallalia.manager.login.kakao

import androidx.test.core.app.ApplicationProvider
import com.kakao.sdk.common.model.KakaoSdkError
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import login.LoginManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/**
 * Kakao login through the account page (no session held): the stand-in's account login fails with an SDK
 * error that is neither an auth, API nor client error.
 */
@RunWith(PhoneTestRunner::class)
class KakaoLoginManagerImplTest {

    @Test
    fun aFailedAccountLoginEndsWithItsError() {
        var result: Result<String>? = null
        suspend { KakaoLoginManagerImpl(ApplicationProvider.getApplicationContext()).login(LoginManager.LoginType.WEB) }
            .startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
        assertTrue(result.toString(), result?.exceptionOrNull() is KakaoSdkError)
    }
}
