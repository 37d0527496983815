/*
 * Runs verification with the given method and returns the token response, substituting EMPTY on
 * failure.
 */
package com.valdevio.dallalia.domain.usecase.aws

import auth.verification.VerificationService
import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity

class GetKmsTokenUseCase(
    private val awsRepository: VerificationService
) {
    suspend operator fun invoke(type: VerificationService.VerificationMethod): AwsSecurityTokenEntity.Response =
        runCatching {
            awsRepository.verify(type) as AwsSecurityTokenEntity.Response
        }.getOrElse { AwsSecurityTokenEntity.Response.EMPTY }
}
