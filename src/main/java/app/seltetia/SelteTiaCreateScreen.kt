/*
 * Builds the review-creation screen: a good/bad choice, then keyword chips and a free-text
 * comment, with a submit button pinned at the bottom. SelteTiaCreateRoute maps each field of the
 * view model's state flow into its own Compose state, shows the dialogs that state asks for, and
 * passes plain values and callbacks to the stateless ReviewCreateContent. Every user input becomes
 * a SatisfactionAction sent to handleAction, and one-off events from viewModel.events either show
 * a snackbar or finish the Activity. The keyword and comment section shows only once the state
 * reports that a type is chosen. One ScrollState is shared down to the comment field so it can
 * auto-scroll.
 */
package app.seltetia

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valdevio.dallalia.shared.enumeration.SatisfactionType
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.SelectionState
import app.designsystem.compose.TitleDescriptionSingleButtonDDSDialog
import app.designsystem.compose.OnlyDescriptionDoubleButtonDDSDialog
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.SnackBar
import app.designsystem.compose.DDSYellowButton
import app.designsystem.compose.ToolbarWithBackButton
import app.click.dpToPx
import kotlinx.coroutines.flow.map
import resource.R
import app.core.SnackBarController
import app.core.SnackBarState
import design.theme.AppColors
import design.theme.AppTheme
import app.compose.extension.clearFocusOnChange
import app.compose.extension.htmlToAnnotatedString
import app.compose.extension.singleClickable

/**
 * Connects the view model to the UI. State flows down as separate collected values, and every
 * callback goes back up as a SatisfactionAction, so this function holds no screen state of its own
 * apart from the snackbar controller.
 */
@Composable
fun SelteTiaCreateRoute(viewModel: SatisfactionViewModel = viewModel()) {
    // The controller is remembered so the same instance, and whatever snackbar it is showing,
    // survives recomposition. Its state is collected with the lifecycle, so collection pauses
    // while the screen is below STARTED.
    val _snackbarController = remember { SnackBarController() }
    val context = LocalContext.current
    val _snackbarEvent = _snackbarController.state.collectAsStateWithLifecycle()
    // Each field is collected on its own. The initial values are shown until state first emits.
    val title by viewModel.state.map { it.title }.collectAsStateWithLifecycle(initialValue = "")
    val satisfactionType by viewModel.state.map { it.satisfactionType }
        .collectAsStateWithLifecycle(initialValue = SatisfactionType.DEFAULT)
    // The question text also keys the auto-scroll effect in DetailInfoContent, so a change here
    // triggers another scroll.
    val detailTitle by viewModel.state.map { it.getSatisfactionQuestion() }.collectAsStateWithLifecycle(initialValue = "")
    val satisfactionItems by viewModel.state.map { it.satisfactionList }
        .collectAsStateWithLifecycle(initialValue = emptyList())
    val comment by viewModel.state.map { it.comment }.collectAsStateWithLifecycle(initialValue = "")
    val commentPlaceholder by viewModel.state.map { it.getCommentPlaceholder() }
        .collectAsStateWithLifecycle(initialValue = "")
    // Passed on as restrictedState, and only this flag decides whether the keyword and comment
    // section is composed.
    val isDetailVisible by viewModel.state.map { it.hasSatisfactionType }.collectAsStateWithLifecycle(initialValue = false)
    // The submit button's look comes only from this state; the button still calls onSubmit in any
    // state, and the view model decides what Submit does.
    val buttonState by viewModel.state.map { it.isRegisterButtonState }
        .collectAsStateWithLifecycle(initialValue = SelectionState.UNSELECTED)
    val isLoading by viewModel.state.map { it.isLoading }.collectAsStateWithLifecycle(initialValue = false)
    val isConfirmDialogVisible by viewModel.state.map { it.isShowConfirmExitDialog }
        .collectAsStateWithLifecycle(initialValue = false)
    val isRegisteredDialogVisible by viewModel.state.map { it.isShowRegisterSuccessDialog }
        .collectAsStateWithLifecycle(initialValue = false)
    // Starts as RestrictedKeywordsState.EMPTY, so the keyword dialog stays hidden until the view
    // model sets visible.
    val errorState by viewModel.state.map { it.restrictedKeywordsDialogState }
        .collectAsStateWithLifecycle(initialValue = RestrictedKeywordsState.EMPTY)

    // The loading indicator and the dialogs below are driven purely by state flags, so each one
    // disappears only when the view model clears its flag.
    if (isLoading) {
        DDSLoading()
    }
    // onDismissRequest does nothing and dismissible is false, so the only way out is one of the
    // two buttons, ConfirmExit or ConfirmExitDismiss.
    if (isConfirmDialogVisible) {
        OnlyDescriptionDoubleButtonDDSDialog(
            onDismissRequest = {},
            dismissible = false,
            description = "리뷰 작성을 그만하시겠습니까?\n작성 중인 리뷰는 저장되지 않습니다.",
            cancelText = "나가기",
            onClickCancelText = { viewModel.handleAction(SatisfactionAction.ConfirmExit) },
            submitText = "계속 리뷰 작성",
            onClickSubmitText = { viewModel.handleAction(SatisfactionAction.ConfirmExitDismiss) }
        )
    }
    // Also not dismissible; only the submit button sends RegisterSuccessDismiss, and the view
    // model decides what follows.
    if (isRegisteredDialogVisible) {
        TitleDescriptionSingleButtonDDSDialog(
            onDismissRequest = {},
            dismissible = false,
            title = "리뷰가 등록되었습니다.",
            description = "진료내역 > 리뷰 관리를 통해 의견을 수정하거나 리뷰를 삭제할 수 있습니다.",
            submitText = "확인",
            onClickSubmitText = { viewModel.handleAction(SatisfactionAction.RegisterSuccessDismiss) }
        )
    }
    // errorState.keywords is shown as it is. Closing sends RestrictedKeywordsDismiss, which is
    // expected to clear visible.
    if (errorState.visible) {
        RestrictedKeywordsDialog(
            keyword = errorState.keywords,
            onDismiss = { viewModel.handleAction(SatisfactionAction.RestrictedKeywordsDismiss) }
        )
    }
    // The toolbar back arrow sends Back, while the system back press below sends Close, so the two
    // back paths reach the view model as different actions.
    ReviewCreateContent(
        snackbarState = _snackbarEvent.value,
        title = title,
        satisfactionState = satisfactionType,
        restrictedState = isDetailVisible,
        detailTitle = detailTitle,
        satisfactionItems = satisfactionItems,
        comment = comment,
        commentPlaceholder = commentPlaceholder,
        buttonState = buttonState,
        onSnackbarDismiss = { _snackbarController.dismiss() },
        onBack = { viewModel.handleAction(SatisfactionAction.Back) },
        onSatisfactionSelected = { viewModel.handleAction(SatisfactionAction.SelectSatisfactionType(it)) },
        onItemSelected = { viewModel.handleAction(SatisfactionAction.ToggleSatisfaction(it)) },
        onCommentChanged = { viewModel.handleAction(SatisfactionAction.CommentChanged(it)) },
        onSubmit = { viewModel.handleAction(SatisfactionAction.Submit) }
    )
    // Keyed on the events flow, so collection restarts only if the view model exposes a different
    // flow object. Events that arrive while no collector is active are handled however that flow
    // is built.
    LaunchedEffect(viewModel.events) {
        // Finish only works when the composition's context is an Activity; otherwise the safe cast
        // yields null and nothing happens. Any other event type is ignored.
        viewModel.events.collect { sideEffect ->
            when (sideEffect) {
                is SatisfactionEvent.UiEvent.ShowSnackBar -> _snackbarController.showSnackBar(sideEffect.message)
                is SatisfactionEvent.UiEvent.Finish -> (context as? Activity)?.finish()
                else -> Unit
            }
        }
    }
    // Runs once each time the route enters composition, not on every recomposition, asking the
    // view model to load the title.
    LaunchedEffect(Unit) {
        viewModel.handleAction(SatisfactionAction.LoadTitle)
    }
    // Takes over the system back press, so the screen is not popped directly; the view model gets
    // Close and decides whether to show the exit dialog or finish.
    BackHandler {
        viewModel.handleAction(SatisfactionAction.Close)
    }
    // Sends Screen on every resume, including the first one after creation and each return from
    // the background.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.handleAction(SatisfactionAction.Screen)
    }
}

/**
 * Stateless layout: everything it shows comes in as parameters and every interaction goes out
 * through a callback, so it can be previewed or tested without a view model.
 */
@Composable
fun ReviewCreateContent(
    snackbarState: SnackBarState,
    title: String,
    satisfactionState: SatisfactionType,
    restrictedState: Boolean,
    detailTitle: String,
    satisfactionItems: List<Satisfaction>,
    comment: String,
    commentPlaceholder: String,
    buttonState: SelectionState,
    onSnackbarDismiss: () -> Unit,
    onBack: () -> Unit,
    onSatisfactionSelected: (SatisfactionType) -> Unit,
    onItemSelected : (Satisfaction) -> Unit,
    onCommentChanged: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()

    // clearFocusOnChange is applied at the root with the shared focus manager, so focus handling
    // covers the whole screen, including the comment field.
    Scaffold(
        modifier = Modifier.fillMaxWidth().clearFocusOnChange(focusManager),
        topBar = { ToolbarWithBackButton(title = "방문 병원 리뷰", clickBackButton = onBack) }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxWidth()) {
            // weight(1f) gives this scrolling column all the height left after the snackbar and
            // button, which keeps those two pinned at the bottom. imePadding lets the content
            // scroll above the keyboard.
            Column(modifier = Modifier.fillMaxWidth().weight(1f).imePadding().verticalScroll(scrollState)) {
                CreateReviewInfo()
                SatisfactionContent(
                    title = title,
                    satisfactionType = satisfactionState,
                    onSelected = onSatisfactionSelected
                )
                // The detail section is composed only while restrictedState is true. Removing it
                // drops its effects and the comment field's remembered focus and height.
                if (restrictedState) {
                    DetailInfoContent(
                        scrollState,
                        detailTitle,
                        satisfactionItems,
                        comment,
                        commentPlaceholder,
                        onItemSelected,
                        onCommentChanged
                    )
                }
            }
            // Placed outside the scrolling area, so the snackbar stays visible wherever the
            // content is scrolled.
            SnackBar(snackbarState.message, snackbarState.visible, onDismiss = onSnackbarDismiss)
            // The view model decides what a tap does in each state.
            DDSYellowButton(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                text = "등록",
                state = buttonState,
                size = CheckBoxPadding.LargePadding(),
                onClick = { onSubmit() }
            )
        }
    }
}

/**
 * A fixed notice header followed by two stacked dividers (1dp and 4dp) that together form a
 * thicker separator.
 */
@Composable
private fun CreateReviewInfo() {
    Column {
        Text(
            text = "<b>리뷰를 등록하면 의견만 수정</b>할 수 있고, 선택한 키워드는 바꿀 수 없습니다.".htmlToAnnotatedString(),
            modifier = Modifier.padding(16.dp),
            color = AppColors.textPrimary,
            style = AppTheme.typography.body2
        )
        // The bold tag in the notice string is passed through htmlToAnnotatedString for styling.
        HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
        HorizontalDivider(thickness = 4.dp, color = AppColors.backgroundGray)
    }
}

/**
 * Shows the keyword text and a single confirm button. Because both dismiss properties are off and
 * onDismissRequest is empty, visibility depends entirely on the caller's state.
 */
@Composable
private fun RestrictedKeywordsDialog(
    keyword: String,
    onDismiss: () -> Unit
) {
    // Closed only through the confirm action, not by back press or outside taps
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Card(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(keyword)
                TextButton(onClick = onDismiss) {
                    Text("확인")
                }
            }
        }
    }
}

/**
 * Holds no selection state itself: the highlight follows satisfactionType from the caller, so a
 * tap changes the look only after the view model updates the type.
 */
@Composable
private fun SatisfactionContent(
    title: String,
    satisfactionType: SatisfactionType,
    onSelected: (SatisfactionType) -> Unit
) {
    Column(modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 40.dp).fillMaxWidth()) {
        Text(title, style = AppTheme.typography.headline)
        // The two options are centred with a fixed 64dp gap between them.
        Row(modifier = Modifier.fillMaxWidth().padding(top = 40.dp), horizontalArrangement = Arrangement.Center) {
            BadSatisfaction(satisfactionType) { onSelected(it) }
            Spacer(modifier = Modifier.width(64.dp))
            GoodSatisfaction(satisfactionType) { onSelected(it) }
        }
    }
}

/**
 * Selected means the current type equals BAD. The circle then gets a filled background and the
 * icon keeps its own colours; otherwise the circle gets a border and the icon is tinted with
 * AppColors.line.
 */
@Composable
private fun BadSatisfaction(satisfactionType: SatisfactionType, onSelected: (SatisfactionType) -> Unit) {
    val isSelected = satisfactionType == SatisfactionType.BAD
    val modifier = if (isSelected) {
        Modifier.background(Color(0xFFFFE5E9), CircleShape).clip(CircleShape)
    } else {
        Modifier.border(1.dp, AppColors.line, CircleShape).clip(CircleShape)
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // indication is null, so a tap shows no ripple. The tap always reports BAD, even when BAD
        // is already selected; the view model handles repeats.
        Box(modifier = modifier.size(72.dp).singleClickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onSelected(SatisfactionType.BAD) }) {
            Image(
                painter = painterResource(id = R.drawable.ic_emoji_thumbs_down),
                contentDescription = "아쉬웠어요",
                modifier = Modifier.align(Alignment.Center),
                colorFilter = if (isSelected) null else ColorFilter.tint(AppColors.line)
            )
        }
        Text("아쉬웠어요", modifier = Modifier.padding(top = 8.dp), style = AppTheme.typography.subtitle1)
    }
}

/**
 * A keyword chip whose look comes only from item.isSelected. A tap reports the whole item, and the
 * toggle itself happens in the view model through ToggleSatisfaction.
 */
@Composable
private fun satisfactionItem(item: Satisfaction, onSelected: (Satisfaction) -> Unit) {
    // Both branches set the same height, shape, clip and click handler; only the border and
    // background colours depend on selection.
    val modifier = if (item.isSelected) {
        Modifier
            .height(40.dp)
            .border(1.dp, AppColors.primary, RoundedCornerShape(4.dp))
            .background(AppColors.primaryLight, RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp))
            .singleClickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onSelected(item) }
    } else {
        Modifier
            .height(40.dp)
            .border(1.dp, AppColors.lineLight, RoundedCornerShape(4.dp))
            .background(Color.White, RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp))
            .singleClickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onSelected(item) }
    }
    Box(modifier = modifier) {
        Text(
            text = item.text,
            modifier = Modifier.padding(horizontal = 10.dp).align(Alignment.Center),
            style = AppTheme.typography.body1
        )
    }
}

/**
 * Text input with a placeholder drawn under the inner field while the comment is empty. It records
 * its own height while focused and scrolls the shared ScrollState when that height changes.
 */
@Composable
private fun commentInputField(
    scrollState: ScrollState,
    comment: String,
    placeholder: String,
    onCommentChanged: (String) -> Unit
) {
    // Despite its name, this holds a Boolean: whether the field currently has focus. It drives the
    // border colour and gates the height tracking.
    val focusRequester = remember { mutableStateOf(false) }
    // Starts at 0, and onSizeChanged updates it only while focused, so growth before the field is
    // focused never triggers a scroll.
    val textFieldHeight = remember { mutableIntStateOf(0) }
    val textStyle = AppTheme.typography.body3
    BasicTextField(
        value = comment,
        onValueChange = { onCommentChanged(it) },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 180.dp)
            .padding(top = 20.dp, bottom = 30.dp)
            .border(
                1.dp,
                if (focusRequester.value) AppColors.textPrimary else AppColors.line,
                RoundedCornerShape(10.dp)
            )
            .onFocusChanged { focusRequester.value = it.isFocused }
            .onSizeChanged {
                // Size changes are ignored while unfocused, so a layout pass with no active
                // editing does not move the scroll position.
                if (focusRequester.value) {
                    textFieldHeight.intValue = it.height
                }
            },
        textStyle = textStyle,
        decorationBox = { innerTextField ->
            Box(modifier = Modifier.padding(16.dp)) {
                // The placeholder and the inner field share one Box, so the placeholder shows
                // underneath the cursor until the first character is typed.
                if (comment.isEmpty()) {
                    Text(text = placeholder, color = AppColors.textSecondary, style = textStyle)
                }
                innerTextField()
            }
        }
    )
    // Keep the growing field in view while it is being edited
    LaunchedEffect(textFieldHeight.intValue) {
        // The target is the current offset plus the full field height, not just the growth. For
        // example, a value of 500 px and a height of 600 px gives a target of 1100 px; ScrollState
        // clamps the result to its maximum, which usually lands at the bottom. The first run, with
        // a height of 0, scrolls to the current value and so does not move.
        scrollState.scrollTo(scrollState.value + textFieldHeight.intValue)
    }
}

/**
 * Shown after a type is chosen: the question, a range hint, a wrapping set of keyword chips, then
 * the comment field. It shares the parent's ScrollState so it can scroll itself into view.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DetailInfoContent(
    scrollState: ScrollState,
    title: String,
    items: List<Satisfaction>,
    comment: String,
    placeholder: String,
    onItemSelected: (Satisfaction) -> Unit,
    onCommentChanged: (String) -> Unit
) {
    HorizontalDivider(thickness = 10.dp, color = AppColors.backgroundGray)
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Text(text = title, modifier = Modifier.padding(top = 40.dp), style = AppTheme.typography.title)
        // The range is only shown as text here; nothing in this function limits how many chips can
        // be selected.
        Text(
            text = "1개~3개",
            modifier = Modifier.padding(top = 4.dp),
            color = AppColors.textSecondary,
            style = AppTheme.typography.body1
        )
        FlowRow(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Chips wrap onto new rows with 8dp spacing in both directions, in list order.
            items.forEach { satisfaction ->
                satisfactionItem(satisfaction, onItemSelected)
            }
        }
        Text(
            text = "병원에 전하고 싶은 말이 있나요?",
            modifier = Modifier.padding(top = 40.dp),
            style = AppTheme.typography.title
        )
        Text(
            text = "따뜻한 후기는 병원의 선생님들에게 큰 힘이 됩니다.",
            modifier = Modifier.padding(top = 4.dp),
            style = AppTheme.typography.body1
        )
        commentInputField(scrollState, comment, placeholder, onCommentChanged)
    }
    // Runs when this section first enters composition and again whenever the question title
    // changes. It animates to a fixed offset converted with dpToPx, and the scroll state clamps
    // that offset if the content is shorter.
    LaunchedEffect(title) {
        scrollState.animateScrollTo(360.dpToPx())
    }
}

/**
 * Mirrors BadSatisfaction with GOOD, its own selected background colour and the thumbs-up icon; an
 * unselected option again gets a border and a tinted icon.
 */
@Composable
private fun GoodSatisfaction(satisfactionType: SatisfactionType, onSelected: (SatisfactionType) -> Unit) {
    val isSelected = satisfactionType == SatisfactionType.GOOD
    val modifier = if (isSelected) {
        Modifier.background(Color(0xFFE1F6C4), CircleShape).clip(CircleShape)
    } else {
        Modifier.border(1.dp, AppColors.line, CircleShape).clip(CircleShape)
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Always reports GOOD on tap, with no ripple because indication is null.
        Box(modifier = modifier.size(72.dp).singleClickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onSelected(SatisfactionType.GOOD) }) {
            Image(
                painter = painterResource(id = R.drawable.ic_emoji_thumbs_up),
                contentDescription = "좋았어요",
                modifier = Modifier.align(Alignment.Center),
                colorFilter = if (isSelected) null else ColorFilter.tint(AppColors.line)
            )
        }
        Text("좋았어요", modifier = Modifier.padding(top = 8.dp), style = AppTheme.typography.subtitle1)
    }
}
