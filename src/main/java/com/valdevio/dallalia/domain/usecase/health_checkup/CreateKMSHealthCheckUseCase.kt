/*
 * Encrypts a caller-supplied message under the key id kmsId. A verification step runs first, and
 * its result is sent to the user API together with the wrapped message and the key id. The API's
 * reply comes back as a Message.
 */
package com.valdevio.dallalia.domain.usecase.health_checkup

import app.remote.UserApi
import auth.verification.VerificationService
import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import com.valdevio.dallalia.shared.model.kms.EncryptedMessageType

class CreateKMSHealthCheckUseCase(
    private val userRepository: UserApi,
    private val awsRepository: VerificationService,
) {
    suspend operator fun invoke(kmsId: String, message: CharArray): Message {
        val encryptedMessage = EncryptedMessageType.CharArrayMessage(message)
        // This must finish before encryption, because its result is cast and passed on as the
        // token argument.
        val verified = awsRepository.verify(VerificationService.VerificationMethod.NATIONAL_MEDICAL_EXAMINATION)
        val response = userRepository.encryptUserMessage(
            encryptedMessage,
            verified as AwsSecurityTokenEntity.Response,
            kmsId
        )
        return Message(response as String)
    }

    @JvmInline
    value class Message(val value: String)
}
