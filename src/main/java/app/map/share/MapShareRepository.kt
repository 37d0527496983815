/*
 * Builds a share Intent for a location. It fetches image data from the geo repository, writes it
 * to a fixed file in app storage, uploads that file through the KakaoTalk share request, and then
 * shares a location template whose image points at the uploaded URL. The flow is cold, so nothing
 * runs until it is collected. It emits one Result: success with the Intent, or failure with any
 * error thrown inside the flow block.
 */
package app.map.share

import android.content.Context
import app.geo.GeoRepository
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.Link
import com.kakao.sdk.template.model.LocationTemplate
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import android.content.Intent
import share.ShareRequestFactory
import share.ShareServiceType

class MapShareRepository(
    private val context: Context,
    private val locationRepository: GeoRepository
) {

    fun shareLocation(
        id: String,
        title: String,
        address: String,
        latitude: Double,
        longitude: Double
    ) = flow<Result<Intent>> {
        val naverResponseBody =
            locationRepository.fetchNearbyStores(latitude, longitude) as InputStream
        // The path is fixed, so each call overwrites the image written by the previous share.
        val file = File(context.filesDir.path + "/medibook_naver_map.jpg")
        // The write is moved to the IO dispatcher because the flow otherwise runs on the
        // collector's context.
        withContext(Dispatchers.IO) {
            saveMapImage(naverResponseBody, file)
        }

        // 이미지 업로드
        val sharerResult = ShareRequestFactory.create(ShareServiceType.KAKAOTALK).uploadImage(
            file
        ).flatMap { imageUploadResult ->
            // 위치 공유하기 항목 카카오톡 메시지 보내기
            ShareRequestFactory.create(ShareServiceType.KAKAOTALK).shareTemplate(
                context,
                LocationTemplate(
                    address = address,
                    content = Content(
                        title = "\uba54\ub514\ubd81\u3163\ubcd1\uc6d0 \uc608\uc57d/\uc811\uc218 \ud544\uc218\uc571",
                        description = title,
                        imageUrl = imageUploadResult.infos.original.url,
                        link = Link(
                            webUrl = "drugstore/$id",
                            androidExecutionParams = mapOf(
                                "android_execution_params" to "drugstore/$id"
                            ),
                            iosExecutionParams = mapOf(
                                "android_execution_params" to "drugstore/$id"
                            )
                        )
                    )
                )
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .await()

        // await suspends the flow until the Rx chain yields its single result; an error from the
        // chain is thrown here and turned into a failure by catch.
        emit(Result.success(sharerResult.intent))
    }.catch { throwable ->
        emit(Result.failure(throwable))
    }

    /**
     * Both the file stream and the input stream are closed by use, even if copying throws.
     */
    private fun saveMapImage(responseBody: InputStream, file: File) {
        FileOutputStream(file).use { output ->
            responseBody.use { input ->
                input.copyTo(output)
            }
        }
    }
}
