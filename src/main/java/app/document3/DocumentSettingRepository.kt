/*
 * Adapts DocumentApi's auto-issuance setting to AuthRemoteSource: requestLogin saves the enabled
 * flag, and requestLogout fetches the setting and maps it to data.
 */
package app.document3

import app.coroutine.CoroutineRunner
import app.remote.api.DocumentApi
import com.valdevio.dallalia.remote.network.model.request.document.setting.DocumentSettingRequest
import document.mapper4.toDocumentSettingData
import remote.AuthRemoteSource

class DocumentSettingRepository(private val documentService: DocumentApi) : AuthRemoteSource {
    override suspend fun requestLogin(enabled: Boolean) = CoroutineRunner.runCatchingSuspend {
        documentService.saveAutoIssuanceSetting(DocumentSettingRequest(enabled))
    }

    /**
     * Unlike requestLogin, this call is not wrapped in runCatchingSuspend.
     */
    override suspend fun requestLogout() =
        documentService.getAutoIssuanceSetting().toDocumentSettingData()
}
