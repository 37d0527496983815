/*
 * Draws one payment option as a bordered card in a selectable list. The card's look comes only
 * from item.isSelected, which sets the border color, the fill and the radio icon. A tap anywhere
 * on the card sends the item's id and payment method type to onItemClick, so the caller must
 * supply an updated item for the selection to change. Below the main row, an optional promotion
 * box appears.
 */
package app.membership.signup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.extension.roundedCornerShape as clipRoundedCorners
import app.compose.extension.previewPlaceholder
import app.compose.extension.singleClickable
import app.membership.payment.PaymentMethodItem
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.R
import design.theme.AppColors
import design.theme.AppTheme

@Composable
fun PaymentMethodItemComponent(item: PaymentMethodItem, onItemClick: (String?, MembershipPaymentMethodType) -> Unit) {
    val cardBorderStrokeSize = 1.dp
    // The 8dp radius value is also used as the card's top gap, the text column's end gap and the
    // promotion box corners, so changing it moves all four.
    val cardBorderRadius = 8.dp
    val horizontalSpace = 16.dp
    val verticalSpace = 16.dp

    val isSelected = item.isSelected
    // Both colors depend only on isSelected, and the component keeps no selection state of its
    // own.
    val cardBorderStroke = if (isSelected) AppColors.borderSelected else AppColors.border
    val cardContainer = if (isSelected) AppColors.containerSelected else Color.Transparent

    // Modifier order matters here. The first padding sits outside the border and outside the tap
    // target. The last padding comes after singleClickable, so the inner 16dp inset is still
    // clickable.
    Column(
        Modifier
            .padding(start = horizontalSpace, top = cardBorderRadius, end = horizontalSpace)
            .fillMaxWidth()
            .clipRoundedCorners(
                cardBorderStrokeSize,
                cardBorderStroke,
                cardContainer,
                cardBorderRadius
            )
            .singleClickable { onItemClick(item.id, item.paymentMethodType) }
            .padding(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // Radio indicator reflecting the selection state
            Image(
                painterResource(if (isSelected) R.drawable.ic_radio_selected else R.drawable.ic_radio_unselected),
                null,
                Modifier.padding(end = 15.dp)
            )

            val response = ImageRequest.Builder(LocalContext.current).data(item.imageUrl).previewPlaceholder(R.drawable.img_placeholder).build()

            // size(36dp) comes before padding(end = 9dp), so the slot is 36dp wide but the logo
            // draws in only 27dp of it, leaving the 9dp gap inside the slot.
            AsyncImage(
                response,
                null,
                Modifier
                    .size(36.dp)
                    .padding(end = 9.dp)
            )

            // weight(1f) gives this column all the width left after the fixed-size images, which
            // pushes the saved icon to the end of the row.
            Column(
                Modifier
                    .weight(1f)
                    .padding(end = cardBorderRadius),
                Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Text(item.title, style = AppTheme.typography.body)
                    // The isNullOrEmpty check lets the nullable text be passed as a String, and an
                    // empty value shows nothing, the same as null.
                    if (!item.sideDescription.isNullOrEmpty()) {
                        Text(
                            item.sideDescription,
                            Modifier.padding(start = 6.dp),
                            style = AppTheme.typography.caption.copy(color = AppColors.textSecondary)
                        )
                    }
                }

                if (!item.underDescription.isNullOrEmpty()) {
                    Text(
                        item.underDescription,
                        style = AppTheme.typography.caption.copy(color = AppColors.textSecondary)
                    )
                }
            }
            // A non-null id shows the saved icon; the same id, which may be null, is what
            // onItemClick receives.
            if (item.id != null) Image(painterResource(R.drawable.ic_saved_payment_method), null)
        }

        // Copying promotion into a local val lets the null check smart-cast it for the reads
        // below.
        val promotion = item.promotion
        if (promotion != null) {
            Column(
                Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .background(AppColors.promotionBackground, RoundedCornerShape(cardBorderRadius))
                    .padding(horizontalSpace)
            ) {
                Text(promotion.title, style = AppTheme.typography.label)
                Text(
                    promotion.description,
                    Modifier.padding(top = 2.dp),
                    style = AppTheme.typography.caption.copy(color = AppColors.textSecondary)
                )
            }
        }
    }
}
