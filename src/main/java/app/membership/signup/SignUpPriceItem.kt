/*
 * Renders the price section: a 10dp divider, then the transaction component with amount as the
 * expected amount, label as title, price as the next amount, and flag deciding whether
 * next-payment info shows.
 */
package app.membership.signup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import design.theme.AppColors

class SignUpPriceItem(
	private val amount: Double,
	private val label: String,
	private val price: Double,
	private val flag: Boolean,
) {
	@Composable
	fun LazyItemScope.renderItem() {
		HorizontalDivider(
			thickness = 10.dp,
			color = AppColors.dividerColor()
		)
		TransactionComponent(
			expectedAmount = amount,
			title = label,
			nextAmount = price,
			showNextInfo = flag
		)
	}
}
