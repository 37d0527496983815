/*
 * Renders the billing-cycle picker of the membership signup screen: a heading, a two-tab segmented
 * row, the price card for the current type and a footer note. The caller owns the selected
 * MembershipType and passes it in. Each tab only forwards its click to the matching callback, and
 * the view changes once the caller supplies a new type. MembershipTypeTab draws either look from a
 * single selected flag. The two item composables are fixed cards with hard-coded prices that share
 * the same 196dp frame.
 */
package app.membership.signup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.material.Text
import androidx.compose.ui.unit.dp
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import app.compose.extension.singleClickable
import design.R
import design.theme.AppColors
import design.theme.AppTheme

/**
 * Nothing here stores the choice, so tapping a tab changes nothing on screen until the caller
 * updates type; the tab highlight and the card shown both derive from that one parameter.
 */
@Composable
fun MembershipTypeComponent(
    type: MembershipType,
    onClickYearlyMembership:() -> Unit,
    onClickMonthlyMembership:() -> Unit,
){

    Column(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 32.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        Text("이용권 결제주기 선택",
            style = AppTheme.typography.titleLarge,
            )

        // The first padding(top) spaces the row from the heading and sits outside the clip, while
        // the trailing padding(4.dp) lies inside the surface background, leaving a 4dp track
        // visible around the two tabs.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(AppColors.surface)
                .padding(4.dp),
            horizontalArrangement = Arrangement.Center
            ){

            // Both tabs take weight(1f), so they split the row width evenly whatever their label
            // lengths; selected is an equality test, so at most one tab is highlighted at a time.
            MembershipTypeTab(
                modifier = Modifier.weight(1f),
                text = "연간이용권",
                selected = type == MembershipType.YEARLY,
                onClick = onClickYearlyMembership
            )

            MembershipTypeTab(
                modifier = Modifier.weight(1f),
                text = "월간이용권",
                selected = type == MembershipType.MONTHLY,
                onClick = onClickMonthlyMembership
            )
        }

        // Chooses the card matching the selected type; any other value falls to the else branch
        // and draws no card, so the footer follows the tabs directly.
        when(type){
            MembershipType.YEARLY -> {
                MembershipTypeYearItem()
            }
            MembershipType.MONTHLY -> {
                MembershipTypeMonthlyItem()
            }
            else -> {}
        }

        // Drawn for every type, either below the card or straight below the tab row.
        Text(
            "이용권은 매년/매월 자동으로 결제되며, 부가세 별도입니다.\n또한 언제든 해지 신청이 가능합니다.",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.caption.copy(
                color = AppColors.textSecondary),
            )
    }
}
@Composable
fun MembershipTypeMonthlyItem(){
    // The first padding(top) lies outside the clip and border, so of the 196dp height 16dp is a
    // gap above the card and the bordered box is 180dp tall; the later padding insets the content
    // within that border.
    Column(
        modifier = Modifier
            .height(196.dp)
            .padding(top = 16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .border(
                width = 1.dp,
                color = AppColors.border,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(
                vertical = 24.dp,
                horizontal = 20.dp,
            ),
        horizontalAlignment = Alignment.Start,
    ){
        Text("1개월마다 결제할게요",
            style = AppTheme.typography.body)
        // In the fixed-height Column the weighted spacer takes all leftover height, pinning the
        // price to the card's bottom edge.
        Spacer(Modifier.weight(1f))
        Text("월 1,000원",
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.End,
            style = AppTheme.typography.body,
        )
    }
}

@Composable
fun MembershipTypeTab(
    modifier: Modifier,
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
){
    // Background, border color, icon and text color all switch on selected; an unselected tab's
    // 1dp border uses the surface color, so it blends into the track while both states keep
    // identical dimensions.
    Row(
        modifier = modifier
            .height(44.dp)
            .singleClickable(onClick = onClick)
            .clip(RoundedCornerShape(6.dp))
            .background(
                if (selected) AppColors.primary else AppColors.surface)
            .border(
                width = 1.dp,
                color = if(selected) AppColors.primaryBorder else AppColors.surface,
                shape = RoundedCornerShape(6.dp)
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ){
        Image(
            painterResource(
                if(selected) R.drawable.ic_tab_selected else R.drawable.ic_tab_unselected),
            contentDescription = ""
        )
        Spacer(Modifier.width(8.dp))
        Text(text,
            style = AppTheme.typography.title.copy(
                color = if(selected) AppColors.onPrimary else AppColors.onSurface),
            )
    }
}
@Composable
fun MembershipTypeYearItem(){
    Column(
        modifier = Modifier
            .height(196.dp)
            .padding(top = 16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .border(
                width = 1.dp,
                color = AppColors.border,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(
                vertical = 24.dp,
                horizontal = 20.dp,
            ),
        horizontalAlignment = Alignment.Start,
    ){
        // The weighted spacer in this Row pushes the discount icon to the right edge, beside the
        // two-line label.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ){
            Text("할인받고\n12개월마다 결제할게요",
                style = AppTheme.typography.body
            )
            Spacer(Modifier.weight(1f))
            Image(
                painterResource(R.drawable.ic_discount),
                contentDescription = ""
            )
        }
        // Takes the remaining card height so the two price lines sit together at the bottom, as in
        // the monthly card.
        Spacer(Modifier.weight(1f))
        // Regular price, shown struck through above the discounted price
        Text("12,000원",
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.End,
            style = AppTheme.typography.caption.copy(
                color = AppColors.textDisabled,
                textDecoration = TextDecoration.LineThrough),
        )
        // Twelve months at the monthly card's 1,000 gives the struck-through 12,000 above, so this
        // yearly figure of 10,000 is 2,000 less.
        Text("연 10,000원",
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.End,
            style = AppTheme.typography.body,
        )
    }
}
