/*
 * Shows a modal bottom sheet where the user agrees to four policies, each backed by a flag in the
 * view model's UI state. Checkbox taps go to the view model, through one method per policy or one
 * "all" method, and the sheet redraws from the flags it collects back out of that state. A single
 * collector reads the view model's effect flow. It shows snackbar messages or hides the sheet and
 * then hands off to the next sheet. The close button and the hand-off both wait for the hide
 * animation before calling back.
 */
package norlavex.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.web.navigation.InternalWebNavigator
import app.state3.FilterViewModel
import app.designsystem.compose.DDSButton
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSCheckBox
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.DDSModalBottomSheet
import app.designsystem.compose.SnackBar
import app.core.SnackBarController
import norlavex.NorlaVexAction
import app.reception.agreement.AgreementEvent.OnCheckAgreementItem.AgreementType as PolicyType
import design.theme.AppColors
import design.theme.AppTheme

/**
 * The caller owns visibility: onDismissRequest must remove this sheet, and onShowMethodBottomSheet
 * runs only after the view model asks for the sheet to hide.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NorlaVexPolicyBottomSheet(
    modifier: Modifier = Modifier,
    viewModel: FilterViewModel = viewModel(),
    onDismissRequest: () -> Unit,
    onShowMethodBottomSheet: () -> Unit,
    coreWebNavigation: InternalWebNavigator,
) {

    val context = LocalContext.current

    // Remembered so the snackbar's message and visibility survive recomposition; the controller
    // belongs to this sheet alone and is driven by the effect collector below.
    val snackBarController = remember {
        SnackBarController()
    }

    // Each field is collected with a fallback ("" or false) that stands until the controller's
    // state flow first emits.
    val snackBarMessage by snackBarController.state.map { it.message }.collectAsStateWithLifecycle("")
    val snackBarVisible by snackBarController.state.map { it.visible }.collectAsStateWithLifecycle(false)

    val scope = rememberCoroutineScope()
    // Skipping the partial state means the sheet opens at full height and hide() goes straight to
    // hidden with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Each agreement flag is projected out of uiState and collected only while the lifecycle is at
    // least started; all read false before the first emission.
    val isAppPolicyAgree by viewModel.uiState.map { it.isDdocdocPolicyAgree }.collectAsStateWithLifecycle(false)
    val isNationalServicePolicyAgree by viewModel.uiState.map { it.isNationalServicePolicyAgree }
        .collectAsStateWithLifecycle(false)
    val isNationalPrivacyPolicyAgree by viewModel.uiState.map { it.isNationalPrivacyPolicyAgree }
        .collectAsStateWithLifecycle(false)
    val isVaccinePolicyAgree by viewModel.uiState.map { it.isVaccinePolicyAgree }.collectAsStateWithLifecycle(false)
    val isAllAgreed by viewModel.uiState.map { it.isAllAgreed }.collectAsStateWithLifecycle(false)
    // Remembered so the same bound reference is reused on every recomposition instead of building
    // a new function object each time.
    val onCheckedAgreement = remember { viewModel::onCheckedAgreement }
    // Drives the full-screen loading overlay drawn after the sheet.
    val isLoading by viewModel.uiState.map { it.showLoading }.collectAsStateWithLifecycle(false)

    DDSModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
    ) {
        // The column scrolls so the agreement list stays reachable on short screens, and its
        // navigation bar padding keeps the confirm button clear of the system bar.
        Column(
            modifier = modifier
                .background(Color.White)
                .fillMaxWidth()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState()),
        ) {
            // Hide the sheet first, then report the dismissal
            Toolbar(
                onDismissRequest = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion { onDismissRequest() }
                },
            )
            // The label row is clickable with no ripple as well as the box itself; both routes
            // call the same "all" method, so state stays in the view model.
            DDSCheckBox(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        // Inverts the current aggregate: if isAllAgreed is false this asks the
                        // view model to set every agreement to true, and if true, to clear them.
                        viewModel.onChangeCheckedAllAgreement(!isAllAgreed)
                    },
                checked = isAllAgreed,
                onCheckedChange = viewModel::onChangeCheckedAllAgreement,
                label = "약관에 모두 동의합니다.",
                spacing = 12.dp,
                textStyle = AppTheme.typography.title4,
            )
            // A Box lets the snackbar be drawn over the bottom of the policy list instead of
            // pushing the button down.
            Box {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .padding(top = 21.dp, bottom = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(
                        text = "예시회사",
                        style = AppTheme.typography.caption1.copy(color = AppColors.SubText),
                    )
                    // Reports its changes as PolicyType.DDOCDOC; the description string is the
                    // address the arrow button opens in the in-app web view.
                    NorlaVexPolicyItem(
                        title = "개인정보 수집 및 이용 동의",
                        description = "https://terms.example/preventive",
                        checked = isAppPolicyAgree,
                        onCheckedChange = { viewModel.onCheckedAgreement(PolicyType.DDOCDOC, it) },
                        onClick = { url -> coreWebNavigation.openUrl(context, url) },
                    )
                    Text(
                        text = "국민건강보험공단",
                        modifier = Modifier.padding(top = 24.dp),
                        style = AppTheme.typography.caption1.copy(color = AppColors.SubText),
                    )
                    // This item and the next both report through the remembered reference, each
                    // with its own PolicyType, so the view model can recompute isAllAgreed from
                    // the individual flags.
                    NorlaVexPolicyItem(
                        title = "서비스 이용약관 동의",
                        description = "https://www.nhis.or.kr/nhis/etc/wbhaze01900m01.do",
                        checked = isNationalServicePolicyAgree,
                        onCheckedChange = { onCheckedAgreement(PolicyType.CHECKUP_SERVICE, it) },
                        onClick = { url -> coreWebNavigation.openUrl(context, url) },
                    )
                    NorlaVexPolicyItem(
                        title = "개인정보처리방침 동의",
                        description = "https://www.nhis.or.kr/nhis/etc/privacy_policy.do",
                        checked = isNationalPrivacyPolicyAgree,
                        onCheckedChange = { onCheckedAgreement(PolicyType.CHECKUP_PRIVACY, it) },
                        onClick = { url -> coreWebNavigation.openUrl(context, url) },
                    )
                    Text(
                        text = "질병관리청",
                        modifier = Modifier.padding(top = 24.dp),
                        style = AppTheme.typography.caption1.copy(color = AppColors.SubText),
                    )
                    NorlaVexPolicyItem(
                        title = "개인정보처리방침 동의",
                        description = "https://www.kdca.go.kr/contents.es?mid=a20810030000",
                        checked = isVaccinePolicyAgree,
                        onCheckedChange = { onCheckedAgreement(PolicyType.VACCINE, it) },
                        onClick = { url -> coreWebNavigation.openUrl(context, url) },
                    )
                }
                // Its message and visibility come from the controller's state, and dismissing it
                // goes back through the controller so that state stays the single source.
                SnackBar(
                    message = snackBarMessage,
                    visible = snackBarVisible,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    onDismiss = { snackBarController.dismiss() },
                )
            }
            // Enabled only while isAllAgreed is true, so confirmation cannot start until every
            // policy is checked.
            DDSButton(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 16.dp),
                text = "동의하기",
                enabled = isAllAgreed,
                size = CheckBoxPadding.LargePadding(),
                color = AppColors.Primary,
                onClick = viewModel::onClickPolicyAgreement,
            )
        }
    }

    // Drawn outside the sheet's content, so it covers the screen while the view model reports
    // loading.
    if (isLoading) {
        DDSLoading()
    }

    // The collector is launched in the remembered scope rather than the effect's own scope, so it
    // lives until this composable leaves the composition.
    LaunchedEffect(viewModel.effectFlow) {
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is NorlaVexAction.SideEffect.ShowSnackBar -> {
                    snackBarController.showSnackBar(effect.message)
                }

                is NorlaVexAction.SideEffect.HideBottomSheet -> {
                    // invokeOnCompletion fires once the hide coroutine ends, whether it finished
                    // or was cancelled, so the next sheet opens after this one is gone.
                    scope.launch { sheetState.hide() }.invokeOnCompletion { onShowMethodBottomSheet() }
                }
            }
        }.launchIn(scope)
    }

}

/**
 * One bordered row per policy: a checkbox whose label toggles it, and an arrow that passes
 * description to onClick, which is why callers put the policy address in description.
 */
@Composable
private fun NorlaVexPolicyItem(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onClick: (String) -> Unit,
) {

    Row(
        modifier = modifier
            .padding(vertical = 3.dp)
            .fillMaxWidth()
            .border(1.dp, AppColors.Outline, RoundedCornerShape(8.dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DDSCheckBox(
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    // Sends the inverse of the shown value; for example, checked = false sends
                    // true, and the row changes only when the caller feeds the new flag back in.
                    onCheckedChange(!checked)
                },
            checked = checked,
            onCheckedChange = onCheckedChange,
            label = title,
            spacing = 12.dp,
            textStyle = AppTheme.typography.body2,
        )
        IconButton(
            onClick = { onClick(description) },
        ) {
            Icon(imageVector = Icons.Default.KeyboardArrowRight, contentDescription = null)
        }
    }
}

/**
 * Only a close button aligned to the start; the caller decides what dismissal does, here hiding
 * the sheet before reporting.
 */
@Composable
private fun Toolbar(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(
            onClick = onDismissRequest,
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }
}
