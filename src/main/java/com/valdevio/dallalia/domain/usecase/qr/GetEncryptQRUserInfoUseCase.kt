/*
 * Encrypts a QR user info record: it gets a token for QR code verification, encodes the record as
 * JSON, then passes the text, token and kmsId to the KMS encrypt use case.
 */
package com.valdevio.dallalia.domain.usecase.qr

import auth.verification.VerificationService
import com.valdevio.dallalia.domain.entity.family.Family
import com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase
import com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class GetEncryptQRUserInfoUseCase(
    private val getEncryptKMSUseCase: EncryptKMSUseCase,
    private val getKmsTokenUseCase: GetKmsTokenUseCase,
) {
    suspend operator fun invoke(data: Family.QRUserInfo, kmsId: String): Message {
        val token = getKmsTokenUseCase(VerificationService.VerificationMethod.QR_CODE)
        val value = Json.encodeToString(data)
        return Message(getEncryptKMSUseCase(value, token, kmsId))
    }

    /**
     * Inline wrapper, so the encrypted text gets its own type without an extra object at runtime.
     */
    @JvmInline
    value class Message(val value: String)

}
