/*
 * Checks DocumentSettingMutator with no network. A dynamic proxy answers the DocumentApi calls in
 * memory, and the real repository and use cases are wrapped around it. A second proxy turns any
 * throwable into its message for ErrorMessageProvider. Each test calls process with one event and
 * a starting state, then collects the whole flow with toList, so the list holds every update and
 * effect in order. POST bodies land in saved, which a test reads only after the flow has finished.
 */
package app.document.settings

import app.config.ErrorMessageProvider
import app.document.repository.DocumentSettingRepositoryImpl
import app.document3.DocumentSettingRepository
import app.remote.api.DocumentApi
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.document.SetDocumentSettingUseCase
import com.valdevio.dallalia.remote.network.model.request.document.setting.DocumentSettingRequest
import com.valdevio.dallalia.remote.network.model.response.document.setting.DocumentSettingResponse
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** The automatic paper issuance setting is read on entry and saved on leaving after a change. */
class DocumentSettingMutatorTest {

    /**
     * Holds every POST body in call order. JUnit makes a new instance for each test, so the list
     * starts empty in each.
     */
    private val saved = mutableListOf<DocumentSettingRequest>()

    /** The Retrofit interface answered in memory: GET returns [use], POST records its body. */
    private fun api(use: Boolean?): DocumentApi =
        Proxy.newProxyInstance(DocumentApi::class.java.classLoader, arrayOf(DocumentApi::class.java)) { _, method, args ->
            when (method.name) {
                "getAutoIssuanceSetting" -> DocumentSettingResponse(use)
                "saveAutoIssuanceSetting" -> { saved += args[0] as DocumentSettingRequest; Unit }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as DocumentApi

    private fun mutator(use: Boolean?): DocumentSettingMutator {
        val service = DocumentSettingRepositoryImpl(DocumentSettingRepository(api(use)))
        // Answers any provider call with the first argument's message when it is a Throwable, and
        // with an empty string otherwise.
        val errors = Proxy.newProxyInstance(ErrorMessageProvider::class.java.classLoader, arrayOf(ErrorMessageProvider::class.java)) { _, _, args ->
            (args?.firstOrNull() as? Throwable)?.message ?: ""
        } as ErrorMessageProvider
        return DocumentSettingMutator(GetDocumentSettingUseCase(service), SetDocumentSettingUseCase(service), errors)
    }

    @Test
    fun entryLoadsTheSavedSettingIntoTheSwitch() = runBlocking {
        // With the server reporting true, entry shows loading, then the switch on beside the
        // password row, then hides loading.
        val emitted = mutator(use = true)
            .process(DocumentAutomaticEvent.OnEntryScreen.INSTANCE, SettingsContract.State()).toList()

        assertEquals(
            listOf(
                SettingsContract.Update.UpdateVisibleLoading(true),
                SettingsContract.Update.UpdateItems(
                    listOf(SettingsContract.State.Item.Switch(true), SettingsContract.State.Item.Password)
                ),
                SettingsContract.Update.UpdateVisibleLoading(false),
            ),
            emitted,
        )
    }

    @Test
    fun leavingAfterAChangeSavesTheNewValueThenGoesBack() = runBlocking {
        // The proxy's GET answers true while the back event carries false. The state's
        // distinctUntilChanged = true marks the switch as changed, so false is posted once before
        // navigating back.
        val emitted = mutator(use = true).process(
            DocumentAutomaticEvent.OnClickBackButton(false),
            SettingsContract.State(distinctUntilChanged = true),
        ).toList()

        assertEquals(listOf(DocumentSettingRequest(false)), saved)
        assertEquals(listOf(SettingsContract.Effect.OnNavigateToBack), emitted)
    }

    @Test
    fun leavingWithoutAChangeSavesNothing() = runBlocking {
        // With distinctUntilChanged false, no POST is made even though the event carries a value;
        // only the back navigation is emitted.
        val emitted = mutator(use = true).process(
            DocumentAutomaticEvent.OnClickBackButton(true),
            SettingsContract.State(distinctUntilChanged = false),
        ).toList()

        assertEquals(emptyList<DocumentSettingRequest>(), saved)
        assertEquals(listOf(SettingsContract.Effect.OnNavigateToBack), emitted)
    }
}
