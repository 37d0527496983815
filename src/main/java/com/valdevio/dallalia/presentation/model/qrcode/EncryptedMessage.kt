/*
 * Pairs an encrypted key byte array with ciphertext text. equals and hashCode are overridden so
 * that two messages compare by the array's contents, not by the array's reference.
 */
package com.valdevio.dallalia.presentation.model.qrcode

data class EncryptedMessage(
        var encryptedKey: ByteArray,
        var ciphertext: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncryptedMessage) return false
        if (!encryptedKey.contentEquals(other.encryptedKey)) return false
        if (ciphertext != other.ciphertext) return false
        return true
    }

    override fun hashCode(): Int {
        return encryptedKey.contentHashCode() * 31 + ciphertext.hashCode()
    }
}
