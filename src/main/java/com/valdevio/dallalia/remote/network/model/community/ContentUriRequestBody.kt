/*
 * Streams a content URI as an OkHttp request body, with its length and media type read from the
 * ContentResolver; each call queries it afresh, and writeTo opens the stream only when the body is
 * written.
 */
package com.valdevio.dallalia.remote.network.model.community

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import com.valdevio.dallalia.shared.exception.WrongUriException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class ContentUriRequestBody(
    private val contentResolver: ContentResolver,
    private val contentUri: Uri
) : RequestBody() {

    override fun contentLength(): Long {
        contentResolver.query(contentUri, null, null, null, null)?.use { cursor ->
            val filesSizeColumnIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            // Uses the size only when the column, a first row and a non-null value all exist;
            // otherwise falls back to OkHttp's unknown-length default.
            if (filesSizeColumnIndex != -1 && cursor.moveToFirst() && !cursor.isNull(filesSizeColumnIndex)) {
                return cursor.getLong(filesSizeColumnIndex)
            }
        }
        return super.contentLength()
    }

    override fun contentType(): MediaType? {
        val contentType = contentResolver.getType(contentUri)
        return contentType?.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        // A null stream throws WrongUriException with the URI text.
        val contentInputStream = contentResolver
            .openInputStream(contentUri)
            ?: throw WrongUriException(contentUri.toString())

        contentInputStream.use { input ->
            input.source().use { source ->
                sink.writeAll(source)
            }
        }
    }
}
