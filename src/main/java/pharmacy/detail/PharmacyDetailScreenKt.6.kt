package pharmacy.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import image.ResourceImage
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import modifier.appClickable
import resource.R
import design.theme.AppTheme
import theme.BackgroundGray
import theme.DividerGray

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Header(
    hideTabs: Boolean,
    title: String,
    phone: String,
    badges: PharmacyBadges,
    selectedTab: SelectedTab,
    onFavoriteClick: () -> Unit,
    onFirstAction: () -> Unit,
    onSecondAction: () -> Unit,
    onTabSelect: (Dp) -> Unit,
) {
    // Height of the header as last laid out.
    var actionPanelHeight: Dp by remember { mutableStateOf(0.dp) }

    // Report header height changes to the caller.
    LaunchedEffect(Unit) {
        // The first layout reports 0 and is dropped. Repeated layout passes at the same height
        // call onTabSelect only once.
        snapshotFlow { actionPanelHeight }
            .filter { it > 0.dp }
            .distinctUntilChanged()
            .collect { onTabSelect(it) }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 1000.dp)
    ) {

        ConstraintLayout(
            modifier = Modifier.onGloballyPositioned { coordinates ->
                actionPanelHeight = Dp(coordinates.boundsInRoot().height)
            }
        ) {
            val (image, box, column) = createRefs()

            // Header image.
            ResourceImage(
                R.drawable.img_pharmacy_detail_header,
                null,
                Modifier.constrainAs(image) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                contentScale = ContentScale.Crop
            )

            // Rounded sheet below the image.
            Box(
                modifier = Modifier
                    .background(
                        Color.White,
                        RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                    )
                    .constrainAs(box) {
                        // The sheet spans from the image's bottom edge to the parent's bottom
                        // edge. The column sits on top of it, so the sheet always grows to the
                        // column's height.
                        top.linkTo(image.bottom)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.matchParent
                        height = Dimension.fillToConstraints
                    }
            ) {}

            Column(
                modifier = Modifier.constrainAs(column) {
                    // The column starts where the sheet starts, so its content is drawn over the
                    // white rounded background.
                    top.linkTo(box.top)
                }
            ) {
                Spacer(modifier = Modifier.height(20.dp))

                // Call button
                if (phone.isNotEmpty()) {
                    // Background and clip come before appClickable so the ripple stays inside the
                    // pill. The inner padding comes after it, so the whole pill is the touch
                    // target.
                    Row(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .height(32.dp)
                            .background(BackgroundGray, RoundedCornerShape(50.dp))
                            .clip(RoundedCornerShape(50.dp))
                            .appClickable(onClick = { onFavoriteClick() })
                            .padding(horizontal = 8.dp)
                            .align(Alignment.End),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_call),
                            contentDescription = "\uc804\ud654\ud558\uae30",
                            modifier = Modifier.padding(end = 2.dp)
                        )
                        Text(
                            text = "\uc804\ud654",
                            style = AppTheme.typography.label
                        )
                    }
                }
                // With a phone and one row of badges, the fixed parts of the column add up to
                // 161dp plus the title: 20 + 32 + 10 + 25 + 32 + 42.
                Spacer(modifier = Modifier.height(10.dp))

                // Title
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    style = AppTheme.typography.title
                )

                // Badges
                if (badges.items.isNotEmpty()) {
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                        thickness = 1.dp,
                        color = DividerGray
                    )
                    // One 12dp-tall icon per badge, each followed by a 6dp gap. Icons wrap onto
                    // new rows when the width runs out.
                    FlowRow(
                        modifier = Modifier.padding(start = 16.dp, top = 20.dp)
                    ) {
                        for (badge in badges.items) {
                            ResourceImage(
                                badge.iconRes,
                                null,
                                Modifier
                                    .padding(end = 6.dp)
                                    .height(12.dp)
                            )
                        }
                    }
                }

                // This 10dp band ends the measured header.
                HorizontalDivider(
                    modifier = Modifier.padding(top = 32.dp),
                    thickness = 10.dp,
                    color = BackgroundGray
                )
            }
        }
        // Bottom tabs.
        if (!hideTabs) {
            // The tabs sit outside the measured ConstraintLayout, so hiding them does not change
            // the reported height.
            Tabs(selectedTab, onFirstAction, onSecondAction)
        }
    }
}
