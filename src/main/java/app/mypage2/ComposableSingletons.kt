/*
 * Holds three prebuilt composable lambdas as object properties, so the same instances are reused.
 * Two are RowScope contents that stack an icon over a label: one for frequently asked questions
 * and one for chat counselling. The third draws only a back icon. The RowScope receiver means the
 * first two can only be invoked where such a receiver exists, such as a Row-scoped content slot.
 */
package app.mypage2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valdevio.dallalia.R
import design.theme.AppTheme

object ComposableSingletons {
    val lambda1: @Composable (RowScope.() -> Unit) = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Color.Unspecified leaves the drawable's own colours untinted. The back icon in
            // lambda3 sets no tint, so it takes Icon's default tint.
            Icon(
                painterResource(id = R.drawable.ic_faq),
                contentDescription = "자주 묻는 질문",
                tint = Color.Unspecified
            )
            Text(
                text = "자주 묻는 질문",
                modifier = Modifier.padding(top = 8.dp),
                style = AppTheme.textStyles.label
            )
        }
    }
    val lambda2: @Composable (RowScope.() -> Unit) = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Icon(
                painterResource(id = R.drawable.ic_chat),
                contentDescription = "채팅",
                tint = Color.Unspecified
            )
            Text(
                text = "채팅 상담",
                modifier = Modifier.padding(top = 8.dp),
                style = AppTheme.textStyles.label
            )
        }
    }
    val lambda3: @Composable (() -> Unit) = {
        Icon(
            painterResource(id = R.drawable.ic_back),
            contentDescription = "뒤로가기"
        )
    }
}
