/*
 * Draws one full-width tappable row for a lazy list item. The row holds a leading icon, a fixed
 * text label and a trailing icon inside a 40dp rounded background, and tapping that box calls
 * onClick.
 */
package app.community.write

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import modifier.appClickable
import design.theme.AppColors
import design.theme.AppTheme
import resources.R

internal class CategoryItemContent(private val onClick: () -> Unit) {
  @Composable
  fun renderItem(scope: LazyItemScope) {
    // Modifier order matters here. The first padding comes before the background, so it becomes
    // outer spacing of 16dp above and 40dp below a 40dp box, 96dp in all. Background, clip and the
    // click handler then cover only that box, and the last padding insets the content by 16dp.
    Row(
        modifier =
            Modifier
                .padding(top = 16.dp, bottom = 40.dp)
                .fillMaxWidth()
                .height(40.dp)
                .background(AppColors.background, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .appClickable { onClick() }
                .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
      Image(
          painter = painterResource(R.drawable.leadingIcon),
          contentDescription = null,
      )
      // weight(1f) gives the label all width left over by both icons, which keeps the trailing
      // icon at the row's end.
      Text(
          text = "\uc608\uc2dc\uc571\uc5d0\uac8c \ubb3c\uc5b4\ubcf4\uc138\uc694!",
          modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
          color = AppColors.text,
          style = AppTheme.textStyles.body2,
      )
      Image(
          painter = painterResource(R.drawable.trailingIcon),
          contentDescription = null,
      )
    }
  }
}
