/*
 * Runs one repository call per given id under a document type and reports the outcome as a single
 * UiState in a flow: Success when every call returns, Error otherwise.
 */
package app.image3

import app.document5.DocumentPasswordService
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow

class DeleteDocumentsUseCase(
    private val documentRepository: DocumentPasswordService
) {
    suspend fun execute(
        documentIds: List<String>,
        documentType: String
    ): Flow<UiState<Unit>> {
        return channelFlow {
            // Ids are processed in list order, and the first call that throws ends the loop, so
            // later ids are never reached. An empty list sends Success at once.
            try {
                for (id in documentIds) {
                    documentRepository.verifyPassword(id, documentType)
                }
                trySend(UiState.Success(Unit))
            } catch (e: Throwable) {
                // Any Throwable is turned into an Error state here instead of failing the flow.
                trySend(UiState.Error(e))
            }
        }.catch { throwable -> emit(UiState.Error(throwable)) }
    }
}
