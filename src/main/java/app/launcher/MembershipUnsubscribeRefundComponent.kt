/*
 * Builds a membership cancellation refund summary: a title, then a bordered card with a
 * description, an icon, labelled rows for end date, refund amount and refund method, and bullet
 * notes. hideRefundMethod drops the method row and its divider, and showRefundNotice adds a fixed
 * notice that a refund may take up to 14 days. Row labels and the notice are fixed Korean strings,
 * and only the values come from the caller.
 */
package app.launcher

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.border
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.designsystem.compose.BulletText
import design.theme.AppColors
import design.theme.AppTheme

@Composable
fun RefundItemSection(
    title: String,
    value: String,
) {
    // SpaceBetween pushes the title to the start and the value to the end of the full-width row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the title overrides its colour, to textPrimary. The value keeps the label style's
        // own colour.
        Text(text = title, style = AppTheme.typography.label.copy(color = AppColors.textPrimary))
        Text(text = value, style = AppTheme.typography.label)
    }
}

/**
 * The title and the card are emitted as siblings with no wrapping layout, so the caller's parent
 * layout decides how they stack.
 */
@Composable
fun RefundSection(
    refundTitle: String,
    refundDescription: String,
    endDate: String,
    refundValue: String,
    refundPaymentMethodType: String,
    firstInformationText: String,
    iconId: Int,
    hideRefundMethod: Boolean,
    showRefundNotice: Boolean,
) {
    Text(
        text = refundTitle,
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 32.dp, end = 16.dp),
        style = AppTheme.typography.title,
    )

    // Modifier order matters here. The first 16dp padding sits outside the border as a margin, and
    // the later padding sits inside it around the content.
    Column(
        modifier =
        Modifier
            .padding(all = 16.dp)
            .fillMaxWidth()
            .border(1.dp, color = AppColors.border, shape = RoundedCornerShape(12.dp))
            .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(text = refundDescription, modifier = Modifier.fillMaxWidth(), style = AppTheme.typography.body)

        // A null contentDescription makes the icon decorative, so accessibility services skip it.
        Image(
            painter =
            painterResource(iconId),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 8.dp)
                .align(Alignment.CenterHorizontally),
        )

        RefundItemSection(title = "멤버십 종료일", value = endDate)
        HorizontalDivider(thickness = 1.dp, color = AppColors.border)
        RefundItemSection(title = "환불 금액", value = refundValue)

        // The divider sits inside the same check, so hiding the method leaves no trailing line
        // under the amount row.
        if (!hideRefundMethod) {
            HorizontalDivider(thickness = 1.dp, color = AppColors.border)
            RefundItemSection(title = "환불 수단", value = refundPaymentMethodType)
        }

        BulletText(
            modifier = Modifier.padding(top = 12.dp),
            text = firstInformationText,
            style = AppTheme.typography.caption.copy(color = AppColors.subText),
        )
        // For example, when showRefundNotice is false, only firstInformationText appears beneath
        // the rows.
        if (showRefundNotice) {
            BulletText(
                modifier = Modifier.padding(top = 2.dp),
                text = "해지 신청 후 환불까지 최대 14일 소요될 수 있습니다.",
                style = AppTheme.typography.caption.copy(color = AppColors.subText),
            )
        }
    }
}
