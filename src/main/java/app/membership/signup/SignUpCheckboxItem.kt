package app.membership.signup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import design.theme.AppColors

/**
 * Caution and terms block. flag1 is the checked state, flag2 the caution's expanded state, and onToggle
 * handles check changes.
 */
class SignUpCheckboxItem(
	private val flag1: Boolean,
	private val onToggle: (Boolean) -> Unit,
	private val flag2: Boolean,
	private val onFirst: () -> Unit,
	private val onSecond: () -> Unit,
) {
	@Composable
	fun LazyItemScope.renderItem() {
		HorizontalDivider(
			thickness = 10.dp,
			color = AppColors.dividerColor()
		)
		CautionAndTermsComponent(
			isMembership = flag2,
			onCheckedChangeUsageTerm = onToggle,
			isUsageTermChecked = flag1,
			onClickCaution = onFirst,
			onClickMembershipTermsMore = onSecond
		)
	}
}
