/*
 * Holds a reusable lazy-list item that shows a fixed notice about registering automatic payment.
 * The notice appears as text inside a rounded, tinted box.
 */
package reception.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import design.theme.AppColors
import design.theme.AppTheme

@Suppress("ktlint")
object ReceptionPaymentComposables {
    /**
     * Modifier order matters here. The first paddings space the box from its neighbours. The
     * background then fills the remaining area with 8dp rounded corners. The last 16dp padding
     * insets the text inside it. Reordering these calls would move where the background edge
     * falls.
     */
    val noticeLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 12.dp)
                .padding(horizontal = 16.dp)
                .background(AppColors.noticeBackground(), shape = RoundedCornerShape(8.dp))
                .padding(16.dp),
            text = "최초 1회 토스페이 자동결제 등록 시,\n다음에도 동일한 결제수단으로 이용할 수 있습니다.",
            style = AppTheme.typography.bodyMedium.copy(color = AppColors.noticeText()),
        )
    }
}
