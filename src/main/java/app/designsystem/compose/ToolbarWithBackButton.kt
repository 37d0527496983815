/*
 * Draws a shared top bar: a white column holding a 56dp row with a back icon button and the title
 * text, followed by a 1dp divider.
 */
package app.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.extension.withViewIdSemantics
import design.theme.AppColors
import design.theme.AppTheme

/**
 * 공통 Toolbar 디자인 시스템 (뒤로가기 버튼 포함)
 * @param title : 타이틀 파라미터 (화면 설명)
 * @param clickBackButton : 뒤로가기 버튼 클릭 리스너
 * */



@Composable
fun ToolbarWithBackButton(
    title: String,
    clickBackButton: () -> Unit
) {
    // The column has no width of its own, so its size comes from the caller's constraints while
    // the row inside fills that width.
    Column(
        modifier = Modifier
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A height of 56dp matches the button's full footprint (4dp + 48dp + 4dp), so the button
        // sits flush vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The caller's clickBackButton runs on every tap; the button does no navigation
            // itself.
            IconButton(
                onClick = {
                    clickBackButton()
                },
                modifier = Modifier
                    .withViewIdSemantics(viewId = "뒤로가기 버튼")
                    .padding(4.dp)
                    .size(48.dp)
                    .padding(12.dp)
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                    modifier = Modifier,
                    contentDescription = "뒤로 가기 버튼",
                    tint = Color.Black
                )
            }

            // The title is placed right after the button with Arrangement.Start and is not
            // centred.
            Text(
                text = title,
                modifier = Modifier.withViewIdSemantics(viewId = "화면 타이틀"),
                style = AppTheme.typography.title
            )
        }
        HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
    }
}
