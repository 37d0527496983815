/*
 * Processes the URL list in order once the cold flow is collected: each item calls changePassword
 * on the document service, then writes the returned URL to a file on the IO dispatcher. Any
 * exception ends the flow with one UiState.Error and skips the remaining items.
 */
package app.image3

import app.document5.DocumentPasswordService
import app.pdfexport.FileManager
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.image.ImageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ImageSaver (
    private val documentRepository: DocumentPasswordService,
    private val fileManager: FileManager
) {
    suspend fun saveImages(
        urlList: List<String>,
        name: String,
        newPassword: String? = null,
        isFront: Boolean = true,
    ): Flow<UiState<Int>> {
        return flow<UiState<Int>> {
            for ((index,value) in urlList.withIndex()) {
                // Progress is emitted before the work, so with 3 URLs the value 3 arrives before
                // the last save starts.
                emit(UiState.Success(index+1))
                val documentName  = value + "_${System.currentTimeMillis()}.png"
                val response = documentRepository.changePassword(
                    value,
                    name,
                    newPassword,
                    isFront
                ) as ImageEntity.Response
                // File writing runs on the IO dispatcher; the rest of the loop runs on the
                // collector's context.
                withContext(Dispatchers.IO) {
                    fileManager.saveFile(documentName, response.url)
                }
            }
        }.catch { emit(UiState.Error(it)) }
    }


}
