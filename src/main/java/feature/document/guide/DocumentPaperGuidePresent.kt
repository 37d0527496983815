/*
 * Shows a guide screen for turning on mobile documents and sends each user event to
 * PaperRegisterViewModel as a ScreenAction. The ViewModel answers through state and one-shot side
 * effects. DocumentPaperGuidePresent collects both. State switches the loading indicator and the
 * completion dialog on and off. Each side effect finishes the activity, shows a snackbar or starts
 * another activity. Three of those activities are started for a result, and an OK result is turned
 * back into a ScreenAction, so control loops from ViewModel to side effect to another screen and
 * back to the ViewModel. DocumentPaperGuideScreen holds no state and only forwards clicks through
 * its callbacks.
 */
package feature.document.guide

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.SnackBarController
import app.core.SnackBarState
import app.document2.DocumentNavigation
import app.document.password.DocumentPasswordPayload
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPasswordNotice
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import app.designsystem.R
import androidx.compose.ui.text.AnnotatedString
import feature.document.guide.DocumentSettingContract.SideEffect
import design.theme.AppTheme
import app.designsystem.theme.SecondaryTextColor as SubTextColor
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.DDSToggleYellowButton
import app.designsystem.compose.SnackBar
import app.designsystem.compose.ToolbarWithBackButton
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentFamilyRelationPayload
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun DocumentPaperGuidePresent(
    viewModel: PaperRegisterViewModel = viewModel(),
    documentNavigation: DocumentNavigation,
    userNavigation: UserNavigation,
) {
    // The cast throws ClassCastException if this composable is hosted by a context that is not an
    // Activity. The Activity is needed for the finish() and startActivity calls below.
    val context = LocalContext.current as Activity
    val state by viewModel.state.collectAsStateWithLifecycle()
    // remember keeps one controller across recompositions, so a message being shown survives
    // redraws instead of being lost with a fresh controller.
    val snackBarController = remember { SnackBarController() }
    val snackBarState by snackBarController.state.collectAsStateWithLifecycle()

    // A result with any code other than RESULT_OK, such as a cancel, dispatches nothing and leaves
    // the screen as it was.
    val relationResult =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // state is a delegated local, so hasPublicKey is read when the result arrives, not
                // when the launcher was created.
                viewModel.dispatch(ScreenAction.OnSuccessFamilyRelation(state.hasPublicKey))
            }
        }

    // An OK result from the certification screen returns here as OnSuccessCertification.
    val cameraResult = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            viewModel.dispatch(ScreenAction.OnSuccessCertification.INSTANCE)
        }
    }

    // An OK result from the password registration screen returns here as
    // OnSuccessRegisterPassword.
    val galleryResult = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            viewModel.dispatch(ScreenAction.OnSuccessRegisterPassword.INSTANCE)
        }
    }

    // The side-effect collector below is launched in this scope, which lasts as long as the
    // composable stays in composition and is cancelled when the screen leaves it.
    val scope = rememberCoroutineScope()

    if (state.isLoading) {
        DDSLoading()
    }

    // Dismissing the dialog and pressing its button send the same action, so the ViewModel handles
    // both paths alike.
    if (state.isPasswordRegisterSuccess) {
        DocumentPaperRegisterDoneDialog(
            onDismissRequest = {
                viewModel.dispatch(ScreenAction.OnClickRegisterDoneSubmitButton.INSTANCE)
            },
            onClickSubmitButton = {
                viewModel.dispatch(ScreenAction.OnClickRegisterDoneSubmitButton.INSTANCE)
            }
        )
    }

    // The toolbar back button reaches the ViewModel through onConfirm and the main button through
    // onSelectionChanged. Only the submit action carries data: hasPublicKey, read at click time.
    DocumentPaperGuideScreen(
        snackBarState = snackBarState,
        onConfirm = {
            viewModel.dispatch(ScreenAction.OnClickBackButton.INSTANCE)
        },
        onSelectionChanged = {
            viewModel.dispatch(ScreenAction.OnClickSubmitButton(state.hasPublicKey))
        },
        onResetState = {
            snackBarController.dismiss()
        }
    )

    // Because the key is Unit, the entry action is sent once when the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(ScreenAction.OnEntryScreen.INSTANCE)
    }
    LaunchedEffect(viewModel.sideEffects) {
        viewModel.sideEffects.onEach { sideEffect ->
            when (sideEffect) {
                // Closes the hosting Activity, which ends this screen.
                SideEffect.Finish -> {
                    context.apply {
                        finish()
                    }
                }

                is SideEffect.ShowSnackBar -> {
                    snackBarController.showSnackBar(sideEffect.message)
                }

                SideEffect.NavigateToRegisterPassword -> {
                    // The payloads are built with their default constructors, and the result is
                    // handled by galleryResult.
                    galleryResult.launch(documentNavigation.documentPasswordIntent(DocumentPasswordPayload(), DocumentPasswordNotice()))
                }

                SideEffect.NavigateToCertification -> {
                    // The result comes back through cameraResult.
                    cameraResult.launch(userNavigation.createCertificationIntent(CertificationPayload.OTHERS))
                }

                // The payload starts with an empty list. An OK result comes back through
                // relationResult together with the current hasPublicKey.
                SideEffect.NavigateToFamilyRelation -> {
                    relationResult.launch(documentNavigation.documentFamilyRelationIntent(
                        DocumentFamilyRelationPayload(
                            emptyList()
                        )
                    ))
                }

                // Started without a result launcher, so nothing flows back to the ViewModel when
                // that screen closes.
                SideEffect.NavigateToDocumentPapers -> {
                    context.startActivity(documentNavigation.documentPapersIntent())
                }
            }
        }.launchIn(scope)
    }
}

/**
 * Lays out a top bar with a back button, a text block, an illustration with two notes, and a
 * bottom action button with a snackbar over it. It holds no state and reports events only through
 * its three callbacks.
 */
@Composable
fun DocumentPaperGuideScreen(
    modifier: Modifier = Modifier,
    snackBarState: SnackBarState,
    onConfirm: () -> Unit,
    onSelectionChanged: () -> Unit,
    onResetState: () -> Unit,
) {
    Scaffold(
        topBar = {
            ToolbarWithBackButton(
                title = "모바일 서류 자동발급 설정",
                clickBackButton = onConfirm
            )
        },
        containerColor = Color.White
    ) { innerPadding ->
        Column(
            modifier = modifier
                .padding(innerPadding)
        ) {
            // weight(1f) gives this text column all the height left over after the image section
            // and the button section, which pushes those sections to the bottom of the screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 24.dp)
            ) {
                Spacer(modifier = Modifier.height(31.dp))
                Text(
                    text = "종이서류 대신\n모바일로 병원서류를\n받아보세요!",
                    style = AppTheme.typography.headline
                )
                Spacer(modifier = Modifier.height(14.dp))
                Text(
                    text = "보험 청구, 검진 결과 확인 등이\n가능합니다.",
                    style = AppTheme.typography.body.copy(color = SubTextColor)
                )
            }
            // Centres the illustration. The notes below still span the full width through
            // fillMaxWidth.
            Column(
                modifier = Modifier
                    .padding(bottom = 24.dp, start = 16.dp, end = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.img_document_guide),
                    contentDescription = ""
                )
                Spacer(modifier = Modifier.height(40.dp))
                Text(
                    text = AnnotatedString("• 발급되는 모바일 서류 종류는 추후에 추가 될 수 있습니다."),
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTheme.typography.caption
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = AnnotatedString("• 설정 이후 서류는 자동으로 발급됩니다."),
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTheme.typography.caption
                )
            }
            Column {
                Box {
                    // checked is fixed at true, so the button always shows its checked look. A
                    // click only calls onSelectionChanged and toggles nothing here.
                    DDSToggleYellowButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                        text = "모바일 서류 받기",
                        checked = true,
                        padding = CheckBoxPadding.LargePadding(),
                        onClick = onSelectionChanged
                    )
                    // Because the snackbar sits in the same Box as the button, it draws over the
                    // button. onDismiss calls onResetState, which dismisses the message through
                    // the controller.
                    SnackBar(
                        message = snackBarState.message,
                        visible = snackBarState.visible,
                        onDismiss = onResetState
                    )
                }
            }
        }
    }
}
