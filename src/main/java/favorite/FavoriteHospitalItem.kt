/*
 * Renders one favorite-hospital card as a vertical Compose column: service badge images, the
 * hospital name, schedule and main department, distance and address, then feature tags, ending in
 * a thick separator. Spacer heights depend on whether the badge and feature lists are empty, so
 * the card stays compact when either list has no entries. Any tap on the card reports the
 * hospital's id and title through onClickHospitalItem.
 */
package favorite

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.valdevio.dallalia.domain.entity.hospital.HospitalServiceTypeEntity
import com.valdevio.dallalia.domain.entity.theme.ThemeEntity
import app.compose.extension.singleClickable
import app.compose.extension.withViewIdSemantics
import coil3.request.placeholder
import designsystem.R
import design.theme.AppColors
import design.theme.AppTheme

/**
 * FlowRow belongs to the experimental layout API, so this opt-in is needed to use it for the badge
 * and feature rows.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FavoriteHospitalItem(
	modifier: Modifier = Modifier,
	id: String,
	serviceBadges: List<HospitalServiceTypeEntity.Response>,
	title: String,
	schedule: String,
	mainDepartment: String,
	distance: String,
	address: String,
	features: List<ThemeEntity.Response>,
	onClickHospitalItem: (String, String) -> Unit
) {
	// The top padding comes after the click modifier, so the 20dp gap above the badges lies inside
	// the tappable area.
	Column(
		modifier = modifier
			.singleClickable {
				// Only id and title go to the caller; the other displayed values are not passed
				// back.
				onClickHospitalItem(id, title)
			}
			.padding(top = 20.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// With maxItemsInEachRow at Int.MAX_VALUE, badges wrap to a new line only when the row
		// runs out of width.
		FlowRow(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp),
			horizontalArrangement = Arrangement.spacedBy(6.dp),
			verticalArrangement = Arrangement.Center,
			maxItemsInEachRow = Int.MAX_VALUE,
		) {
			// Each badge loads its image from the entry's image URL and shows the placeholder
			// drawable while loading.
			serviceBadges.map {
				AsyncImage(
					model = ImageRequest.Builder(LocalContext.current)
						.placeholder(R.drawable.img_service_badge_placeholder)
						.data(it.image?.url)
						.build(),
					contentDescription = "",
					modifier = Modifier
						.wrapContentSize()
				)
			}
		}
		// With no badges the FlowRow has zero height, so the title sits 20 + 6 = 26dp below the
		// card top; with badges, 14dp separates them from the title.
		Spacer(modifier = Modifier.height(if (serviceBadges.isEmpty()) 6.dp else 14.dp))
		Text(
			text = title,
			modifier = Modifier
				.withViewIdSemantics(viewId = "병원이름")
				.padding(horizontal = 16.dp),
			style = AppTheme.typography.title
		)

		Spacer(modifier = Modifier.height(8.dp))

		Row(
			modifier = Modifier
				.padding(horizontal = 16.dp),
			horizontalArrangement = Arrangement.spacedBy(8.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			Text(
				text = schedule,
				style = AppTheme.typography.body,
			)
			// The 12dp divider separates schedule from department and matches the divider in the
			// distance row below.
			VerticalDivider(modifier = Modifier.height(12.dp))
			Text(
				mainDepartment,
				style = AppTheme.typography.body.copy(AppColors.textSecondary())
			)
		}

		Spacer(modifier = Modifier.height(8.dp))

		Row(
			modifier = Modifier
				.padding(horizontal = 16.dp),
			horizontalArrangement = Arrangement.spacedBy(8.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			Row(
				verticalAlignment = Alignment.CenterVertically
			) {
				Image(
					painter = painterResource(R.drawable.ic_distance),
					contentDescription = "",
					modifier = Modifier.size(12.dp)
				)
				Text(
					text = distance, style = AppTheme.typography.body
				)
			}
			VerticalDivider(modifier = Modifier.height(12.dp))
			// The address is limited to one line and ends in an ellipsis, so a long address never
			// pushes the card taller.
			Text(
				address,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
				style = AppTheme.typography.body.copy(AppColors.textSecondary())
			)
		}

		// This gap is added only when tags exist; otherwise the empty FlowRow below takes no
		// height and adds no space.
		if (features.isNotEmpty()) {
			Spacer(modifier = Modifier.height(16.dp))
		}

		FlowRow(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp),
			horizontalArrangement = Arrangement.spacedBy(6.dp),
			verticalArrangement = Arrangement.Center,
			maxItemsInEachRow = Int.MAX_VALUE,
		) {
			features.map {
				Text(
					text = it.title,
					modifier = Modifier
						.background(
							color = AppColors.background(),
							shape = RoundedCornerShape(2.dp)
						)
						.padding(horizontal = 4.dp, vertical = 2.dp),
					style = TextStyle(color = AppColors.textPrimary(), fontSize = 10.sp),
				)
			}
		}
		// The 10dp divider in the background color sets this card apart from the next card in a
		// list.
		Spacer(modifier = Modifier.height(26.dp))
		HorizontalDivider(
			thickness = 10.dp,
			color = AppColors.background(),
		)
	}
}
