/*
 * Encrypts a string with a newly fetched KMS token and reports the outcome as UiState instead of
 * throwing.
 */
package com.valdevio.dallalia.domain.usecase.kms

import auth.verification.VerificationService
import com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.kms.EncryptedMessageType
import kms.KmsDecrypter

class KMSEncryptUsecase(
    private val kmsRepository: KmsDecrypter,
    private val getKmsTokenUseCase: GetKmsTokenUseCase
) {
    suspend operator fun invoke(message: String, awsType: VerificationService.VerificationMethod, kmsId: String) : UiState<String> {
        // Any exception from the token fetch or the encryption becomes UiState.Error, so callers
        // branch on the state rather than catching.
        return runCatching {
            val response = getKmsTokenUseCase.invoke(awsType)
            // The message is wrapped as a string-typed payload before encryption.
            kmsRepository.encrypt(EncryptedMessageType.StringMessage(message), response, kmsId)
        }
            .fold(
                onSuccess = { UiState.Success(it) },
                onFailure = { UiState.Error(it) }
            )
    }
}
