/*
 * Holds one composable lambda for a lazy list item: a full-width column, padded 16dp at the sides
 * and 24dp on top, that stacks a headline text, an 8dp gap and a sub-text line. Because it sits in
 * an object property, the same lambda instance is reused on every composition.
 */
package app.membership.cancel

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import design.theme.AppTheme
import theme.SubTextColor

internal object `ComposableSingletons$MembershipUnsubscribeRouteKt` {
    // 해지 사유 목록 상단의 안내 문구
    val reasonHeader: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp)
        ) {
            Text(
                text = "\uba64\ubc84\uc2ed\uc744\n\ud574\uc9c0\ud558\ub294 \uc774\uc720\uc744 \uc54c\ub824\uc8fc\uc138\uc694!",
                style = AppTheme.typography.headline
            )
            // Fixed 8dp gap between the headline and the sub-text.
            Spacer(modifier = Modifier.height(8.dp))
            // copy keeps the body typography and overrides only its color.
            Text(
                text = "마이케어에서 더 좋은 서비스를 위한 자료로 사용합니다.",
                style = AppTheme.typography.body.copy(color = SubTextColor)
            )
        }
    }
}
