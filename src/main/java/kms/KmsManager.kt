package kms

import com.valdevio.dallalia.shared.model.KMS
import com.valdevio.dallalia.shared.model.kms.EncryptedMessageType

/**
 * AWS KMS encryption with a short-lived token (KMS): KmsEncryptor implements it, the user
 * repository calls it to keep the SSN encrypted.
 */
interface KmsManager {
    suspend fun encrypt(kms: KMS, messageType: EncryptedMessageType, encText: String): String

    suspend fun decrypt(kms: KMS, encryptedText: String?, dataKey: String): String
}
