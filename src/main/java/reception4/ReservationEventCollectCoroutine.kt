/*
 * Collects the ViewModel's eventFlow and builds a new ReservationEventHandler for each event from
 * the same dependencies, so no handler state survives between events. The constructor gathers the
 * launchers, intents, navigation callbacks and state State from the screen. Because collect
 * handles one event at a time and handleEvent is not suspending, events are handled in emission
 * order on the collecting coroutine. Whether a given event actually triggers anything depends on
 * the handler's when-branches.
 */
package reception4

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.State
import app.core.SnackBarController
import app.reception.user.ReceptionUserState

class ReservationEventCollectCoroutine(
    private val viewModel: ReceptionViewModel,
    private val context: Context,
    private val addFamilyLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val onNavigateAddFamily: Intent,
    private val snackbar: SnackBarController,
    private val selectedUserLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val navigateInputSSN: (List<ReceptionUserState.Item>) -> Intent,
    private val onNavigateSubscribeMembership: () -> Unit,
    private val familyLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val onNavigateFamilyRelation: (List<ReceptionUserState.Item>) -> Intent,
    private val paymentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val navigateTossPayment: Intent,
    private val onNavigateThirdPartyTerms: () -> Unit,
    private val onNavigateMain: () -> Unit,
    private val navigateInfantExamination: (String, String, String, String) -> Intent,
    private val onNavigateQuestionnaire: (String) -> Unit,
    private val reservationState: State<ReceptionState>,
) {
    /**
     * Suspends for as long as the collection runs and returns only when eventFlow completes or the
     * calling coroutine is cancelled. reservationState is passed as State, so each handler reads
     * the state current at the moment its event arrives.
     */
    suspend operator fun invoke() {
        viewModel.eventFlow.collect { event ->
            ReservationEventHandler(
                context,
                addFamilyLauncher,
                onNavigateAddFamily,
                snackbar,
                viewModel,
                selectedUserLauncher,
                navigateInputSSN,
                onNavigateSubscribeMembership,
                familyLauncher,
                onNavigateFamilyRelation,
                paymentLauncher,
                navigateTossPayment,
                onNavigateThirdPartyTerms,
                onNavigateMain,
                navigateInfantExamination,
                onNavigateQuestionnaire,
                reservationState
            ).handleEvent(event)

        }
    }
}
