/*
 * Turns files reached by URL or carried as Base64 text into rendered PDF pages, saved public files
 * or shareable URIs on Android. renderPages downloads a URL to a temporary file in the cache
 * directory, opens it read-only and draws each page into an ARGB_8888 bitmap. saveFile streams a
 * URL into public storage, through MediaStore on Android 10 (Q) and later or as a plain file
 * before that, then asks the media scanner to index it. shareUriFlow decodes Base64 on the IO
 * dispatcher and emits one URI, or null when the older save path fails. Most failures are recorded
 * to crashlytics instead of thrown; downloading for rendering rethrows.
 */
package app.pdfexport

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import androidx.core.content.FileProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PdfExporter(
    private val context: Context,
    private val crashlytics: FirebaseCrashlytics
): FileManager {
    /**
     * Held only while a renderer's file descriptor is closed, so closes from overlapping
     * renderPages calls run one at a time.
     */
    private val mutex = Mutex()

    /**
     * Download and open errors propagate to the caller, while errors during drawing are recorded
     * and the pages drawn so far are returned. For example, a 5-page file that fails on page 3
     * yields 2 bitmaps.
     */
    override suspend fun renderPages(url: String): List<Bitmap> {
        val pdfFile = withContext(Dispatchers.IO) {
            // With a null suffix, createTempFile adds a random part and ".tmp" to the prefix, so
            // repeated calls don't overwrite each other's download.
            val outFile = File.createTempFile(PDF_FILE_NAME, null, context.cacheDir)
            downloadUrlToFile(
                outFile,
                url,
            )
        }
        val parcelFileDescriptor = withContext(Dispatchers.IO) {
            ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        val pdfRenderer = PdfRenderer(parcelFileDescriptor)
        val pageList = mutableListOf<Bitmap>()
        try {
            for (index in 0 until pdfRenderer.pageCount) {
                // use closes each page before the next one opens, because PdfRenderer allows only
                // one open page at a time.
                pdfRenderer.openPage(index).use { page ->
                    val bitmap =
                        Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                    // A null clip and a null transform draw the whole page scaled to fill the
                    // bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pageList.add(bitmap)
                }
            }
        } catch (e: Exception) {
            crashlytics.recordException(e)
        } finally {
            // The renderer is closed before its descriptor. The descriptor close runs in a new IO
            // scope not tied to the caller, so renderPages returns without waiting for it.
            pdfRenderer.close()
            // Close the descriptor in the background while holding the lock
            CoroutineScope(Dispatchers.IO).launch {
                mutex.withLock {
                    parcelFileDescriptor.close()
                }
            }
        }
        return pageList
    }

    /**
     * If the resolver or the insert returns null, output stays null and nothing is copied, but the
     * File at downloadPath/fileName is still scanned and returned. On Q and later, downloadPath is
     * built from the same relative path given to the MediaStore entry.
     */
    override fun saveFile(
        fileName: String,
        url: String?,
        mediaType: FileManager.FileType
    ): File {
        var downloadPath: String? = null
        var output: OutputStream? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver?.also { resolver ->
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE,mediaType.mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, mediaType.relativePath)
                }
                val file = resolver.insert(mediaType.uri, contentValues)
                downloadPath = Environment.getExternalStoragePublicDirectory(mediaType.relativePath).absolutePath
                output = file?.let {
                    resolver.openOutputStream(it)
                }
            }
        } else {
            val directory = Environment.getExternalStoragePublicDirectory(mediaType.relativePath)
            downloadPath = directory.absolutePath
            val file = File(directory, fileName)
            output = FileOutputStream(file)
        }

        var inputStream: BufferedInputStream? = null
        try {
          // use closes the output stream even when the copy fails. Only IOException is caught
          // here.
          output?.use { output ->
              val input = URL(url).openConnection()
              inputStream = BufferedInputStream(input.inputStream)
              val data = ByteArray(1024)
              var count: Int
              // Copies in chunks of up to 1024 bytes until read returns -1. A read may fill fewer
              // bytes, so only count bytes are written each time.
              count = inputStream!!.read(data)
              while (count != -1) {
                  output.write(data, 0, count)
                  count = inputStream!!.read(data)
              }
              output.flush()
          }
        } catch (e: IOException) {
            e.printStackTrace()
            crashlytics.recordException(e)
        } finally {
            inputStream?.close()
        }
        val savedFile = File("$downloadPath/$fileName")
        MediaScannerConnection.scanFile(
            context,
            arrayOf(savedFile.absolutePath),
            null,
            null
        )
        return savedFile
    }

    override fun shareUriFlow(
        b64: String,
        destinationFilename: String,
        fileType: FileManager.FileType
    ): Flow<Uri?> {
        // The flow is cold, so nothing is decoded or written until it is collected, and each
        // collection writes the file again. flowOn runs that work on IO.
        return flow {
            val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                writeBase64ToMediaStore(b64, destinationFilename, fileType)
            } else {
                // Before Q, the saved file is wrapped in a content URI under the authority
                // packageName + ".fileprovider", which has to match a FileProvider declared for
                // the app.
                saveBase64ToExternal(b64, destinationFilename, fileType)?.let { savedFile ->
                    FileProvider.getUriForFile(
                        context,
                        context.packageName + ".fileprovider",
                        savedFile
                    )
                }
            }
            emit(uri)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Writes the decoded bytes as a new Files entry on the primary external volume, under
     * mediaType's relative path. The MIME type is always application/pdf; mediaType contributes
     * only the path.
     */
    private fun writeBase64ToMediaStore(
        b64: String?,
        destinationFilename: String,
        mediaType: FileManager.FileType
    ): Uri? {
        // Malformed Base64 throws IllegalArgumentException, which isn't caught here and reaches
        // the flow's collector.
        val array = Base64.decode(b64, Base64.DEFAULT)
        val context: Context = context
        val contentResolver = context.contentResolver

        // Only the first row found by display name is deleted, and the lookup ignores the relative
        // path.
        queryMediaUri(context, destinationFilename)?.also { uri ->
            contentResolver.delete(uri, null, null)
        }

        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, destinationFilename)
            put(MediaStore.Images.Media.MIME_TYPE, "application/pdf") // Set the MIME type of the file
            put(MediaStore.MediaColumns.RELATIVE_PATH, mediaType.relativePath)
        }

        val uri =  contentResolver.insert(
            MediaStore.Files.getContentUri("external_primary"),
            values
        )
        uri?.also {
            contentResolver.openOutputStream(it)?.use { out ->
                out.write(array)
            }
        }
        return uri
    }

    /**
     * Returns the content URI of the first row whose display name equals destinationFilename. It
     * returns null when no row matches or the query gives no cursor. The name goes in as a
     * selection argument, so its characters aren't parsed as SQL.
     */
    private fun queryMediaUri(context: Context, destinationFilename: String): Uri? {
        val mediaStoreUri = MediaStore.Files.getContentUri("external_primary")
        val projection = arrayOf(MediaStore.Files.FileColumns._ID)

        // Query to find the file by display name
        val selection = "${MediaStore.Files.FileColumns.DISPLAY_NAME} = ?"
        val selectionArgs = arrayOf(destinationFilename)

        // Query the MediaStore for the file URI
        context.contentResolver.query(mediaStoreUri, projection, selection, selectionArgs, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                    val id = cursor.getLong(columnIndex)
                    // Return the URI with the found ID
                    return Uri.withAppendedPath(mediaStoreUri, id.toString())
                }
            }
        return null
    }

    /**
     * Any exception, such as bad Base64 or an unwritable directory, is recorded and turned into
     * null, which shareUriFlow then emits.
     */
    private fun saveBase64ToExternal(
        base64: String?,
        destinationFilename: String,
        mediaType: FileManager.FileType
    ): File? {
        try {
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            val pdfFile = File(
                Environment.getExternalStoragePublicDirectory(mediaType.relativePath),
                destinationFilename
            )

            // If the file already exists, delete it before saving new content
            if (pdfFile.exists()) {
                pdfFile.delete()
                Log.d("SaveFile", "Existing file deleted")
            }

            // Write the new file
            val fos = FileOutputStream(pdfFile)
            // The inner finally closes the stream even when write fails, and the exception still
            // reaches the outer catch.
            try {
                fos.write(bytes)
                fos.flush()
            } finally {
                fos.close()
            }
            MediaScannerConnection.scanFile(
                context,
                arrayOf(pdfFile.absolutePath),
                null,
                null
            )
            return pdfFile
        } catch (e: Exception) {
            crashlytics.recordException(e)
        }
        return null
    }

    /**
     * Copies the URL's stream in 8 KB chunks. Exceptions are printed and rethrown, so renderPages
     * stops instead of rendering a partly written file.
     */
    private fun downloadUrlToFile(destinationFile: File, url: String): File {
        val url = URL(url)
        val buffer = ByteArray(8 * 1024)
        try {
            BufferedInputStream(url.openStream(), 8192).use { input ->
                FileOutputStream(destinationFile).use { output ->
                    var data: Int = input.read(buffer)
                    while (data != -1) {
                        output.write(buffer, 0, data)
                        data = input.read(buffer)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
        return destinationFile
    }

    companion object {
        /**
         * Serves only as the temp-file prefix; a random part and ".tmp" follow it in each created
         * name.
         */
        private const val PDF_FILE_NAME = "exampleDocument.pdf"
    }
}
