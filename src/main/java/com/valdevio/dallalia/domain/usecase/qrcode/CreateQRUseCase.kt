/*
 * Turns each request's ssn into an encrypted string paired with its userId. For every request, it
 * fetches a QR_CODE verification token, then passes the wrapped ssn, the token and kmsId to
 * encryptUserMessage. The two invoke overloads let errors reach the collector. execute returns a
 * UiState. invokeUiState turns any failure into an error state and runs on the IO dispatcher.
 */
package com.valdevio.dallalia.domain.usecase.qrcode

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import com.valdevio.dallalia.shared.model.kms.EncryptedMessageType
import com.valdevio.dallalia.shared.model.qrcode.GenerateQR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.remote.UserApi
import auth.verification.VerificationService

class CreateQRUseCase(
    private val userRepository: UserApi,
    private val awsRepository: VerificationService
) {
    /**
     * Carries no message or cause, so collectors of invokeUiState see only this type and not the
     * original error.
     */
    class CreateQRFailedException : Exception()

    /**
     * Nothing runs until the flow is collected. It has no catch, so a failed verify, encryption or
     * cast is thrown to the collector.
     */
    suspend operator fun invoke(
        request: GenerateQR.Request,
        kmsId: String
    ): Flow<GenerateQR.Response> =
        flow {
            val encryptedMessage = EncryptedMessageType.CharArrayMessage(request.ssn)
            /**
             * A fresh token is fetched before each encryption. The cast throws ClassCastException
             * if verify returns any other type.
             */
            val tokenResponse: AwsSecurityTokenEntity.Response =
                awsRepository.verify(VerificationService.VerificationMethod.QR_CODE) as AwsSecurityTokenEntity.Response

            val message: String =
                (userRepository.encryptUserMessage(
                    encryptedMessage,
                    tokenResponse,
                    kmsId
                )) as String
            emit(GenerateQR.Response(request.userId, message))
        }

    suspend operator fun invoke(
        request: List<GenerateQR.Request>,
        kmsId: String
    ): Flow<List<GenerateQR.Response>> =
        flow {
            // Requests are processed one by one in order, each with its own verify call. An empty
            // list emits an empty list without any remote calls, and one failure aborts the whole
            // list with no partial result.
            val responseList = request.map {
                val encryptedMessage = EncryptedMessageType.CharArrayMessage(it.ssn)
                val tokenResponse: AwsSecurityTokenEntity.Response =
                    awsRepository.verify(VerificationService.VerificationMethod.QR_CODE) as AwsSecurityTokenEntity.Response

                val message: String =
                    (userRepository.encryptUserMessage(
                        encryptedMessage,
                        tokenResponse,
                        kmsId
                    )) as String
                GenerateQR.Response(it.userId, message)
            }
            emit(responseList)
        }

    /**
     * Catches every Throwable, including cancellation, and returns it unchanged inside
     * UiState.Error.
     */
    suspend fun execute(request: GenerateQR.Request, kmsId: String): UiState<GenerateQR.Response> {
        return try {
            val encryptedMessage = EncryptedMessageType.CharArrayMessage(request.ssn)
            val tokenResponse: AwsSecurityTokenEntity.Response =
                awsRepository.verify(VerificationService.VerificationMethod.QR_CODE) as AwsSecurityTokenEntity.Response

            val message: String =
                (userRepository.encryptUserMessage(
                    encryptedMessage,
                    tokenResponse,
                    kmsId
                )) as String
            UiState.Success(GenerateQR.Response(request.userId, message))
        } catch (t: Throwable) {
            t.printStackTrace()
            UiState.Error(t)
        }
    }

    /**
     * Not suspend, so building the flow does no work. The catch covers all upstream steps, and
     * flowOn moves the per-request calls onto Dispatchers.IO.
     */
    fun invokeUiState(
        request: List<GenerateQR.Request>,
        kmsId: String
    ): Flow<UiState<List<GenerateQR.Response>>> = flow<UiState<List<GenerateQR.Response>>> {
        val responseList = request.map {
            val encryptedMessage = EncryptedMessageType.CharArrayMessage(it.ssn)
            val tokenResponse: AwsSecurityTokenEntity.Response =
                awsRepository.verify(VerificationService.VerificationMethod.QR_CODE) as AwsSecurityTokenEntity.Response

            val message: String =
                (userRepository.encryptUserMessage(
                    encryptedMessage,
                    tokenResponse,
                    kmsId
                )) as String
            GenerateQR.Response(it.userId, message)
        }
        emit(UiState.Success(responseList))
    }.catch { t ->
        emit(UiState.Error(CreateQRFailedException()))
    }.flowOn(Dispatchers.IO)
}
