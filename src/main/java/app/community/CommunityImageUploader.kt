/*
 * Uploads the image behind a content URI to the upload URL carried in the request and returns the
 * request's result URL. The request's string form fields, a part holding the image's MIME type and
 * a "file" part built from the URI are sent together in one call. Two private helpers turn the
 * string fields into plain-text bodies and look up the MIME type through the ContentResolver.
 */
package app.community

import android.content.Context
import android.net.Uri
import app.coroutine.CoroutineRunner
import community.api.CommunityImageUploader as CommunityImageDataSource
import app.remote.api.FileUploadApi
import com.valdevio.dallalia.remote.network.model.community.ContentUriRequestBody
import com.valdevio.dallalia.shared.exception.WrongUriException
import com.valdevio.dallalia.shared.model.community.CommunityImageEntity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class CommunityImageUploader(
    private val context: Context,
    private val communityImageService: FileUploadApi
) : CommunityImageDataSource {

    override suspend fun uploadImage(request: CommunityImageEntity.UploadRequest): String {
        // Any exception from building the parts or from the service call, including
        // WrongUriException, comes back out of getOrThrow, so the URL is returned only after a
        // successful call.
        CoroutineRunner.runCatchingSuspend {
            val headers = request.result.fields
                .encodeFormFields()
            val key = request.result.uploadUrl
            val ctx = context.createUriRequestBody(Uri.parse(request.uri))
            val part = MultipartBody.Part.createFormData(
                name = "file",
                filename = request.filename,
                body = ContentUriRequestBody(context.contentResolver, Uri.parse(request.uri))
            )
            communityImageService.uploadFileToUrl(key, headers, ctx, part)
        }.getOrThrow()
        return request.result.url
    }

    private fun Context.createUriRequestBody(uri: Uri): RequestBody {
        // Throws when the resolver reports no type for the URI, which stops the upload before any
        // request is made.
        val mimeType = this.contentResolver.getType(uri) ?: run {
            throw WrongUriException(uri.toString())
        }
        return mimeType.toRequestBody("text/plain".toMediaTypeOrNull())
    }

    private fun Map<String, String>.encodeFormFields(): Map<String, RequestBody> {
        // An empty map gives an empty map, and duplicate keys cannot occur because the input is
        // already a map.
        return this.map { (key, value) ->
            // Content-Disposition header를 위해 String을 Data로 Wrapping 한다.
            val test = value.toRequestBody("text/plain".toMediaTypeOrNull())
            key to test
        }.toMap()
    }

}
