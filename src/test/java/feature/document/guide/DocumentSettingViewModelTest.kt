/*
 * Calls DocumentSettingViewModel.handleAction directly and collects every emission of the flow it
 * returns. All dependencies are proxies: PreferenceService and UserApi throw on any call.
 * UserSession answers only isLoggedIn (as each test chooses) and getUserInfo (null).
 * ErrorMessageProvider returns an empty string for everything. The tests show which branch an
 * action takes from sign-in state and the submit flag. The failed-save case relies on the throwing
 * PreferenceService.
 */
package feature.document.guide

import analytics.AnalyticsManager
import androidx.test.core.app.ApplicationProvider
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.remote.UserApi
import com.valdevio.dallalia.domain.usecase.document.SetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserPaymentsUseCase
import app.document5.PreferenceService
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import java.lang.reflect.Proxy

/** The paper guide's button walks the user through sign-in and the PIN before turning issuance on. */
@RunWith(PhoneTestRunner::class)
class DocumentSettingViewModelTest {

    /**
     * Routes every interface call to answer with the method name and arguments. A test picks its
     * replies by name, and any method it does not expect throws.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    private fun handler(loggedIn: Boolean) = DocumentSettingViewModel(
        SetDocumentSettingUseCase(proxy<PreferenceService> { name, _ -> throw UnsupportedOperationException(name) }),
        GetUserPaymentsUseCase(proxy<UserApi> { name, _ -> throw UnsupportedOperationException(name) }),
        AnalyticsManager(ApplicationProvider.getApplicationContext()),
        proxy<UserSession> { name, _ ->
            when (name) {
                "isLoggedIn" -> loggedIn
                "getUserInfo" -> null
                else -> throw UnsupportedOperationException(name)
            }
        },
        proxy<ErrorMessageProvider> { _, _ -> "" },
    )

    @Test
    fun aSignedOutUserIsSentToCertificationFirst() = runBlocking {
        // toList collects until the flow completes. A signed-out user therefore gets exactly one
        // navigation effect and nothing else, whatever the flag.
        val emitted = handler(loggedIn = false).handleAction(ScreenAction.OnClickSubmitButton(true)).toList()

        assertEquals(listOf(DocumentSettingContract.SideEffect.NavigateToCertification), emitted)
    }

    @Test
    fun aSignedInUserWithoutAPinIsSentToRegisterIt() = runBlocking {
        // Signed in with the flag false, the only effect is navigation to password registration.
        val emitted = handler(loggedIn = true).handleAction(ScreenAction.OnClickSubmitButton(false)).toList()

        assertEquals(listOf(DocumentSettingContract.SideEffect.NavigateToRegisterPassword), emitted)
    }

    @Test
    fun aFailedSaveAfterThePinHidesTheLoadingAgain() = runBlocking {
        // The handler's PreferenceService throws, so saving the setting fails.
        val emitted = handler(loggedIn = true).handleAction(ScreenAction.OnSuccessRegisterPassword.INSTANCE).toList()

        // Order matters: loading is shown, hidden once the save throws, then the snackbar carries
        // the provider's message.
        assertEquals(
            listOf(
                DocumentSettingContract.UpdateAction.UpdateLoadingVisible(true),
                DocumentSettingContract.UpdateAction.UpdateLoadingVisible(false),
                DocumentSettingContract.SideEffect.ShowSnackBar(""),
            ),
            emitted
        )
    }
}
