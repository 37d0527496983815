/*
 * Lays out a stateless Compose screen for picking users from a list, plus two dialogs that the
 * caller shows on its own. Every tap or dismissal is wrapped in a ReceptionUserIntentOrAction and
 * handed to a callback, and all state comes back in as parameters, so selection, dialog visibility
 * and checkbox state live with the caller. The only state read here is the snack bar's, taken from
 * LocalSnackBarController. The screen uses a ConstraintLayout: the scrolling list sits above a
 * pinned bottom button, and the snack bar is anchored just above that button.
 */
package app.reception.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.extension.semanticsDescription
import app.designsystem.compose.DDSButton
import app.designsystem.compose.DDSButtonStyle
import app.designsystem.compose.DDSDialog
import app.designsystem.compose.SnackBar
import app.reception.BottomButton
import app.reception.LocalSnackBarController
import app.reception.R
import coil.compose.AsyncImage
import coil.request.ImageRequest
import design.theme.AppColors
import design.theme.AppTheme

/**
 * 예약할 사용자들을 선택하는 화면
 */
@Composable
fun ReceptionUserScreen(
    userList: List<ReceptionUserState.UserItem>,
    isFirstViewCurrentPage: Boolean,
    isShownDialog: Boolean,
    onFirstViewCurrentPage: (ReceptionUserIntentOrAction) -> Unit,
    onItemClick: (ReceptionUserIntentOrAction) -> Unit,
    onClickAddFamily: (ReceptionUserIntentOrAction) -> Unit,
    onClickQuestionButton: (ReceptionUserIntentOrAction) -> Unit,
    onclickNextButton: (ReceptionUserIntentOrAction) -> Unit
) {
    // The controller comes from a composition local, so an ancestor must provide it. Its state
    // flow is collected with the lifecycle, which pauses collection while the lifecycle is below
    // STARTED.
    val snackBarController = LocalSnackBarController.current
    val snackBarState by snackBarController.state.collectAsStateWithLifecycle()

    ConstraintLayout(modifier = Modifier.fillMaxSize()
        .background(Color.White)
    ) {
        // The list, the bottom button and the snack bar are positioned only through these three
        // references. The list and the button are linked to each other, so each one's size depends
        // on the other's.
        val (userItemConstraint, bottomButtonConstraint, snackBarConstraint) = createRefs()

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .constrainAs(userItemConstraint) {
                    top.linkTo(parent.top)
                    bottom.linkTo(bottomButtonConstraint.top)
                    // With fillToConstraints, the list's height is exactly the gap between the
                    // parent top and the button top. Long lists scroll inside that gap instead of
                    // pushing the button off screen.
                    height = Dimension.fillToConstraints
                },
            contentPadding = PaddingValues(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header is a list item, not a fixed view, so it scrolls away together with the
            // users.
            item {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp)
                ) {
                    val (infoBoxConstraint, titleConstraint, questionButtonConstraint) = createRefs()

                    // 안내 박스는 isShownDialog 가 false 이면 숨김
                    Column(
                        modifier = Modifier
                            .constrainAs(infoBoxConstraint) {
                                top.linkTo(parent.top, margin = 24.dp)
                                // Gone, unlike Invisible, takes the box out of the layout. The
                                // title and the question button then use their goneMargin values
                                // in place of their normal margins.
                                visibility = if (isShownDialog) Visibility.Visible else Visibility.Gone
                            }
                            .fillMaxWidth()
                            .background(AppColors.InfoBackground, RoundedCornerShape(10.dp))
                            .padding(16.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.reception_user_info_title),
                            style = AppTheme.typography.subtitle
                        )
                        Text(
                            text = stringResource(R.string.reception_user_info_description),
                            style = AppTheme.typography.caption.copy(color = AppColors.InfoText)
                        )
                    }

                    Column(
                        modifier = Modifier
                            .constrainAs(titleConstraint) {
                                // When the box is visible, the title sits 26dp below it. When the
                                // box is gone, it collapses to the parent top and the title sits
                                // 32dp from the top. The question button uses 12dp and 18dp in
                                // those two cases, so it always starts 14dp above the title's top.
                                top.linkTo(infoBoxConstraint.bottom, margin = 26.dp, goneMargin = 32.dp)
                            }
                            .fillMaxWidth()
                    ) {
                        Text(
                            text = stringResource(R.string.reception_user_title),
                            style = AppTheme.typography.title
                        )
                        Text(
                            text = stringResource(R.string.reception_user_description),
                            modifier = Modifier.padding(top = 8.dp),
                            style = AppTheme.typography.label.copy(color = AppColors.SubText)
                        )
                    }

                    // The click only reports ClickQuestionButton. Whatever it opens is decided by
                    // the caller.
                    IconButton(
                        onClick = { onClickQuestionButton(ReceptionUserIntentOrAction.ClickQuestionButton) },
                        modifier = Modifier.constrainAs(questionButtonConstraint) {
                            top.linkTo(infoBoxConstraint.bottom, margin = 12.dp, goneMargin = 18.dp)
                            end.linkTo(parent.end)
                        }
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_question),
                            contentDescription = null
                        )
                    }
                }
            }

            // Keys must be unique, since LazyColumn rejects duplicate keys. Keying by userId keeps
            // each row's identity when the list is reordered or an item's selection changes.
            items(items = userList, key = { userItem -> userItem.userId }) { userItem ->
                UserItem(item = userItem, onItemClick = onItemClick)
            }

            // The add-family button is the last list item, so it appears after all users and
            // scrolls with them.
            item {
                DDSButton(
                    modifier = Modifier
                        .semanticsDescription(description = "\uac00\uc871\ucd94\uac00 \ubc84\ud2bc")
                        .padding(top = 4.dp),
                    text = stringResource(R.string.add_family),
                    enabled = true,
                    style = DDSButtonStyle.Line(),
                    onClick = { onClickAddFamily(ReceptionUserIntentOrAction.ClickAddFamily) }
                )
            }
        }

        // The button's top is linked to the list's bottom and its bottom to the parent, with its
        // own height wrapped. The button keeps its natural height, and the list receives
        // everything above it.
        BottomButton(
            modifier = Modifier
                .semanticsDescription(description = "\ub2e4\uc74c \ubc84\ud2bc")
                .constrainAs(bottomButtonConstraint) {
                    top.linkTo(userItemConstraint.bottom)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.wrapContent
                }
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp, bottom = 16.dp)
                .fillMaxWidth(),
            backgroundColor = if (isFirstViewCurrentPage) AppColors.NextButtonEnabled else AppColors.NextButtonDisabled,
            text = stringResource(R.string.next),
            enabled = isFirstViewCurrentPage,
            onClick = { onclickNextButton(ReceptionUserIntentOrAction.Click) }
        )

        // The snack bar is placed after the list, so it draws over the lower edge of the list,
        // just above the button. Dismissal goes straight to the controller, not through any of the
        // screen's callbacks.
        SnackBar(
            message = snackBarState.message,
            visible = snackBarState.visible,
            modifier = Modifier.constrainAs(snackBarConstraint) {
                bottom.linkTo(bottomButtonConstraint.top)
                height = Dimension.wrapContent
            },
            onDismiss = { snackBarController.dismiss() }
        )
    }

    // The effect exists only while the list is empty. Keys are compared with equals, and any two
    // empty lists are equal, so OnFirstViewSelf fires once each time the list becomes empty. If
    // items arrive before the effect runs, the effect leaves composition and is cancelled.
    if (userList.isEmpty()) {
        LaunchedEffect(userList) {
            onFirstViewCurrentPage(ReceptionUserIntentOrAction.OnFirstViewSelf)
        }
    }
}

/**
 * Draws one selectable user row. The row does not toggle itself; a click only reports
 * UserItemClick with the user's id, and the new look appears once the caller passes an item whose
 * isSelected has changed.
 */
@Composable
fun UserItem(
    item: ReceptionUserState.UserItem,
    onItemClick: (ReceptionUserIntentOrAction) -> Unit
) {
    Row(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = if (item.isSelected) AppColors.SelectedBorder else AppColors.Line,
                shape = RoundedCornerShape(8.dp)
            )
            .fillMaxWidth()
            .background(if (item.isSelected) AppColors.SelectedBackground else Color.White)
            .clickable {
                onItemClick(ReceptionUserIntentOrAction.UserItemClick(item.userId))
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same default image is shown while loading and when the load fails, so a missing or
        // broken profileImage still shows a picture. New images fade in over 100 ms.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(item.profileImage)
                .placeholder(item.defaultProfileImage)
                .error(item.defaultProfileImage)
                .crossfade(100)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 16.dp, top = 14.dp, bottom = 14.dp)
                .clip(CircleShape)
                .border(
                    width = 1.dp,
                    color = AppColors.Line,
                    shape = CircleShape
                )
                .background(Color.White)
                .size(48.dp),
            contentScale = ContentScale.Crop
        )

        // The name is the row's only text. The profile image has no content description, so this
        // is what screen readers announce for the row.
        Text(
            text = item.name,
            modifier = Modifier
                .padding(start = 12.dp)
                .semanticsDescription(description = "\uc9c4\ub8cc\ub300\uc0c1 \uc774\ub984")
        )

    }

}

/**
 * Shows the dialog as a checkbox plus a confirm text. The checked value is hoisted: a tap sends
 * OnCheckedChanged, and the box redraws only after the caller passes the new isChecked. Confirming
 * sends ClickSubmitText without the checked value, so the caller must read its own state.
 */
@Composable
fun NotAllowedMultipleReservationDialog(
    isChecked: Boolean,
    onCheckedChanged: (ReceptionUserIntentOrAction) -> Unit,
    onClickSubmitText: (ReceptionUserIntentOrAction) -> Unit,
    onDismissRequest: (ReceptionUserIntentOrAction) -> Unit
) {
    // Back presses and taps outside the card both go through onDismissRequest as OnDismissDialog,
    // an action separate from confirming.
    Dialog(
        onDismissRequest = { onDismissRequest(ReceptionUserIntentOrAction.OnDismissDialog) },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Text(
                text = stringResource(R.string.dialog_title),
                modifier = Modifier
                    .semanticsDescription(description = "\uac00\uc871 \uc608\uc57d \uc54c\ub9bc \uc5bc\ub7ff \ud0c0\uc774\ud2c0")
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                style = AppTheme.typography.title
            )

            Text(
                text = stringResource(R.string.dialog_body),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 24.dp),
                style = AppTheme.typography.body
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // toggleable wraps the image and the label together, so a tap on either flips the
                // value. It also exposes the pair as a checkbox role. onValueChange receives the
                // opposite of isChecked.
                Row(
                    modifier = Modifier
                        .padding(start = 24.dp)
                        .toggleable(
                            value = isChecked,
                            role = Role.Checkbox,
                            onValueChange = { checked ->
                                onCheckedChanged(ReceptionUserIntentOrAction.OnCheckedChanged(checked))
                            }
                        )
                ) {
                    Image(
                        painter = painterResource(if (isChecked) R.drawable.ic_checkbox_on else R.drawable.ic_checkbox_off),
                        contentDescription = null
                    )

                    Text(
                        text = stringResource(R.string.check_text),
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }

                // The padding order sets the touch area. The 8dp end padding lies outside the
                // clickable area, while the inner 10dp padding lies inside it, so the tap target
                // is wider than the word itself.
                Text(
                    text = stringResource(R.string.confirm),
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .clickable { onClickSubmitText(ReceptionUserIntentOrAction.ClickSubmitText) }
                        .semanticsDescription(description = "\uac00\uc871 \uc608\uc57d \uc54c\ub9bc \ud655\uc778 \ubc84\ud2bc")
                        .padding(10.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
            }
        }


    }

}

/**
 * Wraps DDSDialog with fixed text. The close button and the confirm button report two different
 * actions, ClickCloseDialog and ClickConfirmDialog, so the caller can tell closing apart from
 * confirming.
 */
@Composable
fun ReceptionTargetInfoDialog(
    onClickConfirmButton: (ReceptionUserIntentOrAction) -> Unit,
    onDismissRequest: (ReceptionUserIntentOrAction) -> Unit
) {
    DDSDialog(
        onCloseButtonClick = { onDismissRequest(ReceptionUserIntentOrAction.ClickCloseDialog) },
        cancelable = true,
        body = stringResource(R.string.description),
        confirmButtonText = stringResource(R.string.confirm),
        onConfirmButtonClick = { onClickConfirmButton(ReceptionUserIntentOrAction.ClickConfirmDialog) }
    )
}
