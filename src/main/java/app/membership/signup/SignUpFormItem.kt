/*
 * Renders the coupon section of the sign-up list: a 10dp divider with 32dp top padding, then the
 * coupon component. Every constructor value is passed straight through; onFirst to onFourth map in
 * order to onClick through onClick3, flag1 becomes isEnabled and flag2 becomes usePr.
 */
package app.membership.signup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import design.theme.AppColors

class SignUpFormItem(
	private val title: String,
	private val onValueChange: (String) -> Unit,
	private val onFirst: () -> Unit,
	private val onSecond: () -> Unit,
	private val onThird: () -> Unit,
	private val onFourth: () -> Unit,
	private val label: String,
	private val placeholder: String,
	private val flag1: Boolean,
	private val flag2: Boolean,
) {
	@Composable
	fun LazyItemScope.renderItem() {
		HorizontalDivider(
			modifier = Modifier
				.padding(top = 32.dp),
			thickness = 10.dp,
			color = AppColors.dividerColor()
		)
		renderCouponComponent(
			title = title,
			onValueChange = onValueChange,
			onClick = onFirst,
			onClick1 = onSecond,
			onClick2 = onThird,
			onClick3 = onFourth,
			label = label,
			placeholder = placeholder,
			isEnabled = flag1,
			usePr = flag2
		)
	}
}
