/*
 * Decrypts text on the IO dispatcher: it first fetches a KMS token for the given verification
 * method, then passes that token to the decrypter.
 */
package com.valdevio.dallalia.domain.usecase.kms

import auth.verification.VerificationService
import com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kms.KmsDecrypter

class KMSDecryptUsecase(
    private val kmsRepository: KmsDecrypter,
    private val getKmsTokenUseCase: GetKmsTokenUseCase
) {

    suspend operator fun invoke(encryptedText: String, awsType: VerificationService.VerificationMethod): String {
        return withContext(Dispatchers.IO) {
            // A new token is fetched on every call, and any failure propagates to the caller.
            val response = getKmsTokenUseCase.invoke(awsType)
            kmsRepository.decrypt(encryptedText, response)
        }
    }
}
