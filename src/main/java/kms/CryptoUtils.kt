/*
 * Extension functions build envelope encryption from AWS KMS data keys and AES. encryptMessage
 * takes the plaintext data key from a GenerateDataKeyResult, encrypts the message locally, and
 * returns the Base64 ciphertext together with the KMS-encrypted copy of the key. decryptDataKey
 * asks KMS to recover the AES key from that encrypted copy, and SecretKeySpec.decrypt then
 * reverses the message encryption.
 */
package kms

import android.util.Base64
import com.amazonaws.services.kms.AWSKMS
import com.amazonaws.services.kms.model.DecryptRequest
import com.amazonaws.services.kms.model.GenerateDataKeyResult
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Expects Base64 text as produced by encryptMessage and this same data key, and reads the
 * decrypted bytes back as UTF-8.
 */
fun SecretKeySpec.decrypt(cipherText: String): String {
    val dec = Base64.decode(cipherText, Base64.DEFAULT)
    val cipher = Cipher.getInstance("AES")
    cipher.init(Cipher.DECRYPT_MODE, this)
    val plainText = cipher.doFinal(dec)
    return String(plainText, Charsets.UTF_8)
}

/**
 * The Base64-decoded encrypted key is sent to KMS Decrypt, and the backing array of the returned
 * plaintext buffer becomes the AES key.
 */
fun AWSKMS.decryptDataKey(encryptKey: String): SecretKeySpec {
    val encryptedKey = ByteBuffer.wrap(Base64.decode(encryptKey, Base64.DEFAULT))
    val decryptRequest = DecryptRequest()
        .withCiphertextBlob(encryptedKey)
    val plaintext = decrypt(decryptRequest).plaintext
    return SecretKeySpec(plaintext.array(), "AES")
}

fun GenerateDataKeyResult.encryptMessage(message: PlainMessage): EncryptedMessage {
    // Plaintext AES data key returned by AWS KMS.
    val plaintextKey = plaintext.array()
    val symKey = SecretKeySpec(plaintextKey, "AES")

    // The plaintext data key encrypts the message.
    val aesCipher = Cipher.getInstance("AES")
    aesCipher.init(Cipher.ENCRYPT_MODE, symKey)

    // Both branches go through toBytes and Base64.DEFAULT, which inserts line breaks that
    // KmsEncryptor.encrypt later strips.
    val ciphertext = when(message) {
        is PlainMessage.CharArrays -> Base64.encodeToString(aesCipher.doFinal(message.plainText.toBytes()), Base64.DEFAULT)
        is PlainMessage.Strings -> Base64.encodeToString(aesCipher.doFinal(message.plainText.toBytes()), Base64.DEFAULT)
    }
    // Return the encrypted data key together with the encrypted text.
    return EncryptedMessage(ciphertextBlob.array(), ciphertext)
}

/**
 * Any type other than CharArray or String, and an empty String, gives an empty array.
 */
private fun Any.toBytes(): ByteArray {
    return when(this) {
        is CharArray -> String(this).toByteArray(Charsets.UTF_8)
        is String -> if(this.isNotEmpty()) toByteArray() else ByteArray(0)
        else -> ByteArray(0)
    }
}
