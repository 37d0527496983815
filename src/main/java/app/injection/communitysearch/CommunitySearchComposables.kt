/*
 * Holds reusable composable lambdas for a search screen: a back-arrow icon, two close-icon images
 * and a header item for a lazy list of recent searches. Each one is stored as a value rather than
 * a function, so it can be passed directly wherever a composable lambda is expected.
 */
package app.injection.communitysearch

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import designsystem.DrawableRes
import design.theme.AppTheme

object CommunitySearchComposables {
    val backButtonContent = @Composable {
        Icon(
            painter = painterResource(DrawableRes.icBack),
            contentDescription = "뒤로가기",
        )
    }

    val clearTextContent = @Composable {
        Image(
            painter = painterResource(DrawableRes.icClose),
            contentDescription = "입력된 텍스트 지우기",
        )
    }

    /**
     * Draws the same close icon as clearTextContent. Only the content description differs, so
     * screen readers can tell clearing the input apart from clearing recent searches.
     */
    val searchClearContent = @Composable {
        Image(
            painter = painterResource(DrawableRes.icClose),
            contentDescription = "최근 검색어 지우기",
        )
    }

    val recentSearchHeaderItem: @Composable LazyItemScope.() -> Unit = {
        val typography = AppTheme.typography.sectionHeader

        Text(
            text = "최근 검색어",
            style = typography,
            modifier = Modifier.padding(
                start = 16.dp,
                top = 32.dp,
                bottom = 10.dp
            )
        )
    }
}
