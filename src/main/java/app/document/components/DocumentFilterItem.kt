/*
 * Renders a clickable filter chip with the current title, or a placeholder when it is empty,
 * followed by an 18dp down-arrow icon. Clicks go through singleClickable to the caller's
 * onClickItem, and the chip keeps no state of its own. The title and the text colour are both
 * chosen from the same emptiness check.
 */
package app.document.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import design.theme.AppColors
import design.theme.AppTheme
import app.R
import app.compose.extension.singleClickable

@Composable
fun DocumentFilterItem(
    modifier: Modifier = Modifier,
    title: String,
    defaultTitle: String,
    onClickItem: () -> Unit,
){
    // singleClickable comes before background and padding, so the whole chip, including its
    // padding, responds to a tap.
    Row(
        modifier = modifier
            .singleClickable { onClickItem() }
            .background(
                color = AppColors.surface(),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // For example, title "" shows defaultTitle in hint colour, and "Seoul" shows "Seoul" in
        // primary colour; a title of only spaces is not empty, so it is shown as is, in primary
        // colour.
        Text(
            text = if (title.isEmpty()) defaultTitle else title,
            style = AppTheme.typography.bodyMedium
                .copy(color = if (title.isEmpty()) AppColors.hint() else AppColors.primary())
        )
        // The row's spacedBy(4dp) places the arrow 4dp to the right of the text.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_down),
            contentDescription = "",
            modifier = Modifier.size(18.dp)
        )
    }
}
