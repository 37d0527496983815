/*
 * Reads metadata for a content URI through the app's ContentResolver: its size in megabytes from
 * an opened file descriptor, and its display name from a one-column query. Both throw
 * WrongUriException when the resolver returns null; the name lookup also throws when no row is
 * found.
 */
package app.impl

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.valdevio.dallalia.shared.exception.WrongUriException
import files.FileInfoManager

class ContentFileReader(
    private val context: Context
) : FileInfoManager {
    /**
     * statSize is in bytes and is divided by 1,048,576, so 2,097,152 bytes gives 2.0. The
     * descriptor is closed by use before the division.
     */
    override fun getFileSizeMb(contentUri: String): Double =
        (context.contentResolver.openFileDescriptor(Uri.parse(contentUri), "r")
            ?.use { it.statSize }
            ?: throw WrongUriException(contentUri)).toDouble() / (1024.0 * 1024.0)
    @Throws(WrongUriException::class)
    override fun getDisplayName(contentUri: String): String {
        val cursor = context.contentResolver.query(
            Uri.parse(contentUri),
            arrayOf(OpenableColumns.DISPLAY_NAME),
            null,
            null,
            null
        )
        return cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // A null name from this row also reaches the elvis below and throws.
                it.getString(columnIndex)
            } else {
                null
            }
        } ?: throw WrongUriException(contentUri)
    }
}
