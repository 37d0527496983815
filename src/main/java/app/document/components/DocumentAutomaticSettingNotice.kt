/*
 * Shows a rounded, surface-coloured panel holding two fixed bullet lines of small hint text. Each
 * line is passed through htmlToAnnotatedString before display. Both lines share the same style,
 * with subText colour and an 8sp indent on wrapped lines.
 */
package app.document.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.extension.htmlToAnnotatedString
import design.theme.AppColors
import design.theme.AppTheme

@Composable
fun DocumentAutomaticSettingNotice(
    modifier: Modifier = Modifier,
){
    Column(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                // The rect is drawn before the padding in the chain, so it fills the whole panel,
                // padding included; the 8dp radius is turned into pixels for the current density
                // inside the draw scope.
                drawRoundRect(
                    color = AppColors.surface(),
                    cornerRadius = CornerRadius(8.dp.toPx(), 8.dp.toPx())
                )
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Wrapped lines are indented to line up after the bullet
        Text(
            text = "• 병원 검색할 때 모바일서류 표시가 있는 병원을 확인하세요.".htmlToAnnotatedString(),
            style = AppTheme.typography.bodySmall
                .copy(color = AppColors.subText(), textIndent = TextIndent(restLine = 8.sp))
        )
        // This 4dp gap keeps the two bullets apart without changing the panel's own padding.
        Spacer(modifier = Modifier.height(4.dp))
        // This uses the same style as the first bullet, so both wrap at the same 8sp indent; a
        // change to one style should be copied to the other to keep them aligned.
        Text(
            text = "• 설정을 켜두면 진료가 끝나고 모바일 서류가 자동으로 발급됩니다.".htmlToAnnotatedString(),
            style = AppTheme.typography.bodySmall
                .copy(color = AppColors.subText(), textIndent = TextIndent(restLine = 8.sp))
        )
    }
}
