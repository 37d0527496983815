/*
 * Renders the top of the sign-up list: an optional full-width image, the membership type selector,
 * then a 10dp divider. onFirst and onSecond are passed on as the monthly and yearly membership
 * click handlers.
 */
package app.membership.signup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import design.theme.AppColors
import androidx.compose.ui.layout.ContentScale

class SignUpTitleItem(
	private val title: String?,
	private val membershipType: MembershipType,
	private val onFirst: () -> Unit,
	private val onSecond: () -> Unit,
) {
	@Composable
	fun LazyItemScope.renderItem() {
		// title is loaded as the image source; when it is null or empty the image is skipped, so
		// the type selector becomes the first thing shown.
		if (!title.isNullOrEmpty()) {
			AsyncImage(
				model = ImageRequest
					.Builder(LocalContext.current)
					.data(title)
					.build(),
				contentDescription = null,
				modifier = Modifier
					.padding(start = 16.dp, top = 12.dp, end = 16.dp)
					.fillMaxWidth(),
				contentScale = ContentScale.FillWidth,
			)
		}
		MembershipTypeComponent(
			type = membershipType,
			onClickMonthlyMembership = onFirst,
			onClickYearlyMembership = onSecond,
		)

		HorizontalDivider(
			thickness = 10.dp,
			color = AppColors.dividerColor()
		)
	}
}
