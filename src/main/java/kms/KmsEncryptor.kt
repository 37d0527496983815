/*
 * Implements KmsManager through KMS envelope encryption. encrypt gets a fresh AES-256 data key
 * from KMS, encrypts the message locally, and joins the ciphertext and the encrypted key into one
 * string. decrypt has KMS recover the data key from its encrypted form and then decrypts the text
 * with it. KmsHelper builds a new client from session credentials on each call.
 */
package kms

import android.util.Base64
import app.network.BackendOverride
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.services.kms.AWSKMS
import com.amazonaws.services.kms.AWSKMSClient
import com.amazonaws.services.kms.model.DataKeySpec
import com.amazonaws.services.kms.model.GenerateDataKeyRequest
import com.amazonaws.services.kms.model.GenerateDataKeyResult
import com.valdevio.dallalia.shared.model.KMS
import com.valdevio.dallalia.shared.model.kms.EncryptedMessageType

class KmsEncryptor: KmsManager {
    override suspend fun encrypt(kms: KMS, messageType: EncryptedMessageType, encText: String): String {
        // encText is used as the KMS key id here, while the text to encrypt comes from
        // messageType.
        val result = KmsHelper.generateDataKey2(kms, encText)
        val message = when (messageType) {
            is EncryptedMessageType.CharArrayMessage -> PlainMessage.CharArrays(messageType.message)
            is EncryptedMessageType.StringMessage -> PlainMessage.Strings(messageType.message)
        }

        val encryptedMessage = result.encryptMessage(message)
        // Base64.DEFAULT output contains newlines, which are removed so the joined value stays on
        // one line.
        var ciphertext = encryptedMessage.ciphertext.replace("\n", "")
        var encryptedKey = Base64.encodeToString(encryptedMessage.encryptedKey, Base64.DEFAULT)
        encryptedKey = encryptedKey.replace("\n", "")
        // Non-empty result is "<ciphertext>:DDOCDOC:<encrypted data key>".
        if(ciphertext.isNotEmpty()) {
            return String.format("%s:DDOCDOC:%s", ciphertext, encryptedKey)
        }
        // An empty ciphertext is returned alone, without the separator or the key.
        return ciphertext
    }

    /**
     * encryptedText and dataKey are supplied separately, not as the joined string that encrypt
     * returns.
     */
    override suspend fun decrypt(kms: KMS, encryptedText: String?, dataKey: String): String {
        val client = KmsHelper.createClient(kms)
        if(encryptedText != null) {
            val dataKeySpec = client.decryptDataKey(dataKey)
            return dataKeySpec.decrypt(encryptedText)
        } else {
            // This throw happens only after the client has already been built.
            throw Throwable("encrypted text is null")
        }
    }

    object KmsHelper {
        fun createClient(data: KMS): AWSKMS {
            val credentials = BasicSessionCredentials(data.accessKey, data.secretKey, data.sessionToken)
            val client = AWSKMSClient(credentials)
            // The fixed regional endpoint is passed through BackendOverride.endpoint before it is
            // set.
            client.setEndpoint(BackendOverride.endpoint("https://kms.ap-northeast-2.amazonaws.com"))
            return client
        }
        fun buildDataKeyRequest(keyId: String): GenerateDataKeyRequest {
            val req = GenerateDataKeyRequest()
            req.keyId = keyId
            req.setKeySpec(DataKeySpec.AES_256)
            return req
        }
        fun generateDataKey2(data: KMS, id: String): GenerateDataKeyResult {
            val client = createClient(data)
            val req = buildDataKeyRequest(id)
            return client.generateDataKey(req)
        }
    }
}
