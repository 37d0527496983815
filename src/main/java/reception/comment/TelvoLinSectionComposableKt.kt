/*
 * Draws two Compose pieces: a modal bottom sheet that shows a unit's notice memo with cancel and
 * confirm buttons, and a rounded, clickable card that summarizes one item's state, subject,
 * symptoms and reason. Every way of closing the sheet first hides the sheet state in a coroutine,
 * and only when that job completes does it call the caller's callback. The card holds no state of
 * its own. The caller passes all text and flags, blank strings remove their rows, and isEmphasized
 * and isFocused choose the colors.
 */
package reception.comment

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.compose.extension.htmlToAnnotatedString
import app.compose.extension.singleClickable
import app.compose.extension.withViewIdSemantics
import app.designsystem.compose.DDSGrayButton
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSModalBottomSheet
import app.designsystem.compose.DDSYellowButton
import common.resource.R
import design.resource.R as DesignResourceR
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * Puts unitTitle in a centered header and memo in the body, and runs each callback only after the
 * sheet's hide call has ended.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TelvoLinMemo(
    unitTitle: String,
    memo: String,
    onClickConfirmButton: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // skipPartiallyExpanded = true opens the sheet straight to full height, so hide() moves it
    // from expanded to hidden with no half-open stop.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // hide() is a suspend call and click lambdas are not coroutines, so this scope, tied to the
    // composition, launches each hide.
    val coroutineScope = rememberCoroutineScope()
    DDSModalBottomSheet(
        onDismissRequest = {
            coroutineScope.launch {
                sheetState.hide()
            }.invokeOnCompletion {
                onDismissRequest.invoke()
            }
        },
        modifier = Modifier,
        sheetState = sheetState,
    ) {
        // navigationBarsPadding keeps the buttons above the system navigation bar.
        Column(
            modifier = Modifier
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header appends a fixed suffix to the title, so unitTitle "A" shows "A 공지사항".
            Text(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .withViewIdSemantics(viewId = "공지사항 타이틀"),
                text = "$unitTitle 공지사항",
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headline,
            )

            // A fixed label, left aligned, unlike the centered header above it.
            Text(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                text = "[진료실 공지]",
                style = AppTheme.typography.subtitle,
            )

            // The memo scrolls once it grows past 310dp.
            Text(
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 16.dp)
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .heightIn(max = 310.dp)
                    .verticalScroll(rememberScrollState()),
                text = memo,
                style = AppTheme.typography.body,
            )

            // Each button has weight(1f), so the two split the row's width equally with an 8dp gap
            // between them.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Cancel takes the same hide-then-dismiss path as a swipe or an outside tap, so
                // the caller cannot tell these three closes apart.
                DDSGrayButton(
                    modifier = Modifier
                        .withViewIdSemantics(viewId = "취소 버튼")
                        .padding(top = 8.dp, bottom = 16.dp)
                        .weight(1f),
                    text = "취소",
                    size = CheckBoxPadding.LargePadding(),
                    enabled = true,
                    onClick = {
                        coroutineScope.launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            onDismissRequest.invoke()
                        }
                    },
                )

                // Confirm hides the sheet the same way but then calls only onClickConfirmButton.
                // onDismissRequest does not run on this path.
                DDSYellowButton(
                    modifier = Modifier
                        .withViewIdSemantics(viewId = "확인 버튼")
                        .padding(top = 8.dp, bottom = 16.dp)
                        .weight(1f),
                    text = stringResource(R.string.confirm),
                    selected = true,
                    enabled = true,
                    size = CheckBoxPadding.LargePadding(),
                    onClick = {
                        coroutineScope.launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            onClickConfirmButton.invoke()
                        }
                    }
                )
            }
        }
    }
}

/**
 * A stateless card: the only interaction it reports is a click through onClickItem.
 */
@Composable
internal fun TelvoLinSectionItem(
    isCanceled: Boolean,
    unitTitle: String,
    stateMessage: String,
    subStateMessage: String,
    subject: String,
    symptomListText: String,
    reasonMessage: String,
    isEmphasized: Boolean,
    isFocused: Boolean,
    onClickItem: () -> Unit,
) {
    // Cases: not emphasized gives white whatever isFocused is; emphasized and focused gives
    // primary; emphasized and not focused gives white.
    val backgroundColor: Color = when {
        isEmphasized.not() -> AppColors.white
        isFocused -> AppColors.primary
        else -> Color.White
    }

    // When not emphasized, the white border matches the white background, so the card shows no
    // visible outline.
    val borderColor: Color = when {
        isEmphasized.not() -> AppColors.white
        isFocused -> AppColors.gray200
        else -> AppColors.gray300
    }

    // Order matters here. clip comes before background so the fill gets rounded corners.
    // singleClickable sits before the inner padding, so the whole card, padding included, takes
    // the touch. animateContentSize comes last, so it animates height changes when optional rows
    // appear or disappear.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .singleClickable { onClickItem() }
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Text colors depend only on isEmphasized. A focused card uses the same text colors as an
        // unfocused emphasized one.
        val titleFontColor: Color = if (isEmphasized) AppColors.black else AppColors.gray400
        val contentFontColor: Color = if (isEmphasized) AppColors.gray600 else AppColors.gray400
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // subjectRef holds the icon-and-title column, and stateRef holds the right-aligned
            // state column.
            val (subjectRef, stateRef) = createRefs()
            // The title stops where the state column starts, if there is a sub state message.
            val stateStartBarrier = createStartBarrier(stateRef)

            Column(
                modifier = Modifier.constrainAs(subjectRef) {
                    start.linkTo(parent.start)
                    // The title's end is tied to the barrier only when there is a sub state
                    // message; otherwise only its start and top are linked.
                    if (subStateMessage.isBlank().not()) {
                        end.linkTo(stateStartBarrier)
                    }
                    top.linkTo(parent.top)
                    // fillToConstraints sizes the title to the space between its linked edges
                    // instead of to its text.
                    width = Dimension.fillToConstraints
                },
                horizontalAlignment = Alignment.Start
            ) {
                // Canceled items get an icon above the title. Its contentDescription is null, so
                // accessibility services skip it.
                if (isCanceled) {
                    Image(
                        painter = painterResource(DesignResourceR.drawable.ic_canceled),
                        contentDescription = null,
                        modifier = Modifier.padding(bottom = 4.dp),
                    )
                }

                Text(
                    modifier = Modifier.withViewIdSemantics(viewId = "진료실명"),
                    text = unitTitle,
                    style = AppTheme.typography.headline.copy(color = titleFontColor),
                )
            }

            Column(
                modifier = Modifier.constrainAs(stateRef) {
                    // preferredWrapContent lets the state column take its text width, but no more
                    // than its constraints allow.
                    start.linkTo(stateStartBarrier)
                    end.linkTo(parent.end)
                    // Tied to the title's top, so both columns start on the same line.
                    top.linkTo(subjectRef.top)
                    width = Dimension.preferredWrapContent
                },
                horizontalAlignment = Alignment.End
            ) {
                // stateMessage is converted from HTML into styled text, while subStateMessage is
                // shown as plain text.
                Text(
                    text = stateMessage.htmlToAnnotatedString(),
                    style = AppTheme.typography.body.copy(color = contentFontColor),
                )

                if (subStateMessage.isBlank().not()) {
                    Text(
                        text = subStateMessage,
                        style = AppTheme.typography.body.copy(color = contentFontColor),
                    )
                }
            }
        }

        // The 18dp top padding stays even when subject and symptomListText are both blank, so the
        // empty column still adds 18dp below the header.
        Column(
            modifier = Modifier
                .padding(top = 18.dp)
        ) {
            // isBlank treats whitespace-only text as empty, so "  " shows no row.
            if (subject.isBlank().not()) {
                Text(
                    text = subject,
                    style = AppTheme.typography.body.copy(color = contentFontColor),
                )
            }

            if (symptomListText.isBlank().not()) {
                Text(
                    text = symptomListText,
                    style = AppTheme.typography.body.copy(color = contentFontColor),
                )
            }
        }

        // The divider and the reason text appear together or not at all, so a blank reason leaves
        // no stray divider.
        if (reasonMessage.isBlank().not()) {
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 16.dp),
                thickness = 1.dp,
                color = AppColors.gray300,
            )
            Text(
                text = reasonMessage,
                style = AppTheme.typography.body.copy(color = contentFontColor),
            )
        }
    }
}
