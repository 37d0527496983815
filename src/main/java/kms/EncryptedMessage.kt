/*
 * Pairs the KMS-encrypted data key with the Base64 ciphertext it protects, so both can be stored
 * and used together.
 */
package kms

data class EncryptedMessage(
    var encryptedKey: ByteArray,
    var ciphertext: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncryptedMessage) return false
        // ByteArray equality is by reference, so the key bytes are compared by content.
        if (!encryptedKey.contentEquals(other.encryptedKey)) return false
        if (ciphertext != other.ciphertext) return false
        return true
    }

    override fun hashCode(): Int {
        var result = encryptedKey.contentHashCode()
        result = 31 * result + ciphertext.hashCode()
        return result
    }
}
