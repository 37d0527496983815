/*
 * Encrypts a message for insurance use in two ordered steps inside one Rx Single. It first obtains
 * verification data from VerificationService, then passes that data with the message and KMS id to
 * UserApi.encryptUserMessage.
 */
package com.valdevio.dallalia.domain.usecase.insurance

import app.remote.UserApi
import auth.verification.VerificationService
import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import com.valdevio.dallalia.shared.model.kms.EncryptedMessageType
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle

class GetInsuranceEncryptUseCase(
    private val awsRepository: VerificationService,
    private val userRepository: UserApi
) {

    /**
     * rxSingle runs the suspending block once per subscription and emits its result. An exception
     * from either call is delivered as the Single's error.
     */
    operator fun invoke(message: CharArray, kmsId: String): Single<Message> = rxSingle {
        val messageType = EncryptedMessageType.CharArrayMessage(message)
        // Verification must run first, because its result is the security token that the
        // encryption call needs.
        val verificationData = awsRepository.verify(VerificationService.VerificationMethod.INSURANCE)
        Message(userRepository.encryptUserMessage(messageType, verificationData as AwsSecurityTokenEntity.Response, kmsId) as String)
    }

    /**
     * The wrapper sets the encrypted text apart from other strings at compile time.
     */
    @JvmInline
    value class Message(val value: String)
}
