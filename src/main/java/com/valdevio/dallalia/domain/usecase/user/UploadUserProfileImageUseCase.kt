/*
 * Gives two ways to call the injected UserApi with a string. execute returns the RxJava Single
 * from getUserDetail, cast to the upload response type. The suspending invoke calls getUserCoupon
 * and wraps the outcome in UiState. The two paths share no state and need no call order.
 */
package com.valdevio.dallalia.domain.usecase.user

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.base.UploadFileResponse
import com.valdevio.dallalia.shared.model.image.ImageEntity
import io.reactivex.rxjava3.core.Single
import app.remote.UserApi
import kotlinx.coroutines.CancellationException

class UploadUserProfileImageUseCase(private val userRepository: UserApi) {

    fun execute(imageUrl: String): Single<UploadFileResponse<ImageEntity.Response>> = userRepository.getUserDetail(imageUrl) as Single<UploadFileResponse<ImageEntity.Response>>

    /**
     * Any Throwable from the call except cancellation is returned as UiState.Error instead of
     * being thrown to the caller.
     */
    suspend operator fun invoke(imageUrl: String): UiState<UploadFileResponse<ImageEntity.Response>> {
        return (try {
            val result = userRepository.getUserCoupon(imageUrl)
            UiState.Success(result)
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; without this branch, the Throwable
            // catch below would turn it into UiState.Error.
            throw e
        } catch (e: Throwable) {
            UiState.Error(e)
        }) as UiState<UploadFileResponse<ImageEntity.Response>>
    }
}
