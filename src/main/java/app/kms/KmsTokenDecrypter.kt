package app.kms

import com.valdevio.dallalia.shared.model.KMS
import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import com.valdevio.dallalia.shared.model.kms.EncryptedMessageType
import kms.KmsManager

/** 복호화 분기 담당 */
class KmsTokenDecrypter(
    private val kmsManager: KmsManager,
) : KmsDecrypter {
    override suspend fun decrypt(
        type: EncryptedMessageType,
        token: AwsSecurityTokenEntity.Response,
        encrypted: String
    ): Any = kmsManager.decrypt(
        KMS(token.accessKeyId, token.secretAccessKey, token.sessionToken),
        type,
        encrypted
    )


    override suspend fun decryptSplit(
        access: String,
        token: AwsSecurityTokenEntity.Response,
    ): Any {
        // access must contain ":DDOCDOC:" at least once, or parts[1] throws
        // IndexOutOfBoundsException; segments after the second are ignored.
        val parts = Regex(":DDOCDOC:").split(access, 0)
        return kmsManager.decryptSplit(
            KMS(token.accessKeyId, token.secretAccessKey, token.sessionToken), parts[0], parts[1]
        )
    }
}
