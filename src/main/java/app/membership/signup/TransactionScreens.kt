/*
 * Draws the recurring-payment amount section. TransactionComponent shows the formatted expected
 * amount, optionally adds a NextTransactionInfo card with a start-date row and the next amount,
 * and ends with a rounded note on yearly or monthly auto-billing. Both amounts use the same
 * DecimalFormat pattern.
 */
package app.membership.signup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import design.theme.AppColors
import design.theme.AppTheme
import java.text.DecimalFormat

@Composable
fun TransactionComponent(
    expectedAmount: Double,
    title: String?,
    nextAmount: Double,
    showNextInfo: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                "정기결제 금액",
                style = AppTheme.typography.titleMedium.copy(color = AppColors.primary),
            )
            // The weighted spacer takes the leftover row width, pushing the amount to the right
            // edge.
            Spacer(Modifier.weight(1f))
            // The pattern groups digits by three and shows no fraction, rounding half-even, so
            // 12345.6 displays as 12,346원.
            Text(
                text = DecimalFormat("###,###,###원").format(expectedAmount),
                style = AppTheme.typography.titleSmall.copy(color = AppColors.primary),
            )
        }

        if (showNextInfo) {
            Spacer(Modifier.height(24.dp))
            NextTransactionInfo(title = title, expected = nextAmount)
        }

        // Without the card, the note sits 24 dp below the amount row; with it, 24 dp precede the
        // card and only 8 dp separate the card from the note.
        Spacer(Modifier.height(if (showNextInfo) 8.dp else 24.dp))
        Text(
            "이용권에 따라 매년 또는 매월 자동결제됩니다.",
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(AppColors.noteBackground)
                .padding(16.dp),
            style = AppTheme.typography.bodySmall.copy(color = AppColors.hint)
        )
    }
}

@Composable
fun NextTransactionInfo(
    title: String?,
    expected: Double?
) {
    // Clipping comes before background so the fill follows the 10 dp rounded corners, and padding
    // comes after so the 20 dp inset lies inside the card.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(AppColors.cardBackground)
            .padding(20.dp)
            .fillMaxWidth(),
    ) {
        Row(Modifier.fillMaxWidth()) {
            Text(
                text = "결제 시작일",
                style = AppTheme.typography.bodySmall.copy(color = AppColors.surface),
            )
            Spacer(Modifier.weight(1f))
            // A null title shows as an empty label.
            Text(
                text = title ?: "",
                style = AppTheme.typography.bodyMedium,
            )
        }

        Spacer(Modifier.height(9.dp))
        Row(Modifier.fillMaxWidth()) {
            Text(
                text = "예상 결제 금액",
                style = AppTheme.typography.bodySmall.copy(color = AppColors.surface),
            )
            Spacer(Modifier.weight(1f))
            // expected must be non-null here, because DecimalFormat.format rejects null with
            // IllegalArgumentException.
            Text(
                text = DecimalFormat("###,###,###원").format(expected),
                style = AppTheme.typography.bodyMedium,
            )
        }
    }
}
