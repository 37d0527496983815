/*
 * Models the family form as a sealed type whose Body carries the entered fields, while Body's
 * equality and hash use only the contents of the ssnBackNumber array.
 */
package com.valdevio.dallalia.domain.entity.family

import com.valdevio.dallalia.shared.model.base.BODY
import com.valdevio.dallalia.shared.model.base.Model

sealed class FamilyForm : Model {
    /**
     * A Body built without an id takes the current epoch milliseconds at construction.
     */
    data class Body(
        val id: Long = System.currentTimeMillis(),
        val name: String = "",
        val birthdate: String = "",
        val ssnFrontNumber: String = "",
        val ssnBackNumber: CharArray? = null,
        val isBackNumberAfterRegister: Boolean = false,
        val gender: String = "",
        val nationalInfo: NationalInfo? = null,
        val familyType: String = "",
    ) : FamilyForm(), BODY {
        @JvmInline
        value class NationalInfo(val value: Int?) {
            companion object {
                const val LOCAL = 0
                const val FOREIGNER = 1
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other?.javaClass != javaClass) return false

            other as Body

            // Arrays compare by reference, so their contents are checked here; two null arrays
            // count as equal, but null against non-null does not.
            if (ssnBackNumber != null) {
                if (other.ssnBackNumber == null) return false
                if (!ssnBackNumber.contentEquals(other.ssnBackNumber)) return false
            } else if (other.ssnBackNumber != null) return false

            return true
        }

        override fun hashCode(): Int {
            // A null array hashes to 0, which keeps the hash in step with equals.
            return ssnBackNumber?.contentHashCode() ?: 0
        }
    }
}
