/*
 * Shows a status screen for a national health query driven by a ListViewModel: a looping
 * animation, a message and six single-button dialogs, all read from the view model's UI state. The
 * view model is started once when the screen enters composition and refreshed on every resume.
 * One-off navigation results arrive on its effect flow, and each is turned into an activity start,
 * a move to the my-page destination, or finishing the host activity. Before the navigation intents
 * are built, query results are reshaped into payload types, with health records grouped by child
 * name.
 */
package app.midatro

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chart.UserNavigationCompat
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.navigation5.NavigationIntents
import app.immunization.InfantNationalCheckUpRelationApplicationPayload
import app.immunization.NationalHealthCheckPayload
import app.immunization.NationalHealthCheckPayload.Examinee
import app.immunization.SyncState
import app.state3.ListViewModel
import certification2.InfantApiResponse
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import design.theme.AppTheme
import app.click.findActivity
import sd.HealthRecord
import sd.JsonPayload
import norlavex.ScreenContract
import norlavex.ScreenContract.Navigation
import resources.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Navigation helpers come in as parameters, and the modifier argument is applied to the content
 * column rather than to the Scaffold.
 */
@Composable
fun NorlaVexGovernmentScreen(
    modifier: Modifier = Modifier,
    viewModel: ListViewModel = viewModel(),
    childScheduleCareNavigation: NavigationIntents,
    userNavigationCompat: UserNavigationCompat,
) {
    // The host activity is resolved from the composition's context, because every navigation
    // branch below either finishes it or launches an intent from it.
    val activity = LocalContext.current.findActivity()
    // This scope is tied to this composition, and the effect-flow collection below is launched in
    // it, so that collection is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // These initial values are shown until the state flow first emits: the loading animation, an
    // empty message and default Dialog values.
    val lottieRes by viewModel.uiState.map { it.rawResource }.collectAsStateWithLifecycle(initialValue = R.raw.loading)
    val message by viewModel.uiState.map { it.description }.collectAsStateWithLifecycle(initialValue = "")
    val unknownDialog by viewModel.uiState.map { it.showUnknownDialog }.collectAsStateWithLifecycle(
        initialValue = ScreenContract.State.Dialog()
    )
    // Note the naming: couponDialog is read from the state's errorDialog field, while the value
    // named errorDialog further down is read from governmentErrorDialog, and each is paired with
    // its own submit handler.
    val couponDialog by viewModel.uiState.map {
        it.errorDialog
    }.collectAsStateWithLifecycle(
        initialValue = ScreenContract.State.Dialog()
    )
    val unauthorizedDialog by viewModel.uiState.map { it.unauthorizedAccountDialog }.collectAsStateWithLifecycle(
        initialValue = ScreenContract.State.Dialog()
    )
    val expiredTokenDialog by viewModel.uiState.map { it.expiredDialog }.collectAsStateWithLifecycle(
        initialValue = ScreenContract.State.Dialog()
    )
    val accountDialog by viewModel.uiState.map {
        it.notRegisterSocialSecurityDialog
    }.collectAsStateWithLifecycle(initialValue = ScreenContract.State.Dialog())
    val errorDialog by viewModel.uiState.map {
        it.governmentErrorDialog
    }.collectAsStateWithLifecycle(
        initialValue = ScreenContract.State.Dialog()
    )
    // The composition is reloaded whenever lottieRes changes, so a new rawResource in the state
    // swaps the animation, while the loading resource plays until the first emission.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottieRes))

    // This fires on each ON_RESUME, so coming back from any activity this screen launched makes
    // the view model refresh.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.refresh()
    }

    // Keyed on Unit, so start runs once per entry into composition, not on recomposition or on
    // resume.
    LaunchedEffect(Unit) {
        viewModel.start()
    }

    // Each effect is handled as it is emitted, and every branch leaves this screen by finishing
    // the activity, starting another activity or moving to my page.
    LaunchedEffect(viewModel.effectFlow) {
        viewModel.effectFlow.onEach { result ->
            when (result) {
                is Navigation.NaviToBack -> activity.finish()

                is Navigation.CheckUp -> {
                    // The children the query found, each with its records, for the national
                    // health check screen; the raw answers go along as JSON.
                    val payload = NationalHealthCheckPayload(
                        result.targets.toExaminees(),
                        result.type,
                        result.results.orEmpty().map { (it as JsonPayload).toJson() }
                    )
                    // The help intent carries the whole payload; for example, two records for the
                    // same child name give one Target key mapped to a list of two Examinee
                    // entries.
                    activity.startActivity(childScheduleCareNavigation.getHelpIntent(payload))
                }

                is Navigation.NaviToRelationApplicationRecord -> {
                    // Every item must be an Infant relation result, since the bare cast throws
                    // ClassCastException otherwise; after it, the name, social security number and
                    // status are read through a smart cast.
                    val records = result.items.map {
                        it as InfantApiResponse.InfantRelationResponse.Output.Result.Infant
                        InfantNationalCheckUpRelationApplicationPayload.Item(it.name, it.socialSecurityNumber, it.status)
                    }
                    // The detail intent receives the converted items together with the result
                    // type, and the flow value is passed alongside the payload rather than inside
                    // it.
                    val intent = childScheduleCareNavigation.getDetailIntent(
                        InfantNationalCheckUpRelationApplicationPayload(records, result.type),
                        result.flow
                    )
                    activity.startActivity(intent)
                }

                is Navigation.NaviToRegisterNationInfant -> {
                    // FLAG_ACTIVITY_SINGLE_TOP makes Android reuse the registration activity when
                    // it is already at the top of the task instead of stacking a second copy, and
                    // the sync state handed over starts as INITIALIZED.
                    val intent = childScheduleCareNavigation.getInfantParentRelationIntent(result.type, SyncState.INITIALIZED)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    activity.startActivity(intent)
                }

                is Navigation.NaviToMyPage -> {
                    // Unlike the other branches, nothing is started from the activity here, and
                    // the page change is left entirely to UserNavigationCompat.
                    userNavigationCompat.navigateToMyPage()
                }

                is Navigation.NaviToNorlaVex -> activity.startActivity(childScheduleCareNavigation.getPreviewIntent(result.type))
            }
        }.launchIn(coroutineScope)
    }
    // The column fills the available area inside the scaffold's inner padding, centring the
    // animation and the message horizontally with 14dp between them from the top.
    Scaffold(modifier = Modifier) { innerPadding ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.spacedBy(14.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Plays the current composition on endless repeat, at full width and 200dp tall, for
            // as long as the screen is shown.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxWidth().height(200.dp),
                iterations = LottieConstants.IterateForever
            )
            Text(
                text = message,
                modifier = Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body1
            )
        }
        // All six dialogs follow one pattern: dismissible is false, and both the dismiss request
        // and the single submit button call the same view-model handler, so that handler is the
        // only way the dialog's state can change.
        if (unauthorizedDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismissRequest = viewModel::onClickUnauthorizedAccountDialogSubmitButton,
                dismissible = false,
                description = unauthorizedDialog.message,
                submitText = "확인",
                onClickSubmitText = viewModel::onClickUnauthorizedAccountDialogSubmitButton
            )
        }
        if (unknownDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismissRequest = viewModel::onClickUnknownDialogSubmitButton,
                dismissible = false,
                description = unknownDialog.message,
                submitText = "확인",
                onClickSubmitText = viewModel::onClickUnknownDialogSubmitButton
            )
        }
        if (couponDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismissRequest = viewModel::onClickCouconDialogSubmitButton,
                dismissible = false,
                description = couponDialog.message,
                submitText = "확인",
                onClickSubmitText = viewModel::onClickCouconDialogSubmitButton
            )
        }
        if (expiredTokenDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismissRequest = viewModel::onClickExpiredTokenSubmitButton,
                dismissible = false,
                description = expiredTokenDialog.message,
                submitText = "확인",
                onClickSubmitText = viewModel::onClickExpiredTokenSubmitButton
            )
        }
        if (accountDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismissRequest = viewModel::onClickNotRegisterSecurityNumberSubmitButton,
                dismissible = false,
                description = accountDialog.message,
                submitText = "확인",
                onClickSubmitText = viewModel::onClickNotRegisterSecurityNumberSubmitButton
            )
        }
        if (errorDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismissRequest = viewModel::onClickGovernmentErrorDialogSubmitButton,
                dismissible = false,
                description = errorDialog.message,
                submitText = "확인",
                onClickSubmitText = viewModel::onClickGovernmentErrorDialogSubmitButton
            )
        }
    }
}

/**
 * Groups the query's targets by child name, as NationalHealthCheckPayload keeps them: vaccination
 * schedules become Examinee.Vaccination, national check-ups Examinee.InfantCheckUp.
 */
private fun List<*>.toExaminees(): Map<NationalHealthCheckPayload.Target, List<Examinee>> =
    filterIsInstance<HealthRecord>().groupBy { NationalHealthCheckPayload.Target(it.name.orEmpty()) }
        .mapValues { (_, records) -> records.map { it.toExaminee() } }

/**
 * Because this when is an expression, it must cover every HealthRecord case, so a new HealthRecord
 * subtype needs its own branch here. Vaccination items keep each method as a status, count and
 * date. For check-ups, valueOf matches by constant name, so a result whose name has no
 * InfantCheckResult constant throws IllegalArgumentException.
 */
private fun HealthRecord.toExaminee(): Examinee = when (this) {
    is HealthRecord.VaccinationSchedule -> Examinee.Vaccination(
        parentName, name, age, socialNumber,
        items.map { item ->
            Examinee.Vaccination.Item(
                item.virus, item.name,
                item.vaccineMethod.map { Examinee.Vaccination.Item.Method(it.status, it.vaccineCount, it.date) }
            )
        }
    )
    is HealthRecord.NationalCheckUp -> Examinee.InfantCheckUp(
        socialNumber, date, type, period, notice,
        // A check-up without a status is still due.
        Examinee.InfantCheckUp.InfantCheckResult.valueOf(result?.name ?: "EXPECTED")
    )
}
