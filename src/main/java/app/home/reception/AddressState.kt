/*
 * Pairs an address lookup result with a flag saying permission is needed.
 */
package app.home.reception

import com.valdevio.dallalia.shared.model.address.AddressResult

data class AddressState(
    val result: AddressResult,
    val needPermission: Boolean
)
