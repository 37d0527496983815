/*
 * Builds the Jetpack Compose email login screen on top of CertificationViewModel. It reads email,
 * password, validity flags, the notice and the navigation flag from the view model's state flow,
 * and sends user input back through method references. One-shot events from eventFlow are
 * collected and turned into a snackbar, finishing the screen, returning a result, or starting
 * another screen. A certification screen is launched for result, and handleCertificationResult
 * either closes this screen on cancel or passes the returned response to the view model.
 */
package app.login.compose2

import android.app.Activity
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import com.valdevio.dallalia.shared.model.user.CertificationEntity
import contextext.findActivity
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLoading
import designsystem.DDSYellowButton
import designsystem.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.SelectionState
import app.designsystem.compose.SnackBar
import designsystem.TitleDescriptionSingleButtonDDSDialog
import app.login2.EmailLoginAccountComponent
import app.login2.EmailLoginTopComponent
import logincontract.EmailLoginContract.SideEffect
import logincontract.EmailLoginContract.UiState.Notice2
import app.fragment.AuthRepository
import app.login.injection.StringIds
import app.feature.CertificationViewModel
import modifierext.noRippleClickable
import app.core.SnackBarController
import design.theme.AppColors
import design.theme.AppTheme
import usernavigation.UserNavigation
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The default viewModel() gives the view model scoped to the nearest ViewModelStoreOwner, so it
 * survives recomposition and configuration changes.
 */
@Composable
fun EmailLoginScreen(viewModel: CertificationViewModel = viewModel(),
                     userNavigation: UserNavigation,
                     loginCompatNavigation: AuthRepository) {
    val context = LocalContext.current
    // This host activity is the target of every finish, setResult and startActivity call below, in
    // the dialogs, the launcher callback and the side-effect handler.
    val activity = context.findActivity()

    // Each value maps the shared state flow down to one field. Until the first emission the given
    // initial value is shown, and collection only runs while the lifecycle is at least STARTED.
    val email by viewModel.state.map { it.email }.collectAsStateWithLifecycle("")
    val password by viewModel.state.map { it.password }.collectAsStateWithLifecycle("")

    // email_safe_login starts as true and feeds isSubmitEnabled. isPasswordValid starts as false,
    // so the login button stays absent until the state reports a valid password.
    val email_safe_login by viewModel.state.map { it.isEmailValid() }.collectAsStateWithLifecycle(true)
    val isPasswordValid by viewModel.state.map { it.isPasswordValid() }.collectAsStateWithLifecycle(false)

    val uiState by viewModel.state.map { it.notice }.collectAsStateWithLifecycle(Notice2())

    // remember keeps one controller across recompositions, so the snackbar message and visibility
    // read below are not reset when the screen redraws.
    val snackBarController = remember { SnackBarController() }
    val errorMessage by snackBarController.state.map { it.message }.collectAsStateWithLifecycle("")
    val isSnackBarVisible by snackBarController.state.map { it.isVisible }.collectAsStateWithLifecycle(false)
    // The launcher is registered during composition, and every result from the launched activity
    // is routed to handleCertificationResult along with the host activity and the view model.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleCertificationResult(activity, viewModel, result)
    }
    val shouldNavigate by viewModel.state.map { it.shouldNavigate }.collectAsStateWithLifecycle(false)

    // The event collection below runs in this scope, so it lives as long as this composable stays
    // in composition.
    val scope = rememberCoroutineScope()

    Scaffold(
        content = { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
            ) {
                // This is the only weighted child of the outer Column, so it takes all height left
                // after the snackbar and button are measured, which pushes them to the bottom.
                Column(
                    modifier = Modifier.weight(3f),
                ) {
                    EmailLoginTopComponent(
                        modifier = Modifier.padding(top = 56.dp),
                        onCloseButtonClick = viewModel::onClickCloseButton
                    )
                    EmailLoginAccountComponent(
                        modifier = Modifier.padding(top = 24.dp),
                        email = email,
                        password = password,
                        isSubmitEnabled = email_safe_login,
                        onEmailChange = viewModel::onUpdateEmail,
                        onPasswordChange = viewModel::onUpdatePassword,
                    )
                    val interactionSource = remember { MutableInteractionSource() }
                    Text(
                        stringResource(StringIds.find_email_password),
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .fillMaxWidth()
                            .noRippleClickable(interactionSource, null, onClick = viewModel::onClickFindEmailPassword),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.body.copy(color = AppColors.textLinkColor()),
                    )
                }
                SnackBar(errorMessage, isSnackBarVisible) { snackBarController.hideSnackBar() }
                // The login button is not shown disabled. It is left out of the layout entirely
                // while the password is invalid.
                if (isPasswordValid) {
                    DDSYellowButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        text = stringResource(StringIds.email_login_button),
                        selectionState = SelectionState.SELECTED,
                        padding = CheckBoxPadding.LargePadding(),
                        onClick = viewModel::onClickLoginButton
                    )
                }
                // The dialog shows only while the notice is visible. A notice with an empty name
                // gets the generic description, while a named notice gets a title plus a
                // description formatted with its type and name.
                val showDialog = uiState.visibility
                when {
                    showDialog -> {
                        if (uiState.name.isEmpty()) {
                            // onDismiss does nothing and outside taps are turned off, so pressing
                            // the button, which finishes the activity, is what closes this screen.
                            OnlyDescriptionSingleButtonDDSDialog(
                                onDismiss = { },
                                dismissOnClickOutside = false,
                                description = stringResource(StringIds.email_login_notice),
                                buttonText = "확인",
                                onClick = { activity.finish() }
                            )
                        } else {
                            TitleDescriptionSingleButtonDDSDialog(
                                onDismiss = { },
                                dismissOnClickOutside = false,
                                title = stringResource(StringIds.email_login_account_notice_title),
                                description = stringResource(StringIds.email_login_account_notice, uiState.type, uiState.name),
                                buttonText = "로그인 화면으로 이동",
                                onClick = { activity.finish() }
                            )
                        }
                    }
                }
            }
            if (shouldNavigate) {
                // The loading indicator is composed after the main Column while shouldNavigate is
                // true.
                DDSLoading()
            }
        }
    )

    // The effect is keyed on the eventFlow instance, so it restarts only if the view model exposes
    // a different flow object.
    LaunchedEffect(viewModel.eventFlow) {
        viewModel
            .eventFlow
            .onEach { event ->
                when (event) {
                    is SideEffect.ShowSnackBar -> {
                        snackBarController.showSnackBar(event.message)
                    }

                    is SideEffect.NaviToBack -> {
                        activity.finish()
                    }

                    is SideEffect.NaviToCertification -> {
                        // The certification screen opens with the SignUp payload, and its outcome
                        // comes back through the launcher callback declared above.
                        launcher.launch(
                            userNavigation.navigateToCertification(CertificationPayload.SignUp)
                        )
                    }

                    is SideEffect.NaviToPasswordChange -> {
                    }

                    is SideEffect.NaviToMain -> {
                        // The main navigation receives the host activity so it can start the next
                        // screen from it.
                        loginCompatNavigation.navigateToMain(activity)
                    }
                    is SideEffect.SendResult -> {
                        // RESULT_OK를 전달하고 화면을 종료.
                        activity.setResult(Activity.RESULT_OK)
                        // finish after setResult hands RESULT_OK to whichever screen started this
                        // one for a result.
                        activity.finish()
                    }
                    is SideEffect.NaviToDravaVan -> {
                        // The intent carries the access token from the event, with isFacebook
                        // passed as false.
                        val intent = userNavigation.dravaVanIntent(
                            isFacebook = false,
                            accessToken = event.accessToken
                        )
                        activity.startActivity(intent)
                    }
                }
            }.launchIn(scope)
    }
}

/**
 * Turns the certification activity's result into either closing this screen or a call to
 * onCertificationResponse on the view model.
 */
private fun handleCertificationResult(
    activity: Activity,
    viewModel: CertificationViewModel,
    result: ActivityResult,
) {
    // A cancelled certification closes the whole login screen instead of returning to the form.
    if (result.resultCode == Activity.RESULT_CANCELED) {
        activity.finish()
        return
    }

    // A null intent gives a null response. A missing or wrongly typed "certificationResult" extra
    // also gives null, so any non-cancel result without a usable response is ignored.
    val response =
        result.data?.let { data ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed overload is used. Older versions use the deprecated
                // untyped call with a safe cast, so a wrong type yields null instead of throwing.
                data.getSerializableExtra("certificationResult", CertificationEntity.Response::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getSerializableExtra("certificationResult") as? CertificationEntity.Response
            }
        }

    if (response != null) {
        // Only a decoded response reaches the view model, which then decides what follows through
        // its state and events.
        viewModel.onCertificationResponse(response)
    }
}
