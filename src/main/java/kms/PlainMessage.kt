/*
 * A sealed type separates char-array messages from string messages, so encryptMessage can branch
 * exhaustively. The CharArray variant compares and hashes by array contents instead of by array
 * identity.
 */
package kms

sealed class PlainMessage {
    data class CharArrays(val plainText: CharArray) : PlainMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as CharArrays
            if (!plainText.contentEquals(other.plainText)) return false
            return true
        }

        override fun hashCode(): Int {
            return plainText.contentHashCode()
        }
    }

    data class Strings(val plainText: String) : PlainMessage()
}
