package app.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.prescription.policy.PrescriptionPolicyInteractor
import app.reservation.ReservationViewModel

/**
 * Makes the prescription terms' ReservationViewModel over the policy interactor; modelClass is not
 * looked at, as in the other single-model factories.
 */
class ReservationViewModelFactory(
    private val mutationHandler: PrescriptionPolicyInteractor,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ReservationViewModel(mutationHandler) as T
}
