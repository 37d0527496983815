/*
 * Renders the settings screen for automatic mobile document issuance and sends the user's actions
 * to DocumentSettingViewModel as DocumentAutomaticEvent values. The layout is drawn entirely from
 * the view model's state: the item list, the switch flag, the notice dialog and the loading flag.
 * A separate stream of one-off effects finishes the activity, shows a snack bar or opens the
 * password screen. On first composition the screen sends OnEntryScreen. The back button and the
 * system back press send the same event, so both back paths behave the same.
 */
package app.document.settings

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Switch
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.Scaffold
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.extension.singleClickable
import app.document.components.DocumentAutomaticSettingItem
import app.document.components.DocumentAutomaticSettingNotice
import app.document.password.DocumentPasswordPayload
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPasswordNotice
import app.document2.DocumentNavigation
import app.core.SnackBarController
import app.designsystem.R
import app.designsystem.compose.TitleDescriptionDoubleButtonDDSDialog
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.SnackBar
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DocumentAutomaticSettingsScreen(
    modifier: Modifier = Modifier,
    documentNavigation: DocumentNavigation,
    viewModel: DocumentSettingViewModel = viewModel()
) {
    // This scope belongs to the composition. The effect collector below is launched into it, so
    // collection is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Assumes the screen is hosted directly by an Activity. Any other context type makes this cast
    // throw ClassCastException.
    val activity = LocalContext.current as Activity
    // remember keeps one controller across recompositions, so a snack bar that is showing is not
    // reset when the screen redraws.
    val snackBarController = remember { SnackBarController() }
    // Title and visibility are read as two flows from one controller state. The initial values of
    // "" and false keep the snack bar hidden until the first emission.
    val snackBarTitle by snackBarController.state.map { it.message }.collectAsStateWithLifecycle("")
    val snackBarVisible by snackBarController.state.map { it.visible }.collectAsStateWithLifecycle(false)

    // Every read of uiState below recomposes when the state changes. Collection pauses while the
    // lifecycle is below STARTED.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // The Unit key runs this block once per entry into composition, so recomposing does not send
    // OnEntryScreen again.
    LaunchedEffect(Unit) {
        viewModel.dispatch(DocumentAutomaticEvent.OnEntryScreen.INSTANCE)
    }

    // Effects are collected in the composition's coroutine scope
    LaunchedEffect(viewModel.events) {
        // Each effect maps to one platform action. OnNavigateToBack finishes the whole activity
        // rather than popping a screen inside it.
        viewModel.events.onEach { effect ->
            when (effect) {
                is SettingsContract.Effect.OnNavigateToBack -> activity.finish()
                is SettingsContract.Effect.ShowSnackBar -> snackBarController.showSnackBar(effect.message)
                is SettingsContract.Effect.OnNavigateToResetPassword -> {
                    // Each time, the password screen opens with a new default payload and notice,
                    // so no values from this screen are passed along.
                    activity.startActivity(documentNavigation.documentPasswordIntent(DocumentPasswordPayload(), DocumentPasswordNotice()))
                }
            }
        }.launchIn(coroutineScope)
    }

    Scaffold(
        topBar = {
            Toolbar {
                // Sends the switch state as it is at click time. The view model gets the same
                // event here as from the system back handler further down.
                viewModel.dispatch(DocumentAutomaticEvent.OnClickBackButton(uiState.isSwitchChecked))
            }
        }
    ) { innerPadding ->
        Box(modifier = modifier
            .fillMaxSize()
            .padding(innerPadding)) {
            Column(modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 32.dp)) {
                Image(
                    painter = painterResource(R.drawable.img_mobile_document),
                    contentDescription = "",
                    modifier = Modifier.size(96.dp)
                )
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = "모바일 서류를 받아보세요.",
                    style = AppTheme.typography.title
                )
                Text(
                    text = "처방전, 진료비 영수증, 진료비 세부내역서, 검사/검진 결과지를 받을 수 있어요.",
                    style = AppTheme.typography.body.copy(color = AppColors.text),
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Scrolling is turned off, so every item is laid out inside the column without a
                // scroll gesture of its own.
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    userScrollEnabled = false
                ) {
                    items(uiState.items) { item ->
                        DocumentAutomaticSettingItem(
                            description = item.description
                        ) {
                            // The item's subtype decides the trailing control. Every Switch item
                            // binds to the one shared isSwitchChecked flag, so all Switch items
                            // show the same state.
                            when(item) {
                                is SettingsContract.State.Item.Switch -> {
                                    // onCheckedChange only dispatches an event. The switch moves
                                    // only after the view model updates isSwitchChecked, because
                                    // checked is read from state.
                                    Switch(
                                        checked = uiState.isSwitchChecked,
                                        onCheckedChange = { isChecked ->
                                            viewModel.dispatch(DocumentAutomaticEvent.OnChangeAutomaticSwitch(isChecked))
                                        },
                                        colors = SwitchDefaults.colors(
                                            checkedThumbColor = AppColors.primary,
                                            checkedTrackAlpha = 0.5f,
                                            uncheckedThumbColor = AppColors.line,
                                            uncheckedTrackAlpha = 0.24f
                                        )
                                    )
                                }
                                is SettingsContract.State.Item.Password -> {
                                    // The click modifier comes before the padding, so the padded
                                    // area also takes taps and gives a larger touch target.
                                    // indication is null, so no ripple is drawn.
                                    Icon(
                                        painter = painterResource(R.drawable.ic_password_reset),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .singleClickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                onClick = {
                                                    viewModel.dispatch(DocumentAutomaticEvent.OnClickPasswordResetButton.INSTANCE)
                                                }
                                            )
                                            .padding(start = 23.dp, top = 18.dp, bottom = 18.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The dialog is composed only while noticeDialog.visible is true. Its title and
            // message come from state, and dismissing, confirming and cancelling each send their
            // own event.
            if (uiState.noticeDialog.visible) {
                TitleDescriptionDoubleButtonDDSDialog(
                    onDismissRequest = {
                        viewModel.dispatch(DocumentAutomaticEvent.OnDismissNoticeDialog.INSTANCE)
                    },
                    dismissible = true,
                    title = uiState.noticeDialog.title,
                    description = uiState.noticeDialog.message,
                    submitText = "확인",
                    onClickSubmitText = {
                        viewModel.dispatch(DocumentAutomaticEvent.OnClickNoticeSubmitButton.INSTANCE)
                    },
                    cancelText = "취소",
                    onClickCancelText = {
                        viewModel.dispatch(DocumentAutomaticEvent.OnClickNoticeCancelButton.INSTANCE)
                    }
                )
            }
            // The notice and the snack bar are both anchored to the bottom centre. The snack bar
            // is composed later, so it draws over the notice.
            DocumentAutomaticSettingNotice(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 16.dp, end = 16.dp, bottom = 32.dp)
            )
            SnackBar(
                message = snackBarTitle,
                visible = snackBarVisible,
                onDismiss = {
                    snackBarController.dismiss()
                },
                modifier = Modifier.align(Alignment.BottomCenter)
            )
            // The loader is composed after the other content in the Box, so while isLoading is
            // true it covers that content.
            if (uiState.isLoading) {
                DDSLoading()
            }
            // Catches the system back press while the screen is composed, so the view model
            // decides what happens instead of the activity closing straight away.
            BackHandler {
                viewModel.dispatch(DocumentAutomaticEvent.OnClickBackButton(uiState.isSwitchChecked))
            }
        }
    }
}

/**
 * Draws a back icon and a fixed title in one row, with a full-width divider under them. onBack is
 * called on each tap of the icon.
 */
@Composable
private fun Toolbar(modifier: Modifier = Modifier, onBack: () -> Unit) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = null
                )
            }
            Text(
                text = "모바일 서류 자동발급 설정",
                style = AppTheme.typography.topBarTitle
            )
        }
        HorizontalDivider(color = AppColors.line)
    }
}
