package app.pdfexport

import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.flow.Flow
import java.io.File

/**
 * Saves downloaded papers and exported PDFs into the device's shared storage. PdfExporter is the
 * program's implementation.
 */
interface FileManager {

    suspend fun renderPages(url: String): List<Bitmap>

    /** Downloads [url] into a file named [fileName] of [mediaType]; papers are images by default. */
    fun saveFile(fileName: String, url: String?, mediaType: FileType = FileType.IMAGE): File

    fun shareUriFlow(b64: String, destinationFilename: String, fileType: FileType): Flow<Uri?>

    enum class FileType(val mimeType: String, val relativePath: String, val extension: String) {
        IMAGE("image/png", Environment.DIRECTORY_PICTURES, ".png"),
        PDF("application/pdf", Environment.DIRECTORY_DOWNLOADS, ".pdf");

        val uri: Uri
            get() = when (this) {
                IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                PDF -> MediaStore.Downloads.EXTERNAL_CONTENT_URI
            }
    }
}
