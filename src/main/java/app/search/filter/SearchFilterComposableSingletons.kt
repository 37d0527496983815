/*
 * Holds fixed composable lambdas for the search filter screen: three section headers with a
 * LazyItemScope receiver and a back icon. Because they are vals of an object, each lambda is
 * created once and reused, not rebuilt on every recomposition. The second and third headers open
 * with a full-width 10dp band in the background color that marks a section break. The first two
 * headers carry a view ID through withViewIdSemantics. All three use the same body text style and
 * text color.
 */
package app.search.filter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.foundation.lazy.LazyItemScope
import app.compose.extension.withViewIdSemantics
import design.R
import design.theme.AppColors
import design.theme.AppTheme

internal object SearchFilterComposableSingletons {

    /**
     * Top padding is 32dp here and 30dp in the other headers, because no 10dp band sits above the
     * first header.
     */
    internal val firstItemComposable: @Composable LazyItemScope.() -> Unit = {
        Column {
            Text(
                text = "병원정보",
                style = AppTheme.textStyles.body,
                color = AppColors.text(),
                modifier = Modifier
                    .withViewIdSemantics(viewId = "병원정보 버튼")
                    .padding(start = 16.dp, end = 16.dp, top = 32.dp)
            )
        }
    }

    /**
     * Header for the second section. It takes the LazyItemScope receiver, so it fits an item { }
     * block of a lazy list.
     */
    internal val secondItemComposable: @Composable LazyItemScope.() -> Unit = {
        Column {
            // The background-colored band fills the full width to split this section from the one
            // above it.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(AppColors.background())
            )
            Text(
                text = "병원시설",
                style = AppTheme.textStyles.body,
                color = AppColors.text(),
                modifier = Modifier
                    .withViewIdSemantics(viewId = "병원시설 버튼")
                    .padding(start = 16.dp, end = 16.dp, top = 30.dp, bottom = 12.dp)
            )
        }
    }

    internal val thirdItemComposable: @Composable LazyItemScope.() -> Unit = {
        Column {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(AppColors.background())
            )
            Text(
                text = "병원장비",
                style = AppTheme.textStyles.body,
                color = AppColors.text(),
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 30.dp, bottom = 12.dp)
            )
        }
    }

    /**
     * This lambda has no receiver, so any composable slot can use it. The contentDescription gives
     * screen readers a label for the icon.
     */
    internal val backButtonComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = "뒤로가기"
        )
    }

}
