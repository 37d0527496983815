package kms

import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import com.valdevio.dallalia.shared.model.kms.EncryptedMessageType

/**
 * KMS encryption with a short-lived AWS token: decrypt takes the "<ciphertext>:DDOCDOC:<data key>"
 * text that encrypt makes (kms.KmsEncryptor's format), encrypt takes the message and the KMS key id.
 */
interface KmsDecrypter {
    suspend fun decrypt(encryptedText: String, token: AwsSecurityTokenEntity.Response): String
    suspend fun encrypt(message: EncryptedMessageType, token: AwsSecurityTokenEntity.Response, kmsId: String): String
}
