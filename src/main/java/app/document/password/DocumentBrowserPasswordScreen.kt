/*
 * Renders a numeric password entry screen for opening documents and sends every user interaction
 * to PasswordViewModel as a DocumentBrowserPasswordAction through dispatch. Everything drawn comes
 * from viewModel.uiState: the password dots, the error text, the save checkbox, the confirm
 * button, loading, the reset dialog, the policy bottom sheet and the keypad grid built from
 * uiState.padItems. One-shot results come back on viewModel.effectFlow, and the screen turns them
 * into Activity calls: finish, showing a snackbar, setResult, or launching the password-reset
 * activity. OnEntryScreen is dispatched once after first composition, and a RESULT_OK from the
 * reset activity is fed back as OnSuccessPasswordReset.
 */
package app.document.password

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.extension.singleClickable as customClickable
import app.compose.extension.htmlToAnnotatedString
import app.designsystem.R
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSCheckBox
import app.designsystem.compose.TitleDescriptionDoubleButtonDDSDialog
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.DDSYellowButton
import app.designsystem.compose.SnackBar
import design.theme.AppColors
import design.theme.AppTheme
import app.document.password.DocumentBrowserPasswordMutate.Effect as DocumentBrowserPasswordEffect
import app.document.password.DocumentBrowserPasswordMutate.State.PadItem
import app.document.payload.DocumentPasswordPayload
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPasswordNotice
import app.document.password2.PasswordPolicyBottomSheet
import app.document2.DocumentNavigation
import app.core.SnackBarController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Hosts the whole screen; documentNavigation is only used to build the reset-password intent, and
 * viewModel defaults to the instance scoped to the current ViewModelStoreOwner.
 */
@Composable
fun DocumentBrowserPasswordScreen(
    modifier: Modifier = Modifier,
    viewModel: PasswordViewModel = viewModel(),
    documentNavigation: DocumentNavigation,
) {
    // This scope is tied to this composable, so the effect collection launched into it at the end
    // is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The screen needs the hosting Activity itself because effects call finish and setResult on
    // it.
    val context = LocalContext.current as Activity
    // Remembered so the controller and its state survive recomposition; its state drives the
    // SnackBar drawn at the bottom of the Box.
    val snackBarController = remember { SnackBarController() }
    val snackBarState by snackBarController.state.collectAsStateWithLifecycle()
    // Registered during composition, as the Activity Result API requires before launch is called;
    // only RESULT_OK is forwarded, so a cancelled reset flow leaves the view model untouched.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.dispatch(DocumentBrowserPasswordAction.OnSuccessPasswordReset)
            }
        }
    )

    // The close button does not finish the Activity itself; it dispatches OnClickBackButton, and
    // finishing only happens when the view model answers with NavigateToBack.
    Scaffold(
        topBar = {
            ScreenToolbar(
                onBack = {
                    viewModel.dispatch(DocumentBrowserPasswordAction.OnClickBackButton)
                },
            )
        },
    ) { paddingValue ->
        Box(
            modifier = modifier.padding(paddingValue),
        ) {
            // The upper area and the keypad share the height by weight 1.7 to 1; for example,
            // 810dp of content height gives about 510dp above and 300dp to the keypad.
            Column {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .weight(1.7f)
                        .padding(top = 31.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The fixed 104dp height keeps the dots row at the same vertical position
                    // regardless of the title's own height.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(104.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            "서류 열람 비밀번호 입력",
                            modifier = Modifier.padding(top = 12.dp),
                            style = AppTheme.typography.title,
                        )
                    }
                    // wrapContentWidth lets the parent's CenterHorizontally center the row, so the
                    // group of dots stays centered whatever its length.
                    Row(
                        modifier = Modifier.wrapContentWidth(),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // One dot is drawn per character of uiState.password, so the dot count
                        // follows the string length. Digits are drawn with the filled
                        // colour; every other character is drawn with the empty colour.
                        uiState.password.forEach {
                            if (it.isDigit()) {
                                Box(
                                    modifier = Modifier
                                        .size(16.dp, 56.dp)
                                        .drawBehind {
                                            drawCircle(AppColors.dotFilled)
                                        },
                                )
                            } else {
                                Box(
                                    modifier = Modifier
                                        .size(16.dp, 56.dp)
                                        .drawBehind {
                                            drawCircle(AppColors.dotEmpty)
                                        },
                                )
                            }

                        }
                    }
                    // The error text is shown only for a non-empty message; an empty string hides
                    // it completely rather than leaving a blank line.
                    if (uiState.passwordErrorMessage.count() > 0) {
                        Text(
                            uiState.passwordErrorMessage,
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.caption.copy(color = AppColors.error),
                        )
                    }
                    // This weighted spacer takes the leftover height, pushing the checkbox row and
                    // the confirm button to the bottom of the upper area.
                    Spacer(modifier = Modifier.weight(1f))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The checkbox shows uiState.isSaveCheckPassword and only sends the new
                        // value, so the tick changes only after the view model updates its state.
                        DDSCheckBox(
                            label = "비밀번호 저장",
                            checked = uiState.isSaveCheckPassword,
                            onCheckedChange = { viewModel.dispatch(DocumentBrowserPasswordAction.OnClickSavedPasswordCheckBox(it)) },
                            textStyle = AppTheme.typography.body,
                        )
                        // The HTML underline tag is turned into an underlined AnnotatedString; the
                        // tap goes through the singleClickable extension imported as
                        // customClickable.
                        Text(
                            text = "<u>비밀번호를 잊어버리셨나요</u>".htmlToAnnotatedString(),
                            modifier = Modifier
                                .clipToBounds()
                                .customClickable {
                                    viewModel.dispatch(DocumentBrowserPasswordAction.OnClickForgotPasswordDescription)
                                },
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            style = AppTheme.typography.caption.copy(color = AppColors.link),
                        )
                    }
                    // Enabled only while every character of the password is a digit; all returns
                    // true on an empty string, so "" enables the button, "12" enables it, and any
                    // non-digit placeholder character disables it.
                    DDSYellowButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        text = "확인",
                        selected = true,
                        enabled = uiState.password.all { it.isDigit() },
                        size = CheckBoxPadding.LargePadding(),
                        onClick = { viewModel.dispatch(DocumentBrowserPasswordAction.OnClickSubmitButton) }
                    )

                    // Loading is placed inside this Column, so it is laid out after the button
                    // rather than on top of the whole screen.
                    if (uiState.showLoading) {
                        DDSLoading()
                    }

                    // Dismissing, confirming and cancelling the reset dialog are three separate
                    // actions, so the view model can react differently to each.
                    if (uiState.passwordResetDialog.visible) {
                        TitleDescriptionDoubleButtonDDSDialog(
                            onDismissRequest = {
                                viewModel.dispatch(DocumentBrowserPasswordAction.OnDismissResetDialog)
                            },
                            dismissible = true,
                            title = uiState.passwordResetDialog.title,
                            description = uiState.passwordResetDialog.description,
                            submitText = "확인",
                            onClickSubmitText = {
                                viewModel.dispatch(DocumentBrowserPasswordAction.OnClickSubmitButtonResetDialog)
                            },
                            cancelText = "취소",
                            onClickCancelText = {
                                viewModel.dispatch(DocumentBrowserPasswordAction.OnClickCancelButtonResetDialog)
                            },
                        )
                    }
                    // onSendResult dispatches the save request before the success action;
                    // uiState.isSaveCheckPassword is read through the State when the callback
                    // runs, so it carries the checkbox value at that moment.
                    if (uiState.showPolicyBottomSheet) {
                        PasswordPolicyBottomSheet(
                            onDismissRequest = {
                                viewModel.dispatch(DocumentBrowserPasswordAction.OnDismissPasswordPolicyBottomSheet)
                            },
                            onSendResult = { password, isAgree ->
                                viewModel.dispatch(
                                    DocumentBrowserPasswordAction.OnSavedDocumentBrowserPassword(uiState.isSaveCheckPassword, password)
                                )
                                viewModel.dispatch(DocumentBrowserPasswordAction.OnSuccessBrowserDocument(password, isAgree))
                            },
                        )
                    }
                }

                // Three fixed columns with scrolling disabled; the keys and their order come
                // entirely from uiState.padItems, so twelve items fill four rows, and reordering
                // after Shuffle happens only in the view model.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .drawBehind {
                            drawRect(AppColors.divider)
                        },
                    contentPadding = PaddingValues(horizontal = 40.dp, vertical = 36.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalArrangement = Arrangement.spacedBy(32.dp),
                    userScrollEnabled = false,
                ) {
                    // Each pad item becomes one cell, and every click is sent as OnClickPadItem;
                    // indication = null removes the press ripple, and each cell remembers its own
                    // interaction source.
                    items(uiState.padItems) { padItem ->
                        when (padItem) {
                            PadItem.Remove -> {
                                Image(
                                    painter = painterResource(R.drawable.ic_input_remove),
                                    contentDescription = "입력제거",
                                    modifier = Modifier
                                        .height(26.dp)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                        ) {
                                            viewModel.dispatch(DocumentBrowserPasswordAction.OnClickPadItem(PadItem.Remove))
                                        },
                                )
                            }

                            is PadItem.Number -> {
                                // The click dispatches a PadItem.Number built from this item's
                                // value, and the label shows that same value.
                                Text(
                                    "${padItem.value}",
                                    modifier = Modifier
                                        .size(72.dp, 26.dp)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                        ) {
                                            viewModel.dispatch(
                                                DocumentBrowserPasswordAction.OnClickPadItem(PadItem.Number(padItem.value))
                                            )
                                        },
                                    textAlign = TextAlign.Center,
                                    style = AppTheme.typography.title.copy(fontSize = 24.sp),
                                )
                            }

                            // wrapContentSize after size centers the label inside the 72 by 26 dp
                            // cell, and because clickable comes after it, only the label's own
                            // bounds respond to taps.
                            PadItem.Shuffle -> {
                                Text(
                                    "재배열",
                                    modifier = Modifier
                                        .size(72.dp, 26.dp)
                                        .wrapContentSize()
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                        ) {
                                            viewModel.dispatch(DocumentBrowserPasswordAction.OnClickPadItem(PadItem.Shuffle))
                                        },
                                    textAlign = TextAlign.Center,
                                    style = AppTheme.typography.label.copy(fontWeight = FontWeight.Bold),
                                )
                            }
                        }
                    }
                }
            }
            // Declared after the Column inside the Box, so the snackbar is drawn over the screen
            // content, aligned to the bottom.
            SnackBar(
                message = snackBarState.message,
                visible = snackBarState.visible,
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = { snackBarController.dismiss() },
            )
        }
    }

    // Keyed on Unit, so the entry action is sent once when the composable enters composition and
    // not again on recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(DocumentBrowserPasswordAction.OnEntryScreen)
    }

    // Collection is launched into the remembered coroutineScope instead of the effect's own scope,
    // so it lasts until the screen leaves composition.
    LaunchedEffect(viewModel.effectFlow) {
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                DocumentBrowserPasswordEffect.NavigateToBack -> {
                    // Finishes the Activity; any result set earlier by the result effects is what
                    // the caller receives.
                    context.finish()
                }

                is DocumentBrowserPasswordEffect.ShowSnackBar -> {
                    snackBarController.showSnackBar(effect.message)
                }

                // setResult does not close the Activity; the caller gets isRefresh = true only
                // once the Activity finishes, for example after NavigateToBack.
                DocumentBrowserPasswordEffect.SendPasswordResetResult -> {
                    context.setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("isRefresh", true)
                    )
                }

                is DocumentBrowserPasswordEffect.SendDocumentBrowserResult -> {
                    // Packs password, isAgree, paper_id and receptionId from the effect into the
                    // result intent; like the reset result, it is delivered only when the Activity
                    // finishes.
                    context.setResult(
                        Activity.RESULT_OK,
                        Intent()
                            .putExtra("password", effect.password)
                            .putExtra("isAgree", effect.isAgree)
                            .putExtra("paper_id", effect.paperId)
                            .putExtra("receptionId", effect.receptionId)
                    )
                }

                DocumentBrowserPasswordEffect.NavigateToResetPassword -> {
                    // Starts the reset-password activity with default payload and notice objects;
                    // its RESULT_OK comes back through the launcher callback above as
                    // OnSuccessPasswordReset.
                    launcher.launch(documentNavigation.documentPasswordIntent(DocumentPasswordPayload(), DocumentPasswordNotice()))
                }
            }
        }.launchIn(coroutineScope)
    }
}

/**
 * Draws a close icon and title above a 1dp divider; the icon has no content description, and
 * tapping it only calls onBack.
 */
@Composable
private fun ScreenToolbar(onBack: () -> Unit) {
    Column {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
            Text("모바일 서류 열람 비밀번호")
        }
        HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
    }
}
