/*
 * Clears stored verification state by delegating to the verification service.
 */
package com.valdevio.dallalia.domain.usecase.aws

import auth.verification.VerificationService

class ClearKMSTokenUseCase(
    private val awsRepository: VerificationService
) {
    operator fun invoke() = awsRepository.clearVerification()
}
