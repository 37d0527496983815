/*
 * Shows a full-height modal bottom sheet that asks the user to agree or decline, and reports that
 * choice together with the password to the policy contract. On entry it sends `OnEntryScreen` to
 * the contract, and each button tap sends `OnClickBottomSheetButton` with `uiState.password`,
 * `uiState.isRequired` and an agree flag. The contract's side effects are collected in this
 * composable's scope. Each one becomes an action on the activity-scoped `PasswordViewModel`, a
 * call to `onSendResult`, or an animated dismissal.
 */
package app.document.password2

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSGrayButton
import app.designsystem.compose.DDSModalBottomSheet
import app.designsystem.compose.DDSToggleYellowButton
import app.document.password.DocumentBrowserPasswordAction
import app.document.password.PasswordViewModel
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The default `passwordViewModel` casts `LocalContext.current` to `ComponentActivity`. That gives
 * the activity-scoped instance shared with other screens of the same activity, and it throws if
 * the context is not a `ComponentActivity`.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PasswordPolicyBottomSheet(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onSendResult: (CharArray, Boolean) -> Unit,
    viewModel: FamilyAddContract = viewModel(),
    passwordViewModel: PasswordViewModel = viewModel(LocalContext.current as ComponentActivity)
) {
    // The click handlers read `uiState` when a button is tapped, so they send the password and
    // `isRequired` values current at that moment.
    val uiState by passwordViewModel.uiState.collectAsStateWithLifecycle()
    // With `skipPartiallyExpanded` set, the sheet opens fully and `hide()` moves it straight to
    // hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // Keyed on `Unit`, this runs once each time the sheet enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.send(PolicyAction.OnEntryScreen)
    }
    // The collection is launched in `scope`, so it is cancelled when this composable leaves
    // composition.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.onEach { effect ->
            when (effect) {
                is PolicySideEffect.SendToSnackBarMessage -> {
                    // Network failure messages go to the shared password view model, which handles
                    // the message outside the sheet.
                    passwordViewModel.dispatch(
                        DocumentBrowserPasswordAction.OnFailureNetwork(effect.message)
                    )
                }
                is PolicySideEffect.SendToPasswordError -> {
                    passwordViewModel.dispatch(
                        DocumentBrowserPasswordAction.OnFailureDocumentBrowser(effect.message)
                    )
                }
                is PolicySideEffect.SendToDocumentBrowserResult -> {
                    // The password `CharArray` and the agree flag are passed to the caller
                    // unchanged.
                    onSendResult(effect.password, effect.isAgree)
                }
                is PolicySideEffect.OnDismiss -> {
                    // `hide()` suspends until the hide animation finishes, so `onDismissRequest`
                    // runs only after the sheet is hidden.
                    sheetState.hide()
                    onDismissRequest()
                }
            }
        }.launchIn(scope)
    }
    // A swipe or outside-tap dismissal calls `onDismissRequest` directly. It sends no action to
    // the contract, so no result is reported.
    DDSModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState, content = {
            Column(modifier = modifier.navigationBarsPadding()) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "진료정보 수집 및 이용 동의(선택)",
                    modifier = Modifier.padding(horizontal = 24.dp,vertical = 18.dp),
                    style = AppTheme.typography.title,
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = "(주)예시회사는 서류 열람, 복약 관리, 실손보험청구 서비스 제공을 위해 회원이 열람한 처방전 및 세부내역서 정보를 수집 및 이용합니다.\n- 수집 목적 : ①서류 열람 ②복약 관리 ③실손보험청구 서비스 제공\n- 수집 항목 : 처방전 및 세부내역서 정보\n- 보유 및 이용 기간 : 회원 탈퇴 시까지\n\n*수집된 정보는 암호화하여 안전하게 저장되며, 미동의 시 복약관리, 실손보험청구 서비스를 이용하실 수 없습니다.",
                    modifier = Modifier.padding(horizontal = 24.dp),
                    style = AppTheme.typography.body.copy(color = AppColors.gray)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    DDSGrayButton(
                        modifier = Modifier.weight(1f),
                        text = "미동의",
                        size = CheckBoxPadding.LargePadding(),
                    ) {
                        // The `false` third argument marks this button as declining.
                        viewModel.send(
                            PolicyAction.OnClickBottomSheetButton(
                                uiState.password,
                                uiState.isRequired, false
                            )
                        )
                    }
                    DDSToggleYellowButton(
                        modifier = Modifier.weight(1f),
                        text = "동의",
                        checked = true,
                        enabled = true,
                        padding = CheckBoxPadding.LargePadding(),
                    ) {
                        // The `true` argument marks agreement. This toggle is always checked and
                        // enabled, so it acts as a plain action button.
                        viewModel.send(
                            PolicyAction.OnClickBottomSheetButton(
                                uiState.password,
                                uiState.isRequired, true
                            )
                        )
                    }
                }
            }
        })
}
