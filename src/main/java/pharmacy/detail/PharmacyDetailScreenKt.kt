package pharmacy.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import common.singleClickable
import common.withPlaceholder
import components.ResourceImage
import designsystem.R
import design.theme.AppTheme
import theme.ChipBackground
import theme.CircleButtonBackground

/**
 * Shows a map preview of the location, nearby transit lines and three round action buttons, each
 * forwarding a tap to its callback.
 */
@Composable
fun LocationDetailInfo(
    image: String,
    state: LocationDetailState,
    onMapClick: () -> Unit,
    onNavigationClick: () -> Unit,
    onTaxiCallClick: () -> Unit,
    onGoToHomeClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(top = 24.dp),
    ) {
        // 탭시 map 화면 전환
        Box(
            modifier = Modifier.singleClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onMapClick
            )
        ) {
            // The key headers go on this one request only, so other image loads never carry them.
            // The 16:9 ratio fixes the height from the width, e.g. 360dp wide gives 202.5dp tall;
            // Crop fills that box and trims any overflow.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .addHeader(
                        "X-NCP-APIGW-API-KEY-ID",
                        "YOUR_NCP_CLIENT_ID"
                    )
                    .addHeader(
                        "X-NCP-APIGW-API-KEY",
                        "YOUR_NCP_CLIENT_SECRET"
                    )
                    .data(image)
                    .withPlaceholder(R.drawable.img_map_placeholder)
                    .build(),
                contentDescription = "지도",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            // The icon is centered in the box, and the 27dp bottom padding lifts it by half of
            // that, 13.5dp, above the center.
            ResourceImage(
                R.drawable.ic_pharmacy_location,
                "약국위치",
                Modifier
                    .padding(bottom = 27.dp)
                    .align(Alignment.Center)
            )
            // The first padding is the margin from the box corner, drawn outside the chip
            // background; the second padding is the space inside it.
            Row(
                modifier = Modifier
                    .padding(top = 16.dp, end = 16.dp)
                    .background(ChipBackground, RoundedCornerShape(32.dp))
                    .padding(8.dp)
                    .align(Alignment.TopEnd),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has no description because the text next to it already names the
                // action.
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_map),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                Text(
                    "지도보기",
                    modifier = Modifier.padding(start = 2.dp),
                    color = Color.White,
                    style = AppTheme.typography.label
                )
            }
        }

        // The heading is left out entirely when there are no entries, so an empty list leaves no
        // title.
        if (state.subwayInfo.isNotEmpty()) {
            Text(
                text = "주변 대중교통",
                modifier = Modifier.padding(top = 24.dp),
                style = AppTheme.typography.title
            )
            // One row per entry, in list order.
            state.subwayInfo.forEach { info ->
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ResourceImage(
                        info.lineIcon,
                        null,
                        Modifier
                            .padding(end = 6.dp)
                            .size(16.dp)
                    )
                    Text(text = info.stations, style = AppTheme.typography.body)
                }
            }
        }

        //하단 버튼바
        Row(
            modifier = Modifier
                .padding(top = 32.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // Background and clip come before the click handler, so the pressed area and ripple
            // stay inside the circle.
            Column(
                modifier = Modifier
                    .size(80.dp)
                    .background(CircleButtonBackground, CircleShape)
                    .clip(CircleShape)
                    .singleClickable { onNavigationClick() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_navigation),
                    contentDescription = "내비게이션",
                    modifier = Modifier.size(24.dp)
                )
                // Only the font size is overridden; the rest of the label style is kept.
                Text("내비게이션", style = AppTheme.typography.label.copy(fontSize = 10.sp))
            }
            // Padding comes before the size, so the 80dp circle keeps its size and a 24dp gap sits
            // on each side, between it and the other two buttons.
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .size(80.dp)
                    .background(CircleButtonBackground, CircleShape)
                    .clip(CircleShape)
                    .singleClickable { onTaxiCallClick() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_taxi),
                    contentDescription = "택시호출",
                    modifier = Modifier.size(24.dp)
                )
                Text("택시호출", style = AppTheme.typography.label.copy(fontSize = 10.sp))
            }
            Column(
                modifier = Modifier
                    .size(80.dp)
                    .background(CircleButtonBackground, CircleShape)
                    .clip(CircleShape)
                    .singleClickable { onGoToHomeClick() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_directions),
                    contentDescription = "길찾기",
                    modifier = Modifier.size(24.dp)
                )
                Text("길찾기", style = AppTheme.typography.label.copy(fontSize = 10.sp))
            }
        }
    }
}
