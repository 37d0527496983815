/*
 * Pairs a QR generation request, holding a user id and ssn as a CharArray, with a response
 * carrying an encrypted message.
 */
package com.valdevio.dallalia.shared.model.qrcode

sealed class GenerateQR {
    data class Request(val userId: String, val ssn: CharArray) : GenerateQR() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Request

            if (userId != other.userId) return false
            // Arrays otherwise compare by reference, so equal ssn contents need contentEquals.
            if (!ssn.contentEquals(other.ssn)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = userId.hashCode()
            // Uses contentHashCode to stay consistent with equals above.
            result = 31 * result + ssn.contentHashCode()
            return result
        }

        override fun toString(): String {
            // Prints *** in place of the ssn characters.
            return "Request(userId=$userId, ssn=***)"
        }
    }

    data class Response(val userId: String, val encryptedMessage: String) : GenerateQR()
}
