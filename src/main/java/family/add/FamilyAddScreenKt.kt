/*
 * Builds the Compose screen for entering one or more family members, and wires it to a view model
 * through one-way events. FamilyAddRoute collects the view model's state and a local snack bar
 * state. It shows the message, FenneViaDialog and nationality dialogs when their state says
 * visible, and turns every UI callback into a ScreenEvent passed to viewModel.onAction.
 * FamilyAddScreen and the private composables below it hold no form data of their own. Each card
 * reads one entry of state.forms and reports edits by that entry's index, so the list position is
 * the only link between a card and its data. Side effects from viewModel.events are handed to
 * NavigationEffectHandler together with the activity, snack bar controller, list state and
 * compatInterface.
 */
package family.add

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.extension.clearFocusOnEvent as clearFocusOnTap
import app.compose.extension.dropShadow as customShadow
import app.compose.extension.htmlToAnnotatedString
import app.compose.extension.withViewIdSemantics as semanticsLabel
import app.compose.extension.singleClickable
import app.click.findActivity
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType
import com.valdevio.dallalia.shared.model.kids.Gender
import app.navigation6.IntentFactory as CompatInterface
import com.valdevio.dallalia.R
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog as AppAlertDialog
import app.designsystem.compose.DDSLineButton as AppButton
import app.designsystem.compose.DDSCheckBox as AppCheckBoxWithText
import app.designsystem.compose.DDSButton as AppFillButton
import app.designsystem.compose.ToolbarWithBackButton as AppText
import app.designsystem.compose.CheckBoxPadding as ButtonSize
import app.designsystem.compose.TextListDialog as SelectBottomSheet
import app.designsystem.compose.DDSSingleInputField as SingleInputField
import app.designsystem.compose.SnackBar as SnackBarHandler
import design.theme.AppTheme
import design.theme.AppColors
import design.theme.AppColors.background as BackgroundColor
import design.theme.AppColors.border as BorderColor
import design.theme.AppColors.Gray100 as DisabledBackgroundColor
import design.theme.AppColors.error as ErrorColor
import design.theme.AppColors.hint as HintTextColor
import design.theme.AppColors.primary as PrimaryColor
import design.theme.AppColors.primaryLight as PrimaryLightColor
import design.theme.AppColors.primaryText as PrimaryTextColor
import design.theme.AppColors.secondaryText as SecondaryTextColor
import design.theme.AppColors.subText as SubTextColor
import design.theme.AppColors.Caption as TertiaryTextColor
import family.FamilyManagementEditMutate.State.Nationality as NationalInfo
import fennevia.FenneViaDialog
import app.core.SnackBarController
import app.core.SnackBarState
import validation.InputRegex
import family.add.FamilyAddContract.State as FamilyAddState
import family.add.FamilyAddContract.State.FamilyForm as FamilyForm2

/**
 * Stateless layout for the whole screen. Every value comes from state or snackBarState, and every
 * callback is passed straight down unchanged. The index arguments are positions in state.forms, so
 * a caller must resolve them against the same forms list that was rendered.
 */
@Composable
fun FamilyAddScreen(
    snackBarState: SnackBarState,
    state: FamilyAddState,
    listState: LazyListState,
    onClickSkipButton: () -> Unit,
    onCheckedProxyReception: (Boolean) -> Unit,
    onCheckedCollectSsn: (Boolean) -> Unit,
    onClickSnackbar: () -> Unit,
    onClickBackButton: () -> Unit,
    onClickCompleteButton: () -> Unit,
    onClickAddFamilyButton: () -> Unit,
    onToggleProxyReceptionExpanded: () -> Unit,
    onToggleCollectSsnExpanded: () -> Unit,
    onClickDeleteFamily: (index: Int) -> Unit,
    onChangedName: (index: Int, text: String) -> Unit,
    onChangedBirthdate: (index: Int, text: String) -> Unit,
    onClickSsnBackNumber: (index: Int) -> Unit,
    onClickSsnBackNumberAfterRegisterCheckbox: (index: Int, checked: Boolean) -> Unit,
    onClickGender: (index: Int, gender: Gender) -> Unit,
    onClickNationalInfo: (index: Int) -> Unit,
) {
    // The current focus manager is handed to the scaffold's clearFocusOnTap modifier, so that
    // extension works with the focus of the text fields inside this tree.
    val focusManager = LocalFocusManager.current
    Scaffold(
        modifier = Modifier.clearFocusOnTap(focusManager),
        topBar = {
            when (state.type) {
                // Family management entry uses the toolbar with a back button, whose click goes to
                // onClickBackButton rather than finishing the screen directly.
                FamilyAddType.FamilyManagement -> {
                    AppText(title = "가족 추가", clickBackButton = onClickBackButton)
                }

                // Onboarding entry gets no toolbar back button, only a skip action. Leaving from
                // here otherwise goes through the system back press that the route intercepts.
                FamilyAddType.Onboarding -> {
                    OnboardingToolbar(onClickSkipButton = onClickSkipButton)
                }
            }
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
        ) {
            // FamilyCards takes weight 1f, so the list fills all height left over after the
            // complete button, and the button stays pinned at the bottom while the cards scroll.
            Column {
                // The SSN collection agreement is shown only when
                // state.hasSsnBackNumberUnregistered() returns true. The proxy reception agreement
                // gets no such flag and is passed through unconditionally.
                FamilyCards(
                    modifier = Modifier.weight(1f),
                    listState = listState,
                    type = state.type,
                    forms = state.forms,
                    isProxyReceptionChecked = state.isAgreeProxyReception,
                    isProxyReceptionExpanded = state.isExpandProxyReception,
                    isCollectSsnChecked = state.isAgreeCollectSsn,
                    isCollectSsnExpanded = state.isExpandCollectSsn,
                    showCollectSsnAgreement = state.hasSsnBackNumberUnregistered(),
                    onClickAddFamilyButton = onClickAddFamilyButton,
                    onCheckedProxyReception = onCheckedProxyReception,
                    onCheckedCollectSsn = onCheckedCollectSsn,
                    onToggleProxyReceptionExpanded = onToggleProxyReceptionExpanded,
                    onToggleCollectSsnExpanded = onToggleCollectSsnExpanded,
                    onClickDeleteFamily = onClickDeleteFamily,
                    onChangedName = onChangedName,
                    onChangedBirthdate = onChangedBirthdate,
                    onClickSsnBackNumber = onClickSsnBackNumber,
                    onClickSsnBackNumberAfterRegisterCheckbox = onClickSsnBackNumberAfterRegisterCheckbox,
                    onClickGender = onClickGender,
                    onClickNationalInfo = onClickNationalInfo,
                )
                // Enabled state is recomputed from state.canSubmit() on every new state, so the
                // button turns on and off as fields are edited, with no local bookkeeping.
                AppFillButton(
                    modifier = Modifier
                        .semanticsLabel(viewId = "완료 버튼")
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                        .fillMaxWidth(),
                    text = "완료",
                    enabled = state.canSubmit(),
                    size = ButtonSize.LargePadding(),
                    color = AppColors.primary,
                    onClick = onClickCompleteButton,
                )
            }
            // Drawn after the Column inside the same Box, so it overlays the content. The 76dp
            // bottom padding lifts it above the pinned complete button. Arguments are positional:
            // message, visibility, modifier, click handler.
            SnackBarHandler(
                snackBarState.message,
                snackBarState.visible,
                Modifier
                    .padding(bottom = 76.dp)
                    .align(Alignment.BottomCenter),
                onClickSnackbar,
            )
        }
    }
}

/**
 * Renders one family form card. All text, flags and validation states are read from form, and each
 * user action is reported with this card's index, so what the card shows always follows the latest
 * state passed in.
 */
@Composable
private fun FamilyCardContent(
    modifier: Modifier = Modifier,
    index: Int,
    form: FamilyForm2,
    onClickDeleteFamily: (index: Int) -> Unit,
    onChangedName: (index: Int, text: String) -> Unit,
    onChangedBirthdate: (index: Int, text: String) -> Unit,
    onClickSsnBackNumber: (index: Int) -> Unit,
    onClickSsnBackNumberAfterRegisterCheckbox: (index: Int, checked: Boolean) -> Unit,
    onClickGender: (index: Int, gender: Gender) -> Unit,
    onClickNationalInfo: (index: Int) -> Unit,
) {
    // Shadow is applied before the white rounded background, and the inner 24/32dp padding comes
    // last, so the padding spaces the content inside the card rather than around it.
    Column(
        modifier = modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .customShadow(
                color = Color(0x1F000000),
                cornerRadius = 16.dp,
                offsetY = 8.dp,
                blurRadius = 2.dp,
                spread = 1.dp,
            )
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 32.dp),
    )
    {
        // 제목 + 삭제 버튼
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Card titles are 1-based: index 0 is labelled with 1, index 2 with 3.
            Text(text = "가족 ${index + 1}", style = AppTheme.typography.title2)
            Spacer(modifier = Modifier.weight(1f))
            // The first card never gets a delete button. Since this button is the only delete path
            // on the screen, the first form cannot be removed here, and the list keeps at least
            // one card once it has one.
            if (index != 0) {
                AppButton(
                    text = "삭제",
                    selected = false,
                    enabled = true,
                    size = ButtonSize.SmallPadding(),
                    onClick = { onClickDeleteFamily(index) },
                )
            }
        }

        // 이름
        Text(
            text = "이름",
            modifier = Modifier.padding(top = 24.dp, bottom = 10.dp),
            style = AppTheme.typography.body2,
        )
        // The clear button reuses onChangedName with an empty string, so clearing is just another
        // name edit for the view model. The error text appears only when nameValidation is
        // Invalid.
        SingleInputField(
            modifier = Modifier.semanticsLabel(viewId = "이름 입력"),
            value = form.name,
            placeholder = "홍길동",
            errorMessage = "이름을 입력해주세요.",
            onTextChanged = { onChangedName(index, it) },
            onClickClearButton = { onChangedName(index, "") },
            isError = form.nameValidation == FamilyForm2.ValidationState.Invalid,
        )

        // 생년월일
        Text(
            text = "생년월일",
            modifier = Modifier.padding(top = 20.dp, bottom = 10.dp),
            style = AppTheme.typography.body2,
        )
        // Birthdate is entered as eight digits in the placeholder's year-month-day layout.
        // maxLength 8 and the number keyboard limit input, and InputRegex.number is passed as the
        // field's splitter. The error shows only while birthdateValidation is Invalid.
        SingleInputField(
            modifier = Modifier.semanticsLabel(viewId = "생년월일 입력"),
            value = form.birthdate,
            placeholder = "20240101",
            errorMessage = "생년월일을 확인해주세요.",
            onTextChanged = { onChangedBirthdate(index, it) },
            onClickClearButton = { onChangedBirthdate(index, "") },
            maxLength = 8,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            splitter = InputRegex.number,
            isError = form.birthdateValidation == FamilyForm2.ValidationState.Invalid,
        )

        // 주민등록번호
        Text(
            text = "주민등록번호",
            modifier = Modifier.padding(top = 20.dp, bottom = 10.dp),
            style = AppTheme.typography.body2,
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The front part of the registration number is read-only. It has the disabled
            // background and no click handler, because its text is derived from the birthdate
            // field above.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(52.dp)
                    .background(DisabledBackgroundColor, RoundedCornerShape(10.dp))
                    .border(1.dp, BorderColor, RoundedCornerShape(10.dp))
                    .padding(horizontal = 16.dp),
            ) {
                // Front digits come from the birthdate only once it validates. For example
                // "20240101" drops its first two characters to give "240101". Any other validation
                // state yields an empty string, which ifEmpty replaces with the hint. The text
                // keeps the hint color in both cases.
                Text(
                    text = (if (form.birthdateValidation == FamilyForm2.ValidationState.Valid) form.birthdate.drop(2) else "").ifEmpty { "앞 6자리" },
                    modifier = Modifier.align(Alignment.CenterStart),
                    style = AppTheme.typography.body1.copy(color = HintTextColor),
                )
            }
            Text(
                text = "-",
                modifier = Modifier.padding(horizontal = 6.dp),
                style = AppTheme.typography.body3,
            )
            // The back-number box uses singleClickable with no indication, so it shows no ripple.
            // Its click only reports the index, and the view model decides whether to open the
            // keypad dialog. The background turns to the disabled color while entry is deferred,
            // but the click handler stays attached.
            Box(
                modifier = Modifier
                    .semanticsLabel(viewId = "뒷자리 버튼")
                    .weight(1f)
                    .height(52.dp)
                    .background(
                        if (form.isSsnBackNumberAfterRegister) DisabledBackgroundColor else Color.White,
                        RoundedCornerShape(10.dp),
                    )
                    .border(1.dp, BorderColor, RoundedCornerShape(10.dp))
                    .padding(horizontal = 16.dp)
                    .singleClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClickSsnBackNumber(index) },
                    ),
            ) {
                // The back seven digits are never shown. Once they are entered, a fixed seven
                // asterisks is displayed. The digits come through FenneViaDialog, which opens
                // when the view model sets fenneViaDialogState.visible after this click.
                Text(
                    text = if (form.isSsnBackNumberComplete) "*******" else "뒤 7자리",
                    modifier = Modifier.align(Alignment.CenterStart),
                    style = AppTheme.typography.body1.copy(
                        color = if (form.isSsnBackNumberComplete) PrimaryTextColor else HintTextColor,
                    ),
                )
            }
        }
        // Aligned to the end of the card column. Toggling sends the new checked value with the
        // index, and the card reflects it only after state comes back with
        // isSsnBackNumberAfterRegister updated.
        AppCheckBoxWithText(
            modifier = Modifier
                .semanticsLabel(viewId = "다음에 입력")
                .padding(top = 12.dp)
                .align(Alignment.End),
            checked = form.isSsnBackNumberAfterRegister,
            onCheckedChange = { onClickSsnBackNumberAfterRegisterCheckbox(index, it) },
            label = "뒷자리는 다음에 입력할게요",
            spacing = 4.dp,
            textStyle = AppTheme.typography.body2.copy(color = SubTextColor),
        )
        // A single error line covers the whole registration number, front and back. It depends
        // only on ssnValidation.
        if (form.ssnValidation == FamilyForm2.ValidationState.Invalid) {
            ErrorMessage(
                message = "주민등록번호를 확인해주세요.",
                modifier = Modifier.padding(top = 10.dp),
            )
        }

        // Gender and nationality inputs appear only while the back digits are deferred. With the
        // digits entered, this block is not composed at all.
        if (form.isSsnBackNumberAfterRegister) {
            Row(
                modifier = Modifier.padding(top = 20.dp),
            ) {
                // 성별
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "성별",
                        modifier = Modifier.padding(bottom = 10.dp),
                        style = AppTheme.typography.body2,
                    )
                    // The two selectors act as a single choice only because each reads equality
                    // with form.gender. Clicking one just reports that Gender, and the view model
                    // stores it.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // 성별 버튼 (single)
                        GenderSelector(
                            text = "남",
                            selected = form.gender == Gender.Male,
                            onClick = { onClickGender(index, Gender.Male) },
                        )
                        GenderSelector(
                            text = "여",
                            selected = form.gender == Gender.Female,
                            onClick = { onClickGender(index, Gender.Female) },
                        )
                    }
                }

                // 내/외국인 여부
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "내/외국인",
                        modifier = Modifier.padding(bottom = 10.dp),
                        style = AppTheme.typography.body2,
                    )
                    // The nationality field is a clickable row with a down arrow rather than a
                    // text field. Clicking reports the index, and the choice is made in the bottom
                    // sheet shown by the route.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp)
                            .background(Color.White, RoundedCornerShape(10.dp))
                            .border(1.dp, BorderColor, RoundedCornerShape(10.dp))
                            .padding(start = 16.dp, end = 12.dp)
                            .singleClickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onClickNationalInfo(index) },
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Shows the Korean label of the currently stored nationality value, so the
                        // row is never empty.
                        Text(
                            text = form.nationalInfo.krValue,
                            modifier = Modifier.weight(1f),
                            style = AppTheme.typography.body1,
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_arrow_down),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                        )
                    }
                }
            }
        }
        // Placed outside the deferred-digits block, so this error depends only on
        // genderValidation, not on whether the gender selectors are currently shown.
        if (form.genderValidation == FamilyForm2.ValidationState.Invalid) {
            ErrorMessage(
                message = "성별을 선택해주세요.",
                modifier = Modifier.padding(top = 8.dp),
            )
        }
    }
}

/**
 * Stateful entry point. It owns the snack bar controller and list state, reads the view model's
 * state, shows its dialogs, and translates every screen callback into a ScreenEvent. The default
 * viewModel() argument resolves the view model from the current owner.
 */
@Composable
fun FamilyAddRoute(
    viewModel: MutateViewModel = viewModel(),
    compatInterface: CompatInterface,
) {
    // The activity is looked up once per composition and only passed to NavigationEffectHandler
    // when an effect arrives.
    val activity = LocalContext.current.findActivity()
    // remember keeps one controller across recompositions, and the snack bar click below dismisses
    // through it without involving the view model.
    val snackBarController = remember { SnackBarController() }
    val snackBarState by snackBarController.state.collectAsStateWithLifecycle()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // is observed only while the screen is visible.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    // List state is hoisted here rather than inside FamilyCards so the effect handler receives the
    // same instance and can scroll the list it controls.
    val listState = rememberLazyListState()

    if (state.messageDialogState.visible) {
        // Outside dismissal and the confirm button send different events, cancel versus confirm,
        // so the view model can treat them differently even though the dialog has a single button.
        AppAlertDialog(
            onDismissRequest = { viewModel.onAction(ScreenEvent.ClickCancelMessageDialogButton) },
            dismissible = true,
            description = state.messageDialogState.message,
            submitText = "확인",
            onClickSubmitText = { viewModel.onAction(ScreenEvent.ClickConfirmMessageDialogButton) },
        )
    }

    // Shown while fenneViaDialogState.visible is true, and the same state object is passed into
    // the dialog for rendering.
    if (state.fenneViaDialogState.visible) {
        // The callbacks are positional, in the order close, show/hide digits, delete, key input,
        // rearrange. Reordering them compiles silently whenever the lambda types match.
        FenneViaDialog(
            state.fenneViaDialogState,
            { viewModel.onAction(ScreenEvent.ClickCancelFenneVia) },
            { viewModel.onAction(ScreenEvent.ClickChangeSecurityVisible) },
            { viewModel.onAction(ScreenEvent.ClickRemoveSecurityNumber) },
            { key: Int -> viewModel.onAction(ScreenEvent.ClickSecurityNumberPad(key.digitToChar())) },
            { viewModel.onAction(ScreenEvent.ClickRearrangeNumberPads) },
        )
    }

    // The sheet lists the two nationality labels in a fixed order. The target card comes from
    // nationalInfoDialogState.index, not from a captured parameter, so the choice applies to
    // whichever index the state carries while the sheet is open.
    if (state.nationalInfoDialogState.visible) {
        SelectBottomSheet(
            onDismissRequest = { viewModel.onAction(ScreenEvent.ClickCancelSelectNationalInfo) },
            items = listOf("내국인", "외국인"),
            dismissible = true,
            onClickItem = { position: Int ->
                viewModel.onAction(
                    ScreenEvent.SelectNationalInfo(
                        state.nationalInfoDialogState.index,
                        if (position == 0) NationalInfo.LOCAL else NationalInfo.FOREIGNER,
                    ),
                )
            },
            onClickCancel = { viewModel.onAction(ScreenEvent.ClickCancelSelectNationalInfo) },
        )
    }

    // Each lambda wraps exactly one ScreenEvent, except the snack bar click, which is handled
    // locally by snackBarController.dismiss().
    FamilyAddScreen(
        snackBarState = snackBarState,
        state = state,
        listState = listState,
        onClickSkipButton = { viewModel.onAction(ScreenEvent.ClickSkipButton) },
        onCheckedProxyReception = { checked ->
            viewModel.onAction(ScreenEvent.ClickAgreeProxyReceptionCheckbox(isAgree = checked))
        },
        onCheckedCollectSsn = { checked ->
            viewModel.onAction(ScreenEvent.ClickAgreeCollectSsnCheckbox(isAgree = checked))
        },
        onClickSnackbar = { snackBarController.dismiss() },
        onClickBackButton = { viewModel.onAction(ScreenEvent.ClickBackButton) },
        onClickCompleteButton = { viewModel.onAction(ScreenEvent.ClickCompleteButton) },
        onClickAddFamilyButton = { viewModel.onAction(ScreenEvent.ClickAddFamilyButton) },
        onToggleProxyReceptionExpanded = { viewModel.onAction(ScreenEvent.ClickAgreeProxyReceptionArrow) },
        onToggleCollectSsnExpanded = { viewModel.onAction(ScreenEvent.ClickAgreeCollectSsnArrow) },
        onClickDeleteFamily = { index: Int ->
            viewModel.onAction(ScreenEvent.ClickDeleteFamily(index))
        },
        onChangedName = { index: Int, text: String ->
            viewModel.onAction(ScreenEvent.InputName(index, text))
        },
        onChangedBirthdate = { index: Int, text: String ->
            viewModel.onAction(ScreenEvent.InputBirthdate(index, text))
        },
        onClickSsnBackNumber = { index ->
            viewModel.onAction(ScreenEvent.ClickSsnBackNumber(index = index))
        },
        onClickSsnBackNumberAfterRegisterCheckbox = { index, checked ->
            viewModel.onAction(
                ScreenEvent.ClickSsnBackNumberAfterRegisterCheckbox(
                    index = index,
                    isAgree = checked,
                ),
            )
        },
        onClickGender = { index, gender ->
            viewModel.onAction(ScreenEvent.ClickGender(index, gender))
        },
        onClickNationalInfo = { index ->
            viewModel.onAction(ScreenEvent.ClickNationalInfo(index = index))
        },
    )

    // Keyed on the events flow instance, so collection restarts only if the view model exposes a
    // different flow. It runs for as long as the route is composed, and a new
    // NavigationEffectHandler is built for each effect received.
    LaunchedEffect(viewModel.events) {
        viewModel.events.collect { sideEffect ->
            NavigationEffectHandler(activity, snackBarController, listState, compatInterface).handleEffect(sideEffect)
        }
    }

    // All system back presses are intercepted while this route is composed. Leaving the screen is
    // up to the view model's handling of OnBackHandler.
    BackHandler {
        viewModel.onAction(ScreenEvent.OnBackHandler)
    }

    // Runs once each time the route enters composition. ON_RESUME below fires on every resume,
    // including the first one, so the first display sends both EnteredScreen and OnResume.
    LaunchedEffect(Unit) {
        viewModel.onAction(ScreenEvent.EnteredScreen)
    }

    // Sends OnResume every time the lifecycle reaches ON_RESUME, including returns from other
    // screens.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onAction(ScreenEvent.OnResume)
    }
}

// region components

@Composable
private fun OnboardingToolbar(onClickSkipButton: () -> Unit) {
    // Skip-only toolbar used during onboarding. The 56dp white row pushes its single action to the
    // end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(Color.White),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 48dp box gives the skip text a taller touch area than the text itself. Unlike the
        // other buttons here, it uses plain clickable, so it keeps the default press indication
        // and has no single-click guard.
        Box(
            modifier = Modifier
                .padding(end = 16.dp)
                .height(48.dp)
                .clickable { onClickSkipButton() },
        ) {
            // The underline comes from the <u> markup, which htmlToAnnotatedString turns into a
            // styled AnnotatedString.
            Text(
                text = "<u>건너뛰기</u>".htmlToAnnotatedString(),
                modifier = Modifier.align(Alignment.Center),
                style = AppTheme.typography.body2.copy(color = TertiaryTextColor),
            )
        }
    }
}

/**
 * One fixed 64dp by 52dp choice button. Background, border and text color each switch on selected,
 * and clicks go through singleClickable without a ripple.
 */
@Composable
private fun GenderSelector(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .width(64.dp)
            .height(52.dp)
            .background(if (selected) PrimaryLightColor else Color.White, RoundedCornerShape(10.dp))
            .border(1.dp, if (selected) PrimaryColor else BorderColor, RoundedCornerShape(10.dp))
            .singleClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            style = AppTheme.typography.body1.copy(
                color = if (selected) PrimaryTextColor else SecondaryTextColor,
            ),
        )
    }
}

/**
 * Shared error row of a fixed icon and caption text, used for the SSN and gender errors in the
 * cards.
 */
@Composable
private fun ErrorMessage(message: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // tint = Color.Unspecified keeps the drawable's own colors instead of applying the icon's
        // default tint.
        Icon(
            painter = painterResource(R.drawable.ic_error),
            contentDescription = "",
            modifier = Modifier
                .padding(4.dp)
                .size(14.dp),
            tint = Color.Unspecified,
        )
        Text(
            text = message,
            color = ErrorColor,
            style = AppTheme.typography.caption1,
        )
    }
}

/**
 * Static heading block rendered as the first list item. Only its top padding depends on type: 32dp
 * for family management, 16dp for onboarding.
 */
@Composable
private fun Header(type: FamilyAddType) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp),
    ) {
        Text(
            "가족의 정보를 입력해주세요.",
            modifier = Modifier.padding(
                top = when (type) {
                    FamilyAddType.FamilyManagement -> 32.dp
                    FamilyAddType.Onboarding -> 16.dp
                },
            ),
            style = AppTheme.typography.title1,
        )
        Column(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 20.dp)
                .background(PrimaryLightColor, RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 20.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(40.dp),
                )
                // The age limits in this notice are display text only. Nothing in these
                // composables checks ages against them.
                Text(
                    "만 18세 이하의 미성년 자녀와 만 65세 이상의 부모만 등록할 수 있습니다.",
                    style = AppTheme.typography.body2,
                )
            }
            Row(
                modifier = Modifier.padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_caution),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(40.dp),
                )
                Text(
                    "입력한 정보와 다른 경우 개인정보보호법에 위배되어 법적 책임이 발생할 수 있습니다.",
                    style = AppTheme.typography.body2,
                )
            }
        }
    }
}

/**
 * Builds the scrolling content as one LazyColumn: the header, one card per form, the add button,
 * then the consent section. The header occupies list position 0, so form i sits at lazy item i +
 * 1, for example the third form at item 3.
 */
@Composable
private fun FamilyCards(
    modifier: Modifier = Modifier,
    listState: LazyListState,
    type: FamilyAddType,
    forms: List<FamilyForm2>,
    isProxyReceptionChecked: Boolean,
    isProxyReceptionExpanded: Boolean,
    isCollectSsnChecked: Boolean,
    isCollectSsnExpanded: Boolean,
    showCollectSsnAgreement: Boolean,
    onClickAddFamilyButton: () -> Unit,
    onCheckedProxyReception: (Boolean) -> Unit,
    onCheckedCollectSsn: (Boolean) -> Unit,
    onToggleProxyReceptionExpanded: () -> Unit,
    onToggleCollectSsnExpanded: () -> Unit,
    onClickDeleteFamily: (index: Int) -> Unit,
    onChangedName: (index: Int, text: String) -> Unit,
    onChangedBirthdate: (index: Int, text: String) -> Unit,
    onClickSsnBackNumber: (index: Int) -> Unit,
    onClickSsnBackNumberAfterRegisterCheckbox: (index: Int, checked: Boolean) -> Unit,
    onClickGender: (index: Int, gender: Gender) -> Unit,
    onClickNationalInfo: (index: Int) -> Unit,
) {
    LazyColumn(
        modifier = modifier
            .semanticsLabel(viewId = "스크롤")
            .background(BackgroundColor),
        state = listState,
    ) {
        item {
            Header(type = type)
        }
        // Items are keyed only by position. After a delete, later forms shift up and their cards
        // are recomposed with the new index and form data.
        itemsIndexed(forms) { index, form ->
            FamilyCardContent(
                index = index,
                form = form,
                onClickDeleteFamily = onClickDeleteFamily,
                onChangedName = onChangedName,
                onChangedBirthdate = onChangedBirthdate,
                onClickSsnBackNumber = onClickSsnBackNumber,
                onClickSsnBackNumberAfterRegisterCheckbox = onClickSsnBackNumberAfterRegisterCheckbox,
                onClickGender = onClickGender,
                onClickNationalInfo = onClickNationalInfo,
            )
        }
        item {
            // AddFamilyButtonItem is rendered through renderItem with the current LazyItemScope,
            // and its click only reports onClickAddFamilyButton. The new card appears once the
            // forms list grows.
            AddFamilyButtonItem(onClick = onClickAddFamilyButton).renderItem(this)
        }
        item {
            // The arguments are positional and several are adjacent Booleans, so a wrong order
            // still compiles but wires the flags to the wrong agreement. Keep this order in step
            // with the ConsentSectionItem parameter list.
            ConsentSectionItem(
                isProxyReceptionChecked,
                isProxyReceptionExpanded,
                onCheckedProxyReception,
                onToggleProxyReceptionExpanded,
                showCollectSsnAgreement,
                isCollectSsnChecked,
                isCollectSsnExpanded,
                onCheckedCollectSsn,
                onToggleCollectSsnExpanded,
            ).renderItem(this)
        }
    }
}

// endregion components
