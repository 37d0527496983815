/*
 * A sealed hierarchy that separates inputs (Event) from produced outcomes (EventResult). Because
 * both branches are sealed, a when over either one can be checked for exhaustiveness.
 */
package com.valdevio.dallalia.presentation.model.qrcode

sealed class QRCreateEvent {
    sealed class Event : QRCreateEvent(){
        data class SetUserInfo(val userId: String): Event()
        /**
         * Overrides the generated data-class equality, which would compare the CharArray by
         * reference, so two events holding the same characters are equal. The javaClass check
         * makes only exact SetUserBackSSN instances comparable.
         */
        data class SetUserBackSSN(val backSSN: CharArray): Event() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as SetUserBackSSN
                if (!backSSN.contentEquals(other.backSSN)) return false
                return true
            }

            override fun hashCode(): Int {
                return backSSN.contentHashCode()
            }
        }
        data class ClickConfirm(val userId: String): Event()
        data class SetAgree(val isChecked : Boolean) : Event()
    }
    sealed class EventResult : QRCreateEvent(){
        /**
         * Uses the same content-based equality as SetUserBackSSN, so results with identical
         * characters in ssn compare equal and share a hash code.
         */
        data class GenerateQRCode(val ssn : CharArray) : EventResult() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as GenerateQRCode
                if (!ssn.contentEquals(other.ssn)) return false
                return true
            }

            override fun hashCode(): Int {
                return ssn.contentHashCode()
            }
        }
    }
}
