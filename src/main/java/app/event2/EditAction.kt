/*
 * Defines a sealed set of events, so a `when` over EditAction can be exhaustive. Events without
 * data are singleton objects, and events with a value are data classes. The values carried include
 * a delete id, an agreement flag, an address with its position, a national string, an image uri
 * and an SSN char array.
 */
package app.event2

import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity

sealed class EditAction {
    object Register: EditAction()
    data class OnClickAfterRegistration(val agreement: Boolean): EditAction()
    object Next: EditAction()
    object Confirm: EditAction()
    data class OnClickDeleteButton(val id: String): EditAction()
    data class OnClickDeleteSubmit(val id: String): EditAction()

    object Dismiss: EditAction()
    data class OnClickPolicyAgree(val agreement: Boolean): EditAction()
    object Back: EditAction()
    object Finish: EditAction()
    object Skip: EditAction()
    object Retry: EditAction()
    data class OnUpdateAddress(val address: AddressEntity, val position: PositionEntity.Response): EditAction()
    data class OnUpdateNational(val national: String): EditAction()
    data class OnUpdateProfileImage(val uri: String): EditAction()
    data class OnUpdateSSN(val value: CharArray): EditAction() {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The javaClass check also rejects null, so the cast below cannot throw.
            if (javaClass != other?.javaClass) return false

            other as OnUpdateSSN

            return value.contentEquals(other.value)
        }

        /**
         * This keeps hashCode consistent with the content-based equals. Two separately built
         * arrays holding '1','2' compare equal and hash alike.
         */
        override fun hashCode(): Int {
            return value.contentHashCode()
        }
    }
}
