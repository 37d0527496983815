/*
 * Encrypts the given ssn with the handler's ksmEncryptUsecase.
 */
package com.valdevio.dallalia.domain.handler.reception

import app.config.KmsKeyProvider
import auth.verification.VerificationService

internal class EncryptSsnCoroutine(
    private val handler: ReceptionContainerMutationHandler,
    private val ssn: String,
) {
    /**
     * Uses the national medical examination method and the key id that buildConfigProvider gives
     * for it; invoke returns the use case's result.
     */
    suspend operator fun invoke() = handler.ksmEncryptUsecase.invoke(
        message = ssn,
        awsType = VerificationService.VerificationMethod.NATIONAL_MEDICAL_EXAMINATION,
        kmsId = handler.buildConfigProvider.getKeyId(
            KmsKeyProvider.KmsKeyId.KMS_KEY_ID_NATIONAL_MEDICAL_EXAMINATION,
        ),
    )
}
