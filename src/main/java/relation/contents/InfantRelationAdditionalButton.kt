/*
 * Draws a rounded, bordered button made of a plus icon and a fixed Korean label, and passes every
 * tap to the caller's onClickButton. It holds no state, so the caller decides what a tap does.
 */
package relation.contents

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.extension.singleClickable as appClickable
import design.R
import design.theme.AppColors
import design.theme.AppTheme

@Composable
fun AdditionalRelationButton(
    onClickButton: () -> Unit
) {
    // Modifier order matters here. The top padding sits outside the border as a margin, and the
    // click area starts at the border. The 11dp padding comes after the click modifier, so it lies
    // inside the tappable area, and taps on that padding still fire onClickButton.
    Row(
        modifier = Modifier
            .padding(top = 12.dp)
            .border(
                width = 1.dp,
                color = AppColors.border,
                shape = RoundedCornerShape(size = 8.dp)
            )
            .appClickable(onClick = onClickButton)
            .padding(
                horizontal = 11.dp,
                vertical = 11.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the width is fixed at 18dp. The height comes from the drawable.
        Image(
            painter = painterResource(R.drawable.ic_plus),
            contentDescription = null,
            modifier = Modifier.width(18.dp)
        )
        Text(
            text = "추가 신청하기",
            style = AppTheme.typography.labelMedium
        )
    }
}
