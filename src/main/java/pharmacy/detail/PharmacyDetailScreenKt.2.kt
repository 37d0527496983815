package pharmacy.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import design.theme.AppTheme
import design.theme.AppColors
import kotlinx.coroutines.flow.distinctUntilChanged
import resources.DrawableRes

@Composable fun locationInfoSectionContent(
    name: String,
    isOpen: Boolean,
    name2: String,
    state: LocationDetailState,
    onToggle: () -> Unit,
    onFavoriteClick: () -> Unit,
    onWriteReviewClick: () -> Unit,
    onFindRoadClick: () -> Unit,
    onCallClick: () -> Unit,
    onSectionHeightMeasured: (Float) -> Unit,
) {
    // Holds the column's y offset in root coordinates, as set by onGloballyPositioned below, not
    // its height. It stays 0 until the first layout pass.
    var infoSectionHeightPx by remember { mutableFloatStateOf(0f) }

    // Reports the measured value to the caller whenever it changes.
    LaunchedEffect(Unit) {
        // snapshotFlow emits the current value first, so the caller also gets the initial 0.
        // distinctUntilChanged drops repeated positions from relayouts. With key Unit, the
        // callback captured at first composition is kept.
        snapshotFlow { infoSectionHeightPx }
            .distinctUntilChanged()
            .collect { onSectionHeightMeasured(it) }
    }

    Column(
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                infoSectionHeightPx = coordinates.positionInRoot().y
            }
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 32.dp),
    ) {
        Text(
            text = "위치정보",
            color = AppColors.Gray500,
            style = AppTheme.typography.subtitle,
        )

        // Taps anywhere on the row call onToggle. indication = null removes the press ripple.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onToggle,
                ),
        ) {
            Text(
                text = name,
                modifier = Modifier.weight(1f).padding(end = 44.dp),
                style = AppTheme.typography.body,
            )
            // Icon and accessibility label both follow isOpen, so the label names the action the
            // icon shows.
            val iconRes = if (isOpen) DrawableRes.ic_collapse else DrawableRes.ic_expand
            val contentDescription = if (isOpen) "접기" else "펼치기"

            Image(
                imageVector = ImageVector.vectorResource(iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(20.dp),
            )
        }

        // ReviewSection is composed only while open and animates in and out.
        AnimatedVisibility(visible = isOpen) {
            ReviewSection(
                name2,
                state,
                onFavoriteClick,
                onWriteReviewClick,
                onFindRoadClick,
                onCallClick,
            )
        }
    }
}
