/*
 * Holds a message either as a char array or as a string under one sealed type, so a when over it
 * can cover both cases.
 */
package com.valdevio.dallalia.shared.model.kms

sealed class EncryptedMessageType {
    data class CharArrayMessage(val message: CharArray) : EncryptedMessageType() {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CharArrayMessage

            if (!message.contentEquals(other.message)) return false

            return true
        }

        /**
         * The content hash keeps hashCode consistent with the content-based equals, so two arrays
         * with the same chars hash alike.
         */
        override fun hashCode(): Int {
            return message.contentHashCode()
        }
    }

    data class StringMessage(val message: String) : EncryptedMessageType()
}
