/*
 * Holds fixed Compose UI pieces as composable lambda values inside a single object, so each piece
 * is created once and the same instance is reused wherever it is passed. Every value except
 * lambda1 has a LazyItemScope receiver, so it can only be invoked as item content of a lazy list.
 * lambda1 has no receiver and draws a single icon.
 */
package app.recorddetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import design.theme.AppColors
import design.theme.AppTheme
import res.R

object RecordDetailSingletons {
    /**
     * No tint is passed, so Icon falls back to its default tint, taken from the surrounding
     * content color; the content description is what screen readers announce.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = "뒤로가기",
        )
    }

    /**
     * Lambdas 2, 3, 4, 6, 7 and 9 are identical 32 dp vertical spacers, kept as separate values.
     */
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(32.dp))
    }

    val lambda3: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(32.dp))
    }

    val lambda4: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(32.dp))
    }

    /**
     * The background is applied before padding, so the colored area spans the full width while the
     * 24 dp padding only insets the text.
     */
    val lambda5: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = AppColors.background())
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "신분증을 챙겨주세요!",
                style = AppTheme.typography.title5.copy(color = AppColors.text()),
            )

            // Both texts copy a theme style solely to override its color with AppColors.text();
            // the 8 dp top padding separates this body from the title.
            Text(
                text = "2024년 5월부터 국민건강보험법 일부 개정으로 병원에서 신분증 확인이 의무화 되었습니다.",
                modifier = Modifier.padding(top = 8.dp),
                style = AppTheme.typography.body2.copy(color = AppColors.text()),
            )
        }
    }

    val lambda6: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(32.dp))
    }

    val lambda7: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(32.dp))
    }

    /**
     * A 10 dp divider in the same background color as the notice card, drawn as a thick band
     * between sections.
     */
    val lambda8: @Composable LazyItemScope.() -> Unit = {
        Divider(
            thickness = 10.dp,
            color = AppColors.background(),
        )
    }

    val lambda9: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(32.dp))
    }

    /**
     * The only 40 dp spacer; every other spacer here is 32 dp.
     */
    val lambda10: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(40.dp))
    }
}
