/*
 * Shows the senior-member reception step: the selected user's info, a membership card with a
 * subscribe button, a Next button fixed at the bottom, and a snackbar above it. The screen holds
 * no reception state of its own. It renders the values the caller passes in and reports every tap
 * as a ReceptionIntent through the matching callback. The only state it reads directly is the
 * snackbar state from the controller in the composition local. On first composition with no
 * selected user, it emits FirstViewCurrentPage so the caller can load the user list.
 */
package app.reception.user

import F7.singleClickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.designsystem.compose.ButtonSize
import app.designsystem.compose.DDSButton
import app.designsystem.compose.DDSToggleYellowButton
import app.designsystem.compose.SnackBar
import design.theme.AppTheme
import design.theme.CardBackgroundColor
import design.theme.SubTextColor
import reception4.LocalSnackBarController

@Composable
fun ReceptionSeniorUserScreen(
    selectedUser: ReceptionUserState.UserItem?,
    enabledNext: Boolean,
    onFirstViewCurrentPage: (ReceptionIntent) -> Unit,
    onItemClick: (ReceptionUserState.UserItem) -> Unit,
    onClickSubscribeMembership: (ReceptionIntent) -> Unit,
    onclickNextButton: (ReceptionIntent) -> Unit,
) {
    // The controller comes from a composition local, so this screen shares it with whatever
    // provided it; dismissing here updates that shared controller.
    val snackBarController = LocalSnackBarController.current
    // Collection pauses while the lifecycle is below STARTED, and any change to message or
    // visibility recomposes the snackbar.
    val snackBarStateValue by snackBarController.stateFlow.collectAsStateWithLifecycle()

    ConstraintLayout(
        Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        // The refs are used by position, not by name: the first is the scrolling content, the
        // second the Next button, the third the snackbar.
        val (PaddingVertical, ReservationBottom, CheckSection) = createRefs()

        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, top = 32.dp, end = 16.dp)
                .constrainAs(PaddingVertical) {
                    // Pinning the top to the parent and the bottom to the button's top means the
                    // column fills exactly the space left above the button.
                    top.linkTo(parent.top)
                    bottom.linkTo(ReservationBottom.top)
                    // fillToConstraints bounds the column's height, so long content scrolls inside
                    // it instead of pushing the button off screen.
                    height = Dimension.fillToConstraints
                },
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(text = "진료대상", style = AppTheme.typography.title)
            Text(
                text = "만 65세 이상 회원님은 멤버십을 구독하지 않아도 접수∙예약을 이용하실 수 있어요!",
                style = AppTheme.typography.body,
            )
            // With a null user this section is simply omitted, and the effect at the end of the
            // screen requests the first load instead.
            selectedUser?.let {
                ReceptionSeniorUserInfoSection(
                    userItem = it,
                    onUserSelected = onItemClick,
                )
            }

            Column(
                Modifier
                    .fillMaxWidth()
                    .background(CardBackgroundColor, RoundedCornerShape(8.dp))
                    .padding(horizontal = 20.dp, vertical = 24.dp),
            ) {
                Text(
                    text = "가족 대리 접수・예약하려면?", style = AppTheme.typography.subtitle
                )

                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "만 19세 미만 자녀 및 만 65세 이상 가족을 대리 접수∙예약 하려면 멤버십을 구독해주세요!",
                    style = AppTheme.typography.caption.copy(color = SubTextColor),
                )
                Spacer(modifier = Modifier.height(18.dp))
                // This button is always enabled, and every tap emits ClickSubscribeMembership
                // whatever the selection is.
                DDSButton(
                    text = "멤버십 구독",
                    enabled = true,
                    size = ButtonSize.Small(),
                    onClick = { onClickSubscribeMembership(ReceptionIntent.ClickSubscribeMembership) },
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
                Spacer(modifier = Modifier.height(20.dp))
                Image(
                    painter = painterResource(id = p4.R.drawable.img_membership_card),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
            }
        }
        // Its enabled state is driven only by the caller's enabledNext; this screen applies no
        // check of its own.
        DDSToggleYellowButton(
            text = stringResource(id = t8.R.string.next),
            enabled = enabledNext,
            size = ButtonSize.Large(),
            onClick = { onclickNextButton(ReceptionIntent.ClickNextButton) },
            modifier = Modifier
                .singleClickable(role = "다음 버튼")
                .constrainAs(ReservationBottom) {
                    // The button's height wraps its content, and the column above takes whatever
                    // height is left.
                    top.linkTo(PaddingVertical.bottom)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.wrapContent
                }
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp, bottom = 16.dp)
                .fillMaxWidth(),
        )

        SnackBar(
            message = snackBarStateValue.message,
            visible = snackBarStateValue.visible,
            modifier = Modifier.constrainAs(CheckSection) {
                // Only the bottom edge is constrained, so the snackbar sits directly above the
                // Next button and overlays the end of the scrolling content.
                bottom.linkTo(ReservationBottom.top)
                height = Dimension.wrapContent
            },
            onDismiss = { snackBarController.dismiss() }
        )
    }
    // The Unit key runs this block once per entry into composition. If selectedUser later becomes
    // null, the effect does not fire again.
    LaunchedEffect(Unit) {
        if (selectedUser == null) {
            onFirstViewCurrentPage(ReceptionIntent.FirstViewCurrentPage)
        }
    }
}
