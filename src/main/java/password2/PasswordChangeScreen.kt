/*
 * Renders a password-reset form driven by the state flow of StateViewModel, with each field mapped
 * into its own lifecycle-aware Compose state. The state's changeType chooses between a
 * known-password form (current, new and confirm fields) and a forgot-password form (name, creation
 * date, email, new and confirm fields). Both forms send edits back through the view model's update
 * callbacks. The submit button and the success dialog appear only when the matching state values
 * are true. One-shot effects from eventFlow either show a snack bar through a locally remembered
 * SnackBarController or finish the activity.
 */
package password2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.click.getActivity
import app.core.SnackBarController
import app.core.SnackBarState
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSYellowButton
import app.designsystem.compose.SelectionState
import app.designsystem.compose.SnackBar
import app.designsystem.compose.TitleDescriptionSingleButtonDDSDialog
import app.ui.password.passwordForgotComponent
import app.ui.password.passwordKnownComponent
import design.theme.AppTheme
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import password.PasswordChange
import viewmodel.ChangeType
import viewmodel.StateViewModel

@Composable
fun PasswordChangeScreen(
    viewModel: StateViewModel = viewModel(),
) {
    // This scope runs the eventFlow collector below, so that collection stays tied to this
    // composable's time in composition rather than to the LaunchedEffect.
    val coroutineScope = rememberCoroutineScope()
    // Both the success dialog and the NaviToBack effect close this activity.
    val activity = LocalContext.current.getActivity()

    // This can be null, which is why the hide call further down uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // remember keeps one controller across recompositions; without it, each recomposition would
    // create a fresh controller and lose the snack bar state.
    val snackBarController = remember { SnackBarController() }

    // The empty string is shown only until the controller's flow first emits, and collection
    // pauses while the lifecycle is below STARTED.
    val snackBarMessage by snackBarController.state
        .map { it.message }
        .collectAsStateWithLifecycle("")

    val snackBarVisibility by
            snackBarController.state
                .map { it.visible }
                .collectAsStateWithLifecycle(false)

    // Each field maps the same state flow on its own, so an emission updates only the values whose
    // mapped result changed.
    val forgotEmail by viewModel.state
        .map { it.email }
        .collectAsStateWithLifecycle("")

    val forgotCreatedAt by viewModel.state
        .map { it.createdAt }
        .collectAsStateWithLifecycle("")

    // The state's name value feeds the name shown in the forgot-password form.
    val forgotMessage by viewModel.state
        .map { it.name }
        .collectAsStateWithLifecycle("")

    val currentPasswordMessage by viewModel.state
        .map { it.currentPassword }
        .collectAsStateWithLifecycle("")

    val newPasswordMessage by viewModel.state
        .map { it.changePassword }
        .collectAsStateWithLifecycle("")

    val confirmMessage by viewModel.state
        .map { it.changePasswordCheck }
        .collectAsStateWithLifecycle("")

    // With KNOWN as the initial value, the known-password form is drawn before the first state
    // emission.
    val statusKind by viewModel.state
        .map { it.changeType }
        .collectAsStateWithLifecycle(ChangeType.KNOWN)

    // These four flags start as false, so error styling and the submit button stay off until the
    // state reports otherwise.
    val currentValid by
            viewModel.state
                .map { it.isCurrentPasswordValid() }
                .collectAsStateWithLifecycle(false)

    val newValid by
            viewModel.state
                .map { it.isNewPasswordValid() }
                .collectAsStateWithLifecycle(false)

    val confirmReady by
            viewModel.state
                .map { it.isPasswordChangeReady() }
                .collectAsStateWithLifecycle(false)

    val isSubmitEnabled by
            viewModel.state
                .map { it.isSubmitEnabled() }
                .collectAsStateWithLifecycle(false)

    val showSuccessDialog by viewModel.state
        .map { it.showSuccessChangeDialog }
        .collectAsStateWithLifecycle(false)

    // Content is laid out top to bottom as the header row, the active form, the snack bar, the
    // optional submit button and the optional dialog.
    Scaffold { contentPadding ->
        Column(
            modifier = Modifier.padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The horizontal padding is applied before fillMaxWidth, so the row fills the width
            // left inside a 40dp inset.
            Row(
                modifier = Modifier
                    .padding(horizontal = 40.dp)
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "비밀번호 재설정",
                    style = AppTheme.typography.title,
                )
                // Closing goes through the view model instead of finishing the activity here.
                IconButton(onClick = viewModel::onClickCloseButton) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }

            // Every ChangeType value needs its own branch here, otherwise no form is drawn for it.
            when (statusKind) {
                ChangeType.KNOWN -> passwordKnownComponent(
                    modifier = Modifier.padding(top = 56.dp),
                    currentPassword = currentPasswordMessage,
                    isCurrentPasswordError = currentValid,
                    onChangeCurrentPassword = viewModel::onUpdateCurrentPassword,
                    changePassword = newPasswordMessage,
                    isChangePasswordError = newValid,
                    onChangeAfterPassword = viewModel::onUpdateChangePassword,
                    changePasswordCheck = confirmMessage,
                    isChangePasswordCheckError = confirmReady,
                    onChangeAfterCheckPassword = viewModel::onUpdateChangePasswordCheck,
                )
                // This form has no current-password field. It shares the new and confirm values
                // with the known branch, so text already typed stays when changeType switches.
                ChangeType.FORGOT -> passwordForgotComponent(
                    modifier = Modifier.padding(top = 24.dp),
                    name = forgotMessage,
                    createdAt = forgotCreatedAt,
                    email = forgotEmail,
                    changePassword = newPasswordMessage,
                    changePasswordError = newValid,
                    changePasswordCheck = confirmMessage,
                    changePasswordCheckError = confirmReady,
                    onAfterChangePassword = viewModel::onUpdateChangePassword,
                    onAfterChangePasswordCheck = viewModel::onUpdateChangePasswordCheck,
                )
            }

            // The controller owns both the message and the visibility, so dismissing only updates
            // the controller's state.
            SnackBar(
                message = snackBarMessage,
                visible = snackBarVisibility,
                onDismiss = snackBarController::dismiss,
            )

            // When submitting is not allowed, the button is left out of composition instead of
            // being shown disabled.
            if (isSubmitEnabled) {
                DDSYellowButton(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    text = "완료",
                    state = SelectionState.SELECTED,
                    size = CheckBoxPadding.LargePadding(),
                    onClick = viewModel::onClickSubmitButton,
                )
            }

            // The no-op onDismissRequest and dismissible = false stop back presses and outside
            // taps from closing the dialog; only the confirm button leaves the screen.
            if (showSuccessDialog) {
                TitleDescriptionSingleButtonDDSDialog(
                    onDismissRequest = {},
                    dismissible = false,
                    title = "비밀번호 재설정 완료",
                    description = "비밀번호 재설정이\n완료되었습니다.",
                    submitText = "확인",
                    onClickSubmitText = { activity.finish() },
                )
            }
        }
    }

    // With the Unit key, refresh runs once each time this screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.refresh()
    }

    // The key is the flow instance, so this effect runs again only if the view model exposes a
    // different flow. The collector is launched into coroutineScope and keeps running until the
    // screen leaves composition.
    LaunchedEffect(viewModel.eventFlow) {
        viewModel.eventFlow
            .onEach { effect ->
                when (effect) {
                    is PasswordChange.Effect.ShowSnackBar -> snackBarController.showSnackBar(effect.message)
                    is PasswordChange.Effect.NaviToBack -> activity.finish()
                }
            }
            .launchIn(coroutineScope)
    }

    // Hides the keyboard once the form can be submitted.
    LaunchedEffect(isSubmitEnabled) {
        // The guard leaves the keyboard alone when the flag turns false.
        if (isSubmitEnabled) {
            keyboardController?.hide()
        }
    }
}
