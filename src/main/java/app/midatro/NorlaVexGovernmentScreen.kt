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
import app.shared.datetime.ScheduleHelper
import app.state3.ListViewModel
import checkup.CheckupResult
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import design.theme.AppTheme
import extensions.findActivity
import navargs.CheckupHistoryArgs
import navargs.RelationRecordArgs
import norlavex.ScreenContract
import norlavex.ScreenContract.Navigation
import resources.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@Composable
fun NorlaVexGovernmentScreen(
    modifier: Modifier = Modifier,
    viewModel: ListViewModel = viewModel(),
    childScheduleCareNavigation: NavigationIntents,
    userNavigationCompat: UserNavigationCompat,
) {
    // The hosting activity is used both to finish this screen and to start the next ones.
    val activity = LocalContext.current.findActivity()
    val coroutineScope = rememberCoroutineScope()
    // These initial values are shown until the state flow first emits: the loading animation, an
    // empty message and default Dialog2 values.
    val lottieRes by viewModel.state.map { it.lottieRes }.collectAsStateWithLifecycle(initialValue = R.raw.loading)
    val message by viewModel.state.map { it.description }.collectAsStateWithLifecycle(initialValue = "")
    val unknownDialog by viewModel.state.map { it.unknownDialog }.collectAsStateWithLifecycle(
        initialValue = ScreenContract.State.Dialog2()
    )
    val couponDialog by viewModel.state.map {
        it.couponDialog
    }.collectAsStateWithLifecycle(
        initialValue = ScreenContract.State.Dialog2()
    )
    val unauthorizedDialog by viewModel.state.map { it.unauthorizedAccountDialog }.collectAsStateWithLifecycle(
        initialValue = ScreenContract.State.Dialog2()
    )
    val expiredTokenDialog by viewModel.state.map { it.expiredDialog }.collectAsStateWithLifecycle(
        initialValue = ScreenContract.State.Dialog2()
    )
    val accountDialog by viewModel.state.map {
        it.notRegisterSocialSecurityDialog
    }.collectAsStateWithLifecycle(initialValue = ScreenContract.State.Dialog2())
    val errorDialog by viewModel.state.map {
        it.governmentErrorDialog
    }.collectAsStateWithLifecycle(
        initialValue = ScreenContract.State.Dialog2()
    )
    // The composition reloads whenever lottieRes changes, such as when moving away from the
    // loading animation.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottieRes))

    // This also fires on the first resume, so on first display both refresh() and start() run.
    // After that, refresh() runs each time the screen returns to the foreground, for example when
    // an activity started below finishes.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.refresh()
    }

    // Keyed on Unit, so start() runs once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.start()
    }

    // The collector runs in the composition's scope, so it is cancelled when the screen leaves
    // composition. Each event leads to exactly one finish, activity start or My Page navigation.
    LaunchedEffect(viewModel.navigationEffect) {
        viewModel.navigationEffect.onEach { result ->
            when (result) {
                is Navigation.NaviToBack -> activity.finish()

                is Navigation.CheckUp -> {
                    // Sort by date, group by the group name and convert each item for the next screen
                    val results = result.results
                        .sortedWith(compareBy { ScheduleHelper.parseDate(it.date) })
                        .groupBy { CheckupHistoryArgs.GroupKey(it.groupName ?: "") }
                        .mapValues { (_, items) ->
                            items.map {
                                // groupBy keeps encounter order, so items stay in date order
                                // inside each group. Items with a null group name all share one
                                // group. The when covers both CheckupResult subtypes.
                                when (it) {
                                    is CheckupResult.Single -> it.toSingleResult()
                                    is CheckupResult.Group -> it.toGroupResult()
                                }
                            }
                        }
                    // Null targets become an empty list, so CheckupHistoryArgs always receives a
                    // list of ids.
                    val targets = result.targets?.map { it.id } ?: emptyList()
                    val intent = childScheduleCareNavigation.getInfantListIntent(
                        CheckupHistoryArgs(results, result.type, targets)
                    )
                    activity.startActivity(intent)
                }

                is Navigation.NaviToRelationApplicationRecord -> {
                    val records = result.records.map { RelationRecordArgs.Record(it.name, it.relation, it.status) }
                    val intent = childScheduleCareNavigation.getLinkIntent(
                        RelationRecordArgs(records, result.type),
                        result.description
                    )
                    activity.startActivity(intent)
                }

                is Navigation.NaviToRegisterNationInfant -> {
                    // With SINGLE_TOP, if this activity is already on top of the task it gets the
                    // intent again instead of a second instance being stacked.
                    val intent = childScheduleCareNavigation.getRegisterNationInfantIntent(result.type)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    activity.startActivity(intent)
                }

                is Navigation.NaviToMyPage -> {
                    // My Page is opened through userNavigationCompat instead of an activity intent
                    // from childScheduleCareNavigation.
                    userNavigationCompat.navigateToMyPage()
                }

                is Navigation.NaviToHome -> activity.startActivity(childScheduleCareNavigation.getHomeIntent(result.type))
            }
        }.launchIn(coroutineScope)
    }
    Scaffold(modifier = Modifier) { innerPadding ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.spacedBy(14.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The animation loops for as long as it stays composed.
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
        // A dialog is composed only while its state is visible. Confirm and dismiss call the same
        // view model handler, so either way of closing goes through it.
        if (unauthorizedDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismiss = viewModel::onClickUnauthorizedAccountDialogSubmitButton,
                visible = false,
                description = unauthorizedDialog.message,
                buttonText = "확인",
                onConfirm = viewModel::onClickUnauthorizedAccountDialogSubmitButton
            )
        }
        if (unknownDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismiss = viewModel::onClickUnknownDialogSubmitButton,
                visible = false,
                description = unknownDialog.message,
                buttonText = "확인",
                onConfirm = viewModel::onClickUnknownDialogSubmitButton
            )
        }
        if (couponDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismiss = viewModel::onClickCouconDialogSubmitButton,
                visible = false,
                description = couponDialog.message,
                buttonText = "확인",
                onConfirm = viewModel::onClickCouconDialogSubmitButton
            )
        }
        if (expiredTokenDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismiss = viewModel::onClickExpiredTokenSubmitButton,
                visible = false,
                description = expiredTokenDialog.message,
                buttonText = "확인",
                onConfirm = viewModel::onClickExpiredTokenSubmitButton
            )
        }
        if (accountDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismiss = viewModel::onClickNotRegisterSecurityNumberSubmitButton,
                visible = false,
                description = accountDialog.message,
                buttonText = "확인",
                onConfirm = viewModel::onClickNotRegisterSecurityNumberSubmitButton
            )
        }
        if (errorDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismiss = viewModel::onClickGovernmentErrorDialogSubmitButton,
                visible = false,
                description = errorDialog.message,
                buttonText = "확인",
                onConfirm = viewModel::onClickGovernmentErrorDialogSubmitButton
            )
        }
    }
}

private fun CheckupResult.Single.toSingleResult(): CheckupHistoryArgs.Result {
    // A missing or empty status counts as completed; unknown names fall back to completed as well
    val statusName = (status?.name ?: "").ifEmpty { "COMPLETED" }
    // Status names match case-insensitively, so "completed" maps to COMPLETED, and any name with
    // no matching enum constant also becomes COMPLETED.
    val resultStatus = CheckupHistoryArgs.Result.Single.Status.values()
        .firstOrNull { it.name.equals(statusName, ignoreCase = true) }
        ?: CheckupHistoryArgs.Result.Single.Status.COMPLETED
    return CheckupHistoryArgs.Result.Single(date, name, institution, description, note, resultStatus)
}

/**
 * Sections and their entries are copied one-to-one, keeping their order.
 */
private fun CheckupResult.Group.toGroupResult(): CheckupHistoryArgs.Result {
    return CheckupHistoryArgs.Result.Group(
        title,
        groupName,
        description,
        date,
        sections.map { section ->
            CheckupHistoryArgs.Result.Group.Section(
                section.title,
                section.subtitle,
                section.entries.map { CheckupHistoryArgs.Result.Group.Section.Entry(it.name, it.result, it.date) }
            )
        }
    )
}
