/*
 * Sends each image string through the repository with the type, folder and quality flag, then
 * emits the resulting URLs as one Success, or an Error if any step throws.
 */
package app.image3

import app.document5.DocumentPasswordService
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.image.ImageEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class UploadImagesUseCase(
    private val documentRepository: DocumentPasswordService
) {
    suspend fun execute(
        images: List<String>,
        documentType: String,
        folderId: String,
        isQuality: Boolean
    ): Flow<UiState<List<String>>> {
        return flow<UiState<List<String>>> {
            // Calls run one after another in list order. If a result is not an
            // ImageEntity.Response, the cast throws and the downstream catch turns it into an
            // Error.
            val uploaded: List<ImageEntity.Response> = images.map { image ->
                documentRepository.changePassword(image, documentType, folderId, isQuality) as ImageEntity.Response
            }
            // A null url becomes an empty string, so the emitted list always has one entry per
            // input image, in the same order.
            emit(UiState.Success(uploaded.map { it.url ?: "" }))
        }.catch { throwable -> emit(UiState.Error(throwable)) }
    }
}
