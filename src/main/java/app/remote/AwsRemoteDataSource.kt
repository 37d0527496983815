package app.remote

import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity

/**
 * Issues the short-lived AWS security token (KMS credentials) for one kind of document; the
 * security-token repository asks it when its stored token is empty or about to expire.
 */
interface AwsRemoteDataSource {
    /** The document kinds, named as VerificationService.VerificationMethod names them. */
    enum class DocumentType { QR_CODE, INSURANCE, NATIONAL_MEDICAL_EXAMINATION }

    suspend fun verify(type: DocumentType): AwsSecurityTokenEntity.Response
}
