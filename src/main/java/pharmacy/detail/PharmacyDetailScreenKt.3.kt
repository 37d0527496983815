package pharmacy.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import design.theme.AppColors
import design.theme.AppTheme
import designsystem.R
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun OpeningTime(
    label: String,
    schedules: OpeningSchedules,
    isPickup: Boolean,
    onClick: () -> Unit,
    onOffset: (Float, Float) -> Unit,
) {
    // This holds the section's y position in the root (see updateSize), not a width.
    val widthPx: MutableFloatState = remember { mutableFloatStateOf(0f) }
    val heightPx: MutableIntState = remember { mutableIntStateOf(0) }

    // Keyed on Unit, the collector starts once and runs as long as this composable stays in
    // composition.
    LaunchedEffect(Unit) {
        // The flow emits the current value first, so before the first layout onOffset receives
        // (0f, 0f). Later it emits only when the vertical position changes. A change in height
        // alone does not trigger a new report.
        snapshotFlow {
            getWidthPx(widthPx = widthPx)
        }.distinctUntilChanged()
            .collect { offset ->
                // Reports the section's position together with its measured height.
                onOffset(offset, getHeightPx(heightPx = heightPx).toFloat())
            }
    }

    Column(
        modifier = Modifier
            .onGloballyPositioned { coordinates: LayoutCoordinates ->
                updateSize(
                    widthPx = widthPx,
                    heightPx = heightPx,
                    coordinates = coordinates,
                )
            }
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "영업시간",
            color = AppColors.textPrimary,
            style = AppTheme.typography.titleSmall,
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                ),
        ) {
            Text(
                text = label,
                style = AppTheme.typography.bodyMedium,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 44.dp),
            )

            Image(
                imageVector = ImageVector.vectorResource(
                    id = if (isPickup) {
                        // When the detail is expanded, the collapse icon is shown.
                        R.drawable.ic_collapse
                    } else {
                        R.drawable.ic_expand
                    },
                ),
                contentDescription = if (isPickup) {
                    "접기"
                } else {
                    "펼치기"
                },
                modifier = Modifier
                    .size(20.dp),
            )
        }

        AnimatedVisibility(visible = isPickup) {
            OpeningTimeDetail(
                schedules = schedules,
            )
        }
    }
}

private fun getWidthPx(widthPx: MutableFloatState): Float {
    return widthPx.floatValue
}

private fun setWidthPx(
    widthPx: MutableFloatState,
    value: Float,
) {
    widthPx.floatValue = value
}

private fun getHeightPx(heightPx: MutableIntState): Int {
    return heightPx.intValue
}

private fun setHeightPx(
    heightPx: MutableIntState,
    value: Int,
) {
    heightPx.intValue = value
}

private fun updateSize(
    widthPx: MutableFloatState,
    heightPx: MutableIntState,
    coordinates: LayoutCoordinates,
) {
    // The y value comes from positionInRoot, so it counts from the top of the root layout rather
    // than the parent.
    setWidthPx(widthPx = widthPx, value = coordinates.positionInRoot().y)
    setHeightPx(heightPx = heightPx, value = coordinates.size.height)
}

@Composable
private fun OpeningTimeDetail(schedules: OpeningSchedules) {
    // The padding before background acts as an outer margin. The padding after it insets the cells
    // inside the rounded background.
    LazyVerticalGrid(
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth()
            .heightIn(max = 500.dp)
            .background(AppColors.backgroundSecondary, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        columns = GridCells.Fixed(2),
    ) {
        buildOpeningTimeGrid(
            schedules = schedules,
            scope = this,
        )
    }
}

private fun buildOpeningTimeGrid(
    schedules: OpeningSchedules,
    scope: LazyGridScope,
) {
    val items = schedules.items
    scope.itemsIndexed(
        items = items,
        key = { index, schedule -> scheduleKey(index = index, schedule = schedule) },
        itemContent = { _, schedule -> Text(text = schedule.day) },
    )
}

/**
 * The key is the day alone and the index is ignored, so each day in the list must be unique,
 * because the lazy grid rejects duplicate keys at runtime.
 */
private fun scheduleKey(
    index: Int,
    schedule: Schedule,
): Any {
    return schedule.day
}
