/*
 * Renders a payment-method selection step: a lazy list of saved payment methods and an in-hospital
 * direct payment option, a notice shown only when no methods exist, a snackbar, and a
 * previous/next button row. The screen holds no state of its own. Data arrives as parameters and
 * every tap goes back out through callbacks, and selection highlighting comes from each item's
 * isSelected flag and from isDirectPayment through paymentStyle. paymentList is a LazyListScope
 * extension, so the screen's LazyColumn can put a spacer item ahead of its rows. Snackbar content
 * is collected from LocalSnackBarController's state, and dismissal is handed back to that same
 * controller.
 */
package reception.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import reception4.LocalSnackBarController
import reception4.ReceptionBottomButton
import app.designsystem.R as DesignR
import design.theme.AppTheme
import design.theme.AppColors.NextButtonEnabled as activeButton
import design.theme.AppColors.InfoBackground as bannerBackground
import design.theme.AppColors.LineColor as defaultBackground
import design.theme.AppColors.NextButtonDisabled as inactiveButton
import design.theme.AppColors.noticeBackground
import design.theme.AppColors.selectedBackground
import design.theme.AppColors.selectedBorder
import design.theme.AppColors.subText
import app.designsystem.semantics.contentDescription as accessibilityDescription
import app.R
import app.designsystem.compose.SnackBar

/**
 * Maps a selection flag to the fill and border colors shared by DirectPaymentItem and PaymentItem,
 * so both kinds of rows look the same when selected; unselected rows get the defaultBackground
 * fill with a white border.
 */
fun paymentStyle(isSelected: Boolean): Selector =
    when (isSelected) {
        true -> {
            Selector(
                backgroundColor = selectedBackground,
                borderColor = selectedBorder,
            )
        }
        false -> {
            Selector(
                backgroundColor = defaultBackground,
                borderColor = Color.White
            )
        }
    }

/**
 * Emits rows in a fixed order: the title row, then either one NoneListItem or one row per payment,
 * then the direct-payment row, which is always added. An empty list yields three items, and a list
 * of two payments yields four.
 */
fun LazyListScope.paymentList(
    paymentList: List<ReceptionPaymentState.PaymentItem>,
    isDirectPayment: Boolean,
    onRequestPaymentAdd: () -> Unit,
    onClickPaymentItem: (String) -> Unit,
    onClickDirectItem: () -> Unit
) {
    //Title
    item {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = if (paymentList.isNotEmpty()) 0.dp else 12.dp,
                    end = 0.dp,
                    bottom = 10.dp,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text   = "결제수단 선택",
                modifier = Modifier.padding(start = 16.dp),
                style  = AppTheme.typography.subtitle,
            )

            // The add button appears only when methods exist; with an empty list, the whole
            // NoneListItem card calls onRequestPaymentAdd instead.
            if (paymentList.isNotEmpty()) {
                Text(
                    text   = "결제수단 추가",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .border(1.dp, defaultBackground, RoundedCornerShape(8.dp))
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onRequestPaymentAdd() }
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    style  = AppTheme.typography.label,
                )
            }
        }
    }

    if (paymentList.isEmpty()) {
        item { NoneListItem(onRequestPaymentAdd) }
    } else {
        // Keying by id keeps each row's identity stable when the list changes; LazyColumn rejects
        // duplicate keys, so ids must be unique within paymentList.
        items(
            items = paymentList,
            key = { it.id }
        ) { item ->
            with (item) {
                PaymentItem(
                    imageUrl = imageUrl,
                    name = name,
                    paymentNumber = paymentNumber,
                    nickname = nickname,
                    isSelected = isSelected,
                    onClick = { onClickPaymentItem(id) }
                )
            }
        }
    }

    // The direct-payment row's highlight comes only from isDirectPayment, separately from the
    // items' isSelected flags.
    item { DirectPaymentItem(isDirectPayment, onClickDirectItem) }
}

@Composable
private fun DirectPaymentItem(
    isDirectPayment: Boolean,
    onClick: () -> Unit = {  },
) {
    val selectColor = paymentStyle(isDirectPayment)
    Text(
        text = "병원에서 직접결제",
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .border(1.dp, selectColor.borderColor, RoundedCornerShape(8.dp))
            .background(selectColor.backgroundColor, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .accessibilityDescription(description = "직접결제 버튼")
            .clickable { onClick() }
            .padding(vertical = 20.dp),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.button,
    )
}


@Composable
private fun NoneListItem(
    onClick: () -> Unit,
) {
    // The whole card is one click target that starts adding a payment method, shown in place of
    // the list when it is empty.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 4.dp)
            .border(1.dp, defaultBackground, RoundedCornerShape(8.dp))
            .background(Color.White, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 24.dp)
    ) {
        Text(
            text = "간편하게 자동결제",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = AppTheme.typography.body,
        )

        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .background(bannerBackground, RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(DesignR.drawable.ic_auto_payment),
                contentDescription = "",
            )

            Text(
                text = "병원비 자동결제 등록하고\n병원에서 기다리는 시간을 줄여보세요!",
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                style = AppTheme.typography.caption,
            )
        }
    }
}

@Composable
private fun PaymentItem(
    imageUrl: String,
    name: String,
    paymentNumber: String,
    nickname: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val selectColor = paymentStyle(isSelected)
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxWidth()
            .border(1.dp, selectColor.borderColor, RoundedCornerShape(8.dp))
            .background(selectColor.backgroundColor, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Loads the logo from imageUrl with a crossfade and crops it into a 36dp circle; the solid
        // background fills the circle while the image loads or if it fails. The image's own
        // clickable runs the same onClick as the row.
        AsyncImage(
            model = ImageRequest
                .Builder(LocalContext.current)
                .data(imageUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(Color(0xFF3881F7))
                .clickable { onClick() },
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
        Text(
            text   = name,
            modifier = Modifier
                .accessibilityDescription(description = "결제카드명")
                .padding(start = 12.dp),
            style  = AppTheme.typography.body
        )
        // The number is shown only when it is not blank. When it is present, it and the nickname
        // each have weight 1f and split the remaining width equally. When it is blank, the
        // nickname is the only weighted child and takes all of that width.
        if (paymentNumber.isNotBlank()) {
            Text(
                text   = paymentNumber,
                modifier = Modifier
                    .padding(start = 6.dp)
                    .weight(1f),
                style  = AppTheme.typography.caption.copy(color = subText)
            )
        }
        Text(
            text   = nickname,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.End,
            style  = AppTheme.typography.caption
        )
    }
}

@Composable
fun ReceptionPaymentScreen(
    paymentList: List<ReceptionPaymentState.PaymentItem>,
    isDirectPayment: Boolean,
    isValid: Boolean,
    onRequestPaymentAdd: () -> Unit,
    onClickPaymentItem: (String) -> Unit,
    onClickDirectItem: () -> Unit,
    onClickPrevButton: () -> Unit,
    onClickNextButton: () -> Unit,
) {
    val sinkService = LocalSnackBarController.current
    // collectAsStateWithLifecycle collects the controller's state only while the lifecycle is at
    // least STARTED, and each new emission recomposes the snackbar.
    val observable by sinkService.state.collectAsStateWithLifecycle()

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        val (list, notice, buttons, snackBar) = createRefs()

        LazyColumn(
            modifier = Modifier.constrainAs(list) {
                top.linkTo(parent.top)
                // The list's bottom is linked to the button row's top, and with fillToConstraints
                // the list takes exactly the height above the buttons.
                bottom.linkTo(buttons.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                height = Dimension.fillToConstraints
            },
            contentPadding = PaddingValues(bottom = 123.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // This zero-height item works with spacedBy to put a 12dp gap above the title when
            // methods exist; see the title's top padding for the empty case.
            if (paymentList.isNotEmpty()) {
                item { Spacer(modifier = Modifier) }
            }
            paymentList(
                paymentList = paymentList,
                isDirectPayment = isDirectPayment,
                onRequestPaymentAdd = onRequestPaymentAdd,
                onClickPaymentItem = onClickPaymentItem,
                onClickDirectItem = onClickDirectItem,
            )
        }

        // The notice is shown only with an empty list. It is anchored just above the buttons and
        // drawn over the bottom of the list area.
        if (paymentList.isEmpty()) {
            Text(
                text = "토스 첫 이용자라면 토스 앱 설치 후,\n케어앱에서 자동결제 등록을 이어서 진행해주세요!",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp, bottom = 24.dp)
                    .padding(horizontal = 16.dp)
                    .constrainAs(notice) {
                        bottom.linkTo(buttons.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.wrapContent
                    }
                    .background(noticeBackground, RoundedCornerShape(8.dp))
                    .padding(16.dp),
                style = AppTheme.typography.bodyMedium.copy(color = subText),
            )
        }

        // Message and visibility both come from the collected controller state, and dismissing the
        // snackbar calls the controller so that state updates.
        SnackBar(
            message = observable.message,
            visible = observable.visible,
            modifier = Modifier.constrainAs(snackBar) {
                bottom.linkTo(buttons.top)
                height = Dimension.wrapContent
            },
            onDismiss = { sinkService.dismiss() }
        )

        // Declared last, the button row draws above the list, notice and snackbar, and its white
        // background hides list content scrolling behind it.
        Row(
            modifier = Modifier
                .constrainAs(buttons) {
                    top.linkTo(list.bottom)
                    // The top is tied to the list's bottom and the bottom to the parent, with
                    // wrapContent height, so the row keeps its natural height at the screen's
                    // bottom.
                    bottom.linkTo(parent.bottom)
                    height = Dimension.wrapContent
                }
                .background(Color.White)
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 16.dp)
                .padding(horizontal = 16.dp)
        ) {
            //Prev Button
            ReceptionBottomButton(
                modifier = Modifier
                    .accessibilityDescription(description = "이전 버튼")
                    .width(62.dp),
                containerColor = defaultBackground,
                text = stringResource(R.string.prev),
                enabled = true,
                onClick = { onClickPrevButton() }
            )

            //Next Button
            ReceptionBottomButton(
                modifier = Modifier
                    .accessibilityDescription(description = "다음 버튼")
                    .padding(start = 8.dp)
                    .fillMaxWidth(1f),
                containerColor = if (isValid) activeButton else inactiveButton,
                text = stringResource(R.string.next),
                enabled = isValid,
                onClick = { onClickNextButton() }
            )
        }
    }
}
