/*
 * Renders the screen shown once a verification flow completes: a result image and message, a
 * confirm button, a snackbar, and a set of single-button dialogs, all driven by EditorViewModel.
 * Each piece of UI reads one field of viewModel.uiState through its own mapped flow, so beyond the
 * remembered snackbar controller the screen keeps no state of its own. User actions go back to the
 * view model as method references. One-off events arrive on effectFlow and become an activity
 * finish, an external intent, or a my-page navigation.
 */
package app.midatro

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chart.UserNavigationCompat
import app.click.findActivity
import app.core.SnackBarController
import norlavex.SolledorDialog
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.DDSToggleYellowButton
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.TitleDescriptionSingleButtonDDSDialog
import app.designsystem.compose.SnackBar
import app.input.R
import app.navigation5.NavigationIntents
import app.norlavex.norlaVexCompleted
import app.state3.EditorViewModel
import norlavex.NorlaVexEvent.NaviEvent
import norlavex.NorlaVexCompletedState.SolledorDialog as SolledorDialogState
import norlavex.NorlaVexCompletedState.Dialog as DialogState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * childScheduleCareNavigation only supplies the intent for the subscribe event, and
 * userNavigationCompat only handles the my-page event.
 */
@Composable
fun NorlaVexCompletedScreen(
    modifier: Modifier = Modifier,
    viewModel: EditorViewModel = viewModel(),
    childScheduleCareNavigation: NavigationIntents,
    userNavigationCompat: UserNavigationCompat,
) {
    val myContext = LocalContext.current

    // Remembered so the same controller, and with it the same snackbar state, survives
    // recomposition; a fresh controller on each pass would reset message and visibility.
    val setSnackBarController = remember {
        SnackBarController()
    }

    // Each mapped collection here starts from its given default (empty text, false, or a hidden
    // dialog state) until the flow first emits, and collects only while the lifecycle is at least
    // started.
    val message by setSnackBarController.state
        .map { it.message }
        .collectAsStateWithLifecycle("")

    val visible by setSnackBarController.state
        .map { it.visible }
        .collectAsStateWithLifecycle(false)

    val activity = myContext.findActivity()
    val coroutineScope = rememberCoroutineScope()

    // The same flag both checks and enables the confirm button, so while nothing is selected the
    // button is shown unchecked and cannot be clicked.
    val isSubmitEnabled by viewModel.uiState
        .map { it.isSelected }
        .collectAsStateWithLifecycle(false)

    val completedMessage by viewModel.uiState
        .map { it.method }
        .collectAsStateWithLifecycle("")

    val errorDialog by viewModel.uiState
        .map { it.showErrorDialog }
        .collectAsStateWithLifecycle(DialogState())

    val unauthorizedAccountDialog by viewModel.uiState
        .map { it.showUnauthorizedAccountDialog }
        .collectAsStateWithLifecycle(DialogState())

    val isLoading by viewModel.uiState
        .map { it.showLoading }
        .collectAsStateWithLifecycle(false)

    val solledorDialog by viewModel.uiState
        .map { it.showSolledorDialog }
        .collectAsStateWithLifecycle(SolledorDialogState())

    val expiredTokenDialog by viewModel.uiState
        .map { it.expiredTokenDialog }
        .collectAsStateWithLifecycle(DialogState())

    val notCertificationDialog by viewModel.uiState
        .map { it.notCertificationDialog }
        .collectAsStateWithLifecycle(DialogState())

    val notRegisterUserDialog by viewModel.uiState
        .map { it.showNotRegisterUserDialog }
        .collectAsStateWithLifecycle(DialogState())

    // Holds the drawable resource id from methodResource, passed to norlaVexCompleted along with
    // the message; the completed image id is used until uiState first emits.
    val retryCount by viewModel.uiState
        .map { it.methodResource }
        .collectAsStateWithLifecycle(R.drawable.img_quick_verify_completed)

    // Only the flow reference is taken here; it is collected in the side-effect block at the end.
    val state = viewModel.effectFlow
    Scaffold(topBar = {
        Toolbar(
            onBack = viewModel::onClickCloseButton
        )
    }) { data ->
        Column(
            modifier = modifier
                .padding(data)
        ) {
            // As the only weighted child, this column takes all the height left after the snackbar
            // and button, which pushes them to the bottom.
            Column(modifier = Modifier
                .weight(3f)) {

                norlaVexCompleted(retryCount, completedMessage)
            }

            val setSnackBarController2 = setSnackBarController
            // Dismissal goes to the remembered controller whose state feeds message and visible
            // above.
            SnackBar(
                message = message,
                visible = visible,
                onDismiss = { setSnackBarController2.dismiss() }
            )

            // 확인 버튼
            DDSToggleYellowButton(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                text = "확인",
                checked = isSubmitEnabled,
                padding = CheckBoxPadding.LargePadding(),
                enabled = isSubmitEnabled,
                onClick = viewModel::onClickSubmitButton
            )
        }

        // Each dialog below is non-dismissible and composed only while its state's visible flag is
        // set, so closing it is left to the view model callback; for most of them the dismiss
        // request and the button call the same method.
        if (errorDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismissRequest = viewModel::onDismissErrorDialog,
                dismissible = false,
                description = errorDialog.message,
                submitText = "확인",
                onClickSubmitText = viewModel::onDismissErrorDialog
            )
        }
        // Here a dismiss request and the button call different view model methods.
        if (unauthorizedAccountDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismissRequest = viewModel::onDismissUnauthorizedAccountDialog,
                dismissible = false,
                description = unauthorizedAccountDialog.message,
                submitText = "확인",
                onClickSubmitText = viewModel::onSubmitUnauthorizedAccountDialog
            )
        }
        // The loading overlay does not depend on any dialog state, so it can be composed at the
        // same time as a dialog.
        if (isLoading) {
            DDSLoading()
        }
        // Arguments are positional: the dismiss callback first, then the title, message and
        // description from the dialog state.
        if (solledorDialog.visible) {
            SolledorDialog(
                viewModel::onDismissSolledorDialog,
                solledorDialog.title,
                solledorDialog.message,
                solledorDialog.description
            )
        }
        if (expiredTokenDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismissRequest = viewModel::onClickExpiredTokenDialogSubmitButton,
                dismissible = false,
                description = expiredTokenDialog.message,
                submitText = "확인",
                onClickSubmitText = viewModel::onClickExpiredTokenDialogSubmitButton
            )
        }
        if (notCertificationDialog.visible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismissRequest = viewModel::onClickNotCertificationDialogSubmitButton,
                dismissible = false,
                description = notCertificationDialog.message,
                submitText = "확인",
                onClickSubmitText = viewModel::onClickNotCertificationDialogSubmitButton
            )
        }
        // The title is fixed text; only the description comes from the state.
        if (notRegisterUserDialog.visible) {
            TitleDescriptionSingleButtonDDSDialog(
                onDismissRequest = viewModel::onClickNotRegisterUserDialogSubmitButton,
                dismissible = false,
                title = "질병관리청 사이트에 회원가입이 되어있지 않아요.",
                description = notRegisterUserDialog.message,
                submitText = "확인",
                onClickSubmitText = viewModel::onClickNotRegisterUserDialogSubmitButton
            )
        }
    }

    // Keyed on Unit, so onStart runs once when the screen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onStart()
    }

    // side-effect 처리
    LaunchedEffect(state) {
        // Collection is launched into the remembered coroutineScope rather than the effect's own
        // scope, so it runs for as long as the composable stays in composition.
        state
            .onEach { event ->
                when (event) {
                    is NaviEvent.NaviToBack          -> activity.finish()
                    is NaviEvent.NaviToSubscribeGovernment -> {
                        // Intent 생성 후 바로 시작
                        activity.startActivity(
                            childScheduleCareNavigation.getShareIntent(event.type)
                        )
                    }
                    is NaviEvent.NaviToMyPage -> {
                        // This event is handled by the navigation helper rather than by the
                        // activity.
                        userNavigationCompat.navigateToMyPage()
                    }
                }
            }
            .launchIn(coroutineScope)
    }

}

/**
 * Top bar holding only a close button; the icon has no content description, and what closing does
 * is up to the callback passed in.
 */
@Composable
private fun Toolbar(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }
}
