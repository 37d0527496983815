/*
 * Encrypts a plain string through the user API on the IO dispatcher, using an AWS token and KMS
 * key id that the caller supplies.
 */
package com.valdevio.dallalia.domain.usecase.kms

import app.remote.UserApi
import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import com.valdevio.dallalia.shared.model.kms.EncryptedMessageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EncryptKMSUseCase(private val userRepository: UserApi) {
    suspend operator fun invoke(message: String, awsToken: AwsSecurityTokenEntity.Response, kmsId: String): String {
        return withContext(Dispatchers.IO) {
                // The cast throws if the API returns anything other than a String.
                userRepository.encryptUserMessage(EncryptedMessageType.StringMessage(message), awsToken, kmsId) as String
        }
    }
}
