/*
 * Shows a child list with each relation application's status, a register button, an information
 * dialog and a reject sheet, all driven by StatusViewModel. The screen reads three separate slices
 * of the view model's state flow: children, dialog info and the unidentified flag. Each ChildItem
 * picks its image from the seventh character of the child's number, and its icon and colour from
 * the ChildStatus whose krStatus equals the status text. Clicks and dismissals only call view
 * model methods. The screen acts on the resulting Navigation effects by finishing the activity,
 * starting another one or opening my page.
 */
package app.ui.relation

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chart.UserNavigationCompat as ChartNavigation
import relation.contents.AdditionalRelationButton as RegisterButton
import app.family.register.ChildRegisterContract.Navigation
import app.family.register.ChildRegisterContract.State.Child.ChildStatus
import app.family.register.ChildRegisterContract.State.Dialog as DialogInfo
import app.designsystem.R
import app.designsystem.compose.TitleDescriptionSingleButtonDDSDialog
import app.compose.extension.singleClickable
import app.navigation5.NavigationIntents as NavIntents
import app.fentanix.rejectSheet
import design.theme.AppColors.success as AcceptedColor
import design.theme.AppTheme
import design.theme.AppColors.LineColor
import design.theme.AppColors.secondaryText as PendingColor
import design.theme.AppColors.error as RejectedColor
import app.click.findActivity
import app.flags2.StatusViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

// Seventh digits for which ChildItem shows R.drawable.img_child_boy
private val highlightIndices = listOf(1, 5, 3, 7)

@Composable
private fun ChildItem(
    modifier: Modifier = Modifier,
    name: String,
    socialSecurityNumber: String,
    status: String,
    onSelect: (String) -> Unit
) {
    // One interaction source is shared by singleClickable and collectIsPressedAsState, so the
    // press state read here is the press of the clickable row.
    val interactionSource = remember { MutableInteractionSource() }

    val isPressed by interactionSource
        .collectIsPressedAsState()

    // The value is applied as scaleX and scaleY in graphicsLayer, so a pressed row shrinks to 80%
    // and springs back to full size on release.
    val alpha by animateFloatAsState(if (isPressed) 0.8f else 1f, label = "")

    // Seventh character of the number, read as a digit
    val highlightColor by remember(socialSecurityNumber) {
        // The number needs at least seven characters with a digit at index 6, or first() or
        // digitToInt() throws; for "1234567890123", drop(6) leaves "7890123", the digit is 7, and
        // the boy image is shown.
        val birthNumber = socialSecurityNumber
            .drop(6)
            .first()
            .digitToInt()

        // Keyed on the number, so the digit is parsed again only when the number changes.
        mutableIntStateOf(birthNumber)
    }

    // The status text is matched to an entry by its krStatus; any text with no match is treated as
    // PENDING, including an empty one.
    val highlight by remember(status) {
        mutableStateOf(
            value = ChildStatus.entries.firstOrNull { it.krStatus == status }
                ?: ChildStatus.PENDING
        )
    }

    Row(
        modifier = modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .singleClickable(interactionSource, null) {
                // Only the status text is passed back, not the child's name or number.
                onSelect(status)
            }
            .graphicsLayer(scaleX = alpha, scaleY = alpha)
            .border(1.dp, LineColor, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the image and name take the space the status row leaves, and a long name
        // is ellipsized on one line.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = if (highlightIndices.contains(highlightColor)) {
                    painterResource(R.drawable.img_child_boy)
                } else {
                    painterResource(R.drawable.img_child_girl)
                },
                contentDescription = "",
                modifier = Modifier.size(48.dp)
            )
            Text(
                text = name,
                modifier = Modifier.padding(end = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.title
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A pending status shows no icon, only the text in the pending colour.
            if (highlight != ChildStatus.PENDING) {
                Image(
                    painter = when (highlight) {
                        ChildStatus.ACCEPTED -> painterResource(R.drawable.ic_status_accepted)
                        // UNIDENTIFIED gets the same icon as REJECTED.
                        ChildStatus.REJECTED, ChildStatus.UNIDENTIFIED -> painterResource(R.drawable.ic_status_rejected)
                        else -> painterResource(android.R.color.transparent)
                    },
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(16.dp)
                )
            }
            Text(
                text = status,
                style = AppTheme.typography.body.copy(
                    color = when (highlight) {
                        // This when has no else, so it covers every ChildStatus entry; a new entry
                        // will not compile until it is given a colour here.
                        ChildStatus.ACCEPTED -> AcceptedColor
                        ChildStatus.REJECTED, ChildStatus.UNIDENTIFIED -> RejectedColor
                        ChildStatus.PENDING -> PendingColor
                    }
                )
            )
        }
    }
}

/**
 * The bar holds only a back arrow, and onCancel is the whole of its behaviour.
 */
@Composable
private fun Toolbar(modifier: Modifier = Modifier, onCancel: () -> Unit) {
    Row(modifier = modifier.fillMaxWidth()) {
        IconButton(onClick = onCancel) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null
            )
        }
    }
}

// -----------------------------------------------------------------------------
// Screen composable
// -----------------------------------------------------------------------------
@Composable
fun RelationApplicationScreen(
    modifier: Modifier = Modifier,
    viewModel: StatusViewModel = viewModel(),
    childScheduleCareNavigation: NavIntents,
    userNavigationCompat: ChartNavigation
) {
    val context: Context = LocalContext.current
    // The hosting activity is needed because the navigation effects below finish it or start other
    // activities from it.
    val activity: Activity = context.findActivity()
    // Effects are collected in this scope, so collection stops when the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Until the first state arrives, an empty list, a default DialogInfo and false are shown.
    val children by viewModel.state
        .map { it.children }
        .collectAsStateWithLifecycle(initialValue = emptyList())

    val dialogInfo by viewModel.state
        .map { it.showDialog }
        .collectAsStateWithLifecycle(initialValue = DialogInfo())

    val showRelationUnidentified by viewModel.state
        .map { it.showRelationUnidentified }
        .collectAsStateWithLifecycle(initialValue = false)

    // The toolbar back arrow calls onSubmit, the same method the system back handler calls.
    Scaffold(
        topBar = { Toolbar(onCancel = viewModel::onSubmit) }
    ) { padding ->
        LazyColumn(
            modifier = modifier.padding(padding),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title and register button use fixed keys, while child rows are keyed by position
            // because items gets no key.
            item(key = "infant_relation_application_record_title") {
                Text(text = stringResource(R.string.infant_relation_application_record_title))
            }

            items(children) { child ->
                ChildItem(
                    name = child.name,
                    socialSecurityNumber = child.socialSecurityNumber,
                    status = child.status,
                    onSelect = viewModel::onStatusChanged
                )
            }

            // Tapping register only calls onStart; any navigation that follows comes through
            // effectsFlow.
            item(key = "infant_relation_application_register") {
                RegisterButton(onClickButton = viewModel::onStart)
            }
        }
        if (dialogInfo.visible) {
            // The dialog cannot be cancelled, and dismiss and confirm share one handler, so every
            // way of closing it goes through onCancel.
            TitleDescriptionSingleButtonDDSDialog(
                onDismissRequest = viewModel::onCancel, dismissible = false, title = dialogInfo.title,
                description = dialogInfo.message, submitText = "확인",
                onClickSubmitText = viewModel::onCancel
            )
        }
        // Dismissing the reject sheet asks the view model to refresh.
        if (showRelationUnidentified) {
            rejectSheet(onDismissRequest = viewModel::onRefresh)
        }
    }

    // A Unit key runs onLoad once each time the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLoad()
    }

    // The collector is launched into scope, so it outlives this effect and ends only when the
    // composition scope is cancelled.
    LaunchedEffect(viewModel.effectsFlow) {
        viewModel.effectsFlow
            .onEach { action ->
                when (action) {
                    is Navigation.NaviToBack -> {
                        // Going back closes this activity rather than popping a destination.
                        activity.finish()
                    }

                    is Navigation.NaviToRegisterInfant -> {
                        // The register screen is started with the type and flow from the effect,
                        // then this activity is finished so it is not left behind in the back
                        // stack.
                        activity.startActivity(
                            childScheduleCareNavigation.getInfantParentRelationIntent(
                                action.type,
                                action.flow
                            )
                        )
                        activity.finish()
                    }

                    is Navigation.NaviToMyPage -> {
                        // My page is opened without finishing this activity.
                        userNavigationCompat.navigateToMyPage()
                    }
                }
            }
            .launchIn(scope)
    }

    // System back is routed to onSubmit instead of closing the screen directly, so the view model
    // decides what happens next.
    BackHandler {
        viewModel.onSubmit()
    }
}
