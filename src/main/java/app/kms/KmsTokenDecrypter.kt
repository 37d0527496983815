/*
 * Adapts KmsManager to KmsDecrypter, building KMS credentials from the temporary AWS token's three
 * fields on every call.
 */
package app.kms

import com.valdevio.dallalia.shared.model.KMS
import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import com.valdevio.dallalia.shared.model.kms.EncryptedMessageType
import kms.KmsDecrypter
import kms.KmsManager

/** 복호화 분기 담당 */
class KmsTokenDecrypter(
    private val kmsManager: KmsManager,
) : KmsDecrypter {
    override suspend fun encrypt(
        type: EncryptedMessageType,
        token: AwsSecurityTokenEntity.Response,
        encrypted: String
    ): String = kmsManager.encrypt(
        KMS(token.accessKeyId, token.secretAccessKey, token.sessionToken),
        type,
        encrypted
    )


    override suspend fun decrypt(
        access: String,
        token: AwsSecurityTokenEntity.Response,
    ): String {
        // Regex.split with limit 0 splits at every occurrence of the delimiter, so "a:DDOCDOC:b"
        // gives ["a", "b"]. The access string must contain the delimiter, or parts[1] throws.
        val parts = Regex(":DDOCDOC:").split(access, 0)
        return kmsManager.decrypt(
            KMS(token.accessKeyId, token.secretAccessKey, token.sessionToken), parts[0], parts[1]
        )
    }
}
