package app.remote.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

/**
 * Retrofit service that RetrofitServiceFactory creates. It holds the calls of the callers in the
 * build; each part adds its calls here as its callers join.
 */
interface FileUploadApi {
    /** A community image sent to the upload URL that the server handed out, with its form fields (app.community.CommunityImageUploader). */
    @Multipart
    @POST
    suspend fun uploadFileToUrl(
        @Url url: String,
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part("Content-Type") contentType: RequestBody,
        @Part file: MultipartBody.Part,
    ): retrofit2.Response<Unit>
}
