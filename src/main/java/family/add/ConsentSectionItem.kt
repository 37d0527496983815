/*
 * Renders the consent block of the add-family list as a white column holding up to two foldable
 * checkboxes: consent to proxy reception and consent to collecting unique identifiers. The item
 * keeps no state of its own. Checked and expanded flags come in through the constructor, and every
 * tap is reported back through the matching change or expand callback, so the owner must build the
 * item again with new flags before the UI changes.
 */
package family.add

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.extension.withViewIdSemantics
import app.designsystem.compose.FoldableCheckbox

class ConsentSectionItem(
    private val agreeProxyReception: Boolean,
    private val expandProxyReception: Boolean,
    private val onProxyReceptionChange: (Boolean) -> Unit,
    private val onProxyReceptionExpand: () -> Unit,
    private val showCollectSsnSection: Boolean,
    private val agreeCollectSsn: Boolean,
    private val expandCollectSsn: Boolean,
    private val onCollectSsnChange: (Boolean) -> Unit,
    private val onCollectSsnExpand: () -> Unit
) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White)
                .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This checkbox is always shown, and its two description lines are spread into the
            // vararg parameter with the * operator.
            FoldableCheckbox(
                checked = agreeProxyReception,
                expanded = expandProxyReception,
                onCheckedChange = onProxyReceptionChange,
                onToggleExpanded = onProxyReceptionExpand,
                label = "가족 대리 접수 동의",
                descriptions = *arrayOf(
                    "가족의 QR 진료카드를 생성할 때 자녀의 위임을 받았음을 확인합니다.",
                    "무단으로 대리접수하는 경우, 개인정보 보호법 및 의료법에 관한 법률에 위배될 수 있습니다. (최초 1회 동의 진행)"
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .withViewIdSemantics(viewId = "접수 동의")

            )
            // The identifier-collection checkbox is composed only when showCollectSsnSection is
            // true. Its 12dp top padding is what separates it from the first checkbox, so no gap
            // is left under the first one when it is hidden.
            if (showCollectSsnSection)
                FoldableCheckbox(
                    checked = agreeCollectSsn,
                    expanded = expandCollectSsn,
                    onCheckedChange = onCollectSsnChange,
                    onToggleExpanded = onCollectSsnExpand,
                    label = "고유식별정보의 수집 및 이용 동의",
                    descriptions = *arrayOf(
                        "주민등록번호는 (주)예시컴퍼니와 병원과의 위수탁 계약에 따라 병원의 업무를 대행하기 위해 의료법시행령 제42조제2(민감정보 및 고유식별정보의 처리)에 근거하여 처리하고 있으며, 그 외 목적으로 처리 및 이용하고 있지 않습니다.",
                        "회원님의 휴대폰에만 저장하며, (주)예시컴퍼니에서는 별도로 보관하지 않습니다."
                    ),
                    modifier = Modifier
                        .withViewIdSemantics(viewId = "이용 동의")
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                )
        }
    }
}
