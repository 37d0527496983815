/*
 * Renders the signup screen's caution and terms block: a caution card stacked over a consent row.
 * The card keeps no expansion state of its own. Its body of four fixed Korean notice groups
 * appears only while the caller passes isMembership as true, and a header tap is just reported
 * through a callback. CautionItem draws each group as a title, bullets and optional indented
 * sub-bullets. The consent row also holds no state: the checkbox shows the caller's isChecked, and
 * the trailing link reports a tap.
 */
package app.membership.signup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.compose.extension.singleClickable as clickableWithLabel
import app.designsystem.compose.BulletText
import app.designsystem.compose.DDSCheckBox as CheckBox
import androidx.compose.material3.Text as AppText
import design.R
import design.theme.AppColors
import design.theme.AppTheme

/**
 * Adds 32dp vertical and 16dp horizontal padding and a 12dp gap, and passes every value and
 * callback straight through, so the caller owns both the expansion flag and the checked flag.
 */
@Composable
fun CautionAndTermsComponent(
    isMembership: Boolean,
    onCheckedChangeUsageTerm: (Boolean) -> Unit,
    isUsageTermChecked: Boolean,
    onClickCaution: () -> Unit,
    onClickMembershipTermsMore: () -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp, horizontal = 16.dp)
    ) {
        CautionSection(isMembership, onClickCaution)
        Spacer(Modifier.height(12.dp))
        UsageTerm(onCheckedChangeUsageTerm, isUsageTermChecked, onClickMembershipTermsMore)
    }
}

/**
 * One flag drives both the header's trailing icon and the body, so the icon and the visible
 * content always agree. A header click only calls onClickCaution, and nothing opens until the
 * caller recomposes with isMembership set to true.
 */
@Composable
fun CautionSection (
    isMembership: Boolean,
    onClickCaution: () -> Unit
) {
    Column(
        Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.sectionBackground())
            .padding(16.dp)
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .clickableWithLabel(onClick = onClickCaution),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both icons pass a null description, so accessibility services skip them and only the
            // title text is announced.
            Image(
                painter = painterResource(R.drawable.ic_caution),
                contentDescription = null,
            )
            Spacer(Modifier.width(8.dp))
            AppText(
                text = "유의사항",
                style = AppTheme.typography.title,
            )
            // The row fills the width, so this weighted spacer takes all leftover space and pushes
            // the state icon to the trailing edge whatever the title's length.
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(if(isMembership) R.drawable.ic_expanded else R.drawable.ic_collapsed),
                contentDescription = null,
            )
        }
        if(isMembership) {
            Spacer(Modifier.height(16.dp))
            CautionItem(
                "1. 멤버십 구독 및 접수∙예약 서비스 이용",
                listOf(
                    "멤버십은 가족을 공유한 계정까지 함께 사용할 수 있습니다. 이미 멤버십을 구독하는 가족이 있다면 가족을 연동해주세요.",
                    "케어온 접수∙예약 서비스는 Android 7.0, iOS 13.5 버전 이상에서만 가능합니다."
                )
            )
            Spacer(Modifier.height(12.dp))
            CautionItem(
                "2. 이용료 정기결제 및 이용기간",
                listOf(
                    "멤버십회원은 본 서비스의 이용료 결제를 위해 결제정보를 입력하고 이용료를 결제해야 하며, 이용료는 멤버십회원의 선택에 따라, 월 단위 또는 연 단위로 정기 결제(자동 결제)됩니다.",
                    "정기 결제일은 멤버십회원이 본 서비스에 최초 가입한 날에 해당하는 일자로 자동 설정됩니다.",
                    "멤버십회원이 본 서비스에 최초 가입한 날에 해당하는 일자가\u00a0 만약 특정 월에\u00a0 결제일이 존재하지 않는 경우, 해당 월에 한하여 마지막 일자말일에 결제됩니다. (예를 들어, 1월 31일 월 단위 정기결제를 선택한 멤버십회원의 정기 결제일은 2월 28일, 3월 31일, 4월 30일 등)",
                    "월 단위 정기 결제에 한하여, 멤버십회원이 본 서비스에 최초 가입한 날에 해당하는 일자가 월의 마지막 일자일 경우, 이후 정기 결제일자는 매월 마지막 일자에 결제됩니다. (예를 들어, 2월 28일 월 단위 정기결제를 선택한 멤버십회원의 정기 결제일은 3월 31일, 4월 30일, 5월 31일 등)",
                    "결제수단은 멤버십 구독기간 내 [케어온 앱 > 마이페이지 > 멤버십 관리] 페이지에서 언제든지 변경 또는 해지할 수 있습니다.",
                    "정기결제일에 잔액 부족, 카드 정보 말소 등으로 결제가 완료되지 못한 경우, 정기결제일 다음 날 멤버십이 강제 해지됩니다. 멤버십 구독이 취소되면 케어온의 접수·예약 기능을 이용하실 수 없으니 유의하여 주시기 바랍니다."
                )
            )
            Spacer(Modifier.height(12.dp))
            // Passing true as titleRed colors this group's title and its four bullets with the
            // emphasis color, while the three sub-bullets keep the secondary color because
            // CautionItem styles them separately.
            CautionItem(
                "3. 해지 및 환불",
                listOf(
                    "멤버십은 1회차 정기결제일로부터 7일 이내에 본인 계정으로 케어온 접수·예약하여 진료받은 내역이 없는 경우 멤버십 청약을 철회할 수 있으며, 전액 환불받을 수 있습니다.",
                    "월간 이용권을 이용하는 경우, 청약 철회하는 경우를 제외하고 구독해지하면 결제대금은 환불받을 수 없고 다음 정기결제일부터는 결제가 발생하지 않습니다.",
                    "연간 이용권을 이용하는 경우, 청약 철회하는 경우를 제외하고 최근 정기결제일을 기준으로 멤버십을 사용한 기간에 따라 환불 및 잔여 서비스 이용 기간이 설정됩니다.",
                    "월 단위 정기 결제에 한하여, 멤버십회원이 본 서비스에 최초 가입한 날에 해당하는 일자가 월의 마지막 일자일 경우, 이후 정기 결제일자는 매월 마지막 일자에 결제됩니다. (예를 들어, 2월 28일 월 단위 정기결제를 선택한 멤버십회원의 정기 결제일은 3월 31일, 4월 30일, 5월 31일 등)"
                ),
                true,
                listOf(
                    "1일~120일 사용 시 : 60% 환불 (6,000원/부가세 별도), 최근 정기결제일로부터 120일까지 사용 가능",
                    "121일~180일 사용 시 : 40% 환불 (4,000원/부가세 별도), 최근 정기결제일로부터 180일까지 사용 가능",
                    "181일~365일 사용 시 : 환불 불가, 최근 정기결제일로부터 365일까지 사용 가능"
                )
            )
            Spacer(Modifier.height(12.dp))
            CautionItem(
                "4. 기타",
                listOf(
                    "멤버십을 구독 중인 회원은 탈퇴할 수 없습니다. [케어온 앱 > 마이페이지 > 멤버십 관리] 페이지에서 구독을 해지 신청해야 탈퇴할 수 있습니다.",
                    "멤버십 이용기간이 종료되면, 예기치 못한 사정으로 예정된 진료 일정이 변경·취소된 경우에도 케어온 접수·예약을 재시도할 수 없습니다.",
                    "멤버십에 대한 이용약관과 세부사항은 당사 사정에 의해 변경될 수 있습니다.",
                    "회사는 회원이 멤버십 구독에 대하여 기대한 효용을 얻지 못한 것에 대해 책임을 지지 않습니다."
                )
            )
        }
    }
}

/**
 * Spacing is 6dp under the title, 4dp between bullets but not before the first, and 4dp before
 * every sub-bullet. Two items and three sub-bullets give gaps of 6, 4, 4, 4, 4. An empty items
 * list leaves the first sub-bullet 10dp below the title, and a null subBullets adds nothing.
 */
@Composable
fun CautionItem(
    title: String,
    items: List<String>,
    titleRed: Boolean = false,
    subBullets: List<String>? = null
) {
    Column {
        AppText(
            text = title,
            style = if (titleRed) {
                AppTheme.typography.subtitle.copy(color = AppColors.emphasisText)
            } else AppTheme.typography.subtitle
        )
        Spacer(Modifier.height(6.dp))
        items.forEachIndexed { index, text ->
            if(index > 0) Spacer(Modifier.height(4.dp))
            // Main bullets follow titleRed as well, so a flagged group shows entirely in the
            // emphasis color apart from its sub-bullets.
            BulletText(
                text = text,
                style = AppTheme.typography.body.copy(color = if(titleRed) AppColors.emphasisText() else AppColors.secondaryText())
            )
        }

        subBullets?.forEach { subItem ->
            Spacer(Modifier.height(4.dp))
            // The prefix indents sub-bullets under the preceding bullet, and they ignore titleRed.
            BulletText(
                text = subItem,
                prefix = "  - ",
                style = AppTheme.typography.body.copy(color = AppColors.secondaryText())
            )
        }
    }
}

/**
 * Clip and border share the same 10dp corner radius, so the outline follows the clipped shape.
 */
@Composable
fun UsageTerm(
    onCheckedChange: (Boolean) -> Unit,
    isChecked: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .height(52.dp)
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, AppColors.outline(), shape = RoundedCornerShape(10.dp)),

        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox forwards onCheckedChange and also gets a ripple-free clickable that sends
        // the negation of isChecked, so a tap while showing false reports true. The remembered
        // interaction source survives recomposition, and the box changes only when the caller
        // feeds back the new isChecked.
        CheckBox(
            modifier = Modifier
                .padding(start = 16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onCheckedChange(!isChecked) },
            checked = isChecked,
            onCheckedChange = onCheckedChange,
            label = "멤버십 약관 및 자동결제 동의",
            textStyle = AppTheme.typography.title
        )
        Spacer(Modifier.weight(1f))
        // Padding comes before the click modifier, so the 16dp end margin is not tappable. The
        // following minimum size of 52 by 34dp widens the tap area for the short label, and
        // wrapContentWidth with centered alignment keeps the text in its middle.
        AppText(
            modifier = Modifier
                .padding(end = 16.dp)
                .clickableWithLabel(onClick = onClick)
                .defaultMinSize(minWidth = 52.dp, minHeight = 34.dp)
                .wrapContentWidth(),
            text = "더보기",
            style = AppTheme.typography.subtitle
                .copy(color = AppColors.linkText(), textDecoration = TextDecoration.Underline),
            textAlign = TextAlign.Center
        )
    }
}
