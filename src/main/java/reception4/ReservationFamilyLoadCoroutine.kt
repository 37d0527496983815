/*
 * Requests the first load of the address page: when addressInfo.familyList is empty, it dispatches
 * AddressAction.OnFirstViewCurrentPage with the state's hospitalId, and otherwise it does nothing.
 */
package reception4

import address.AddressAction
import androidx.compose.runtime.State

class ReservationFamilyLoadCoroutine(
    private val viewModel: ReceptionViewModel,
    private val reservationState: State<ReceptionState>,
) {
    suspend operator fun invoke() {
        if (reservationState.value.addressState.addressInfo.familyList.isEmpty()) {
            viewModel.dispatch(AddressAction.OnFirstViewCurrentPage(reservationState.value.hospitalId))
        }
    }
}
