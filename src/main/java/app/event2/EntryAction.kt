/*
 * Defines a sealed set of entry events. Most are data-free singletons, and the rest carry the edit
 * payload, an address, or QR data.
 */
package app.event2

import com.valdevio.dallalia.feature.user.navigation.payload.FamilyManagementEditPayload
import com.valdevio.dallalia.shared.model.address.AddressEntity

sealed interface EntryAction {
    data object EntryPayloadError: EntryAction
    data class EntryScreen(
        val payload: FamilyManagementEditPayload,
    ): EntryAction

    object Dismiss: EntryAction
    object Retry: EntryAction
    object Cancel: EntryAction
    object Confirm: EntryAction
    data class OnUpdateAddressAction(
        val address: AddressEntity,
    ): EntryAction

    /**
     * Unlike OnUpdateAddressAction, this uses the payload's nested Address type and passes gender
     * and birthDate as plain strings.
     */
    data class OnUpdateQRAction(
        val address: FamilyManagementEditPayload.Address,
        val gender: String,
        val birthDate: String,
    ): EntryAction
}
