/*
 * Shows a full-height modal bottom sheet with a centered header and one bordered row per kid, so
 * the caller can pick a kid after the birth-date upload. ExportBottomSheet passes each entry of
 * `kids` to the private KidItem row, which renders the photo, birth date and gender label. A tap
 * on a row reports a KidItem value through `onClickItem`. The close button in Toolbar hides the
 * sheet through a coroutine and then calls `onDismissRequest`. The only state is the sheet state
 * and the coroutine scope that drives its hide animation.
 */
package app.fentanix

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.extension.singleClickable as appClickable
import app.compose.extension.previewPlaceholder
import app.designsystem.R
import app.designsystem.compose.DDSModalBottomSheet
import app.family.register.InfantParentMutate
import app.shared.datetime.DateFormat2
import app.shared.datetime.toDateDot
import coil.compose.AsyncImage
import coil.request.ImageRequest
import design.theme.AppTheme
import app.designsystem.theme.BorderColor
import app.designsystem.theme.SecondaryTextColor
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Fixed 48dp bar that pushes its single close button to the right edge; it holds no state and only
 * forwards taps to `onClose`.
 */
@Composable
private fun Toolbar(modifier: Modifier = Modifier, onClose: () -> Unit) = Row(
    modifier = modifier
        .fillMaxWidth()
        .height(height = 48.dp),
    horizontalArrangement = Arrangement.End,
    verticalAlignment = Alignment.CenterVertically,
) {
    // The button has no disabled state, so repeated taps call `onClose` each time.
    IconButton(
        onClick = onClose,
        content = {
            Image(
                imageVector = Icons.Default.Close,
                contentDescription = "close",
                contentScale = ContentScale.FillWidth,
            )
        },
    )
}

/**
 * The click reports a KidItem built from id, name and birthDate only; the profile image and gender are
 * not passed on.
 */
@Composable
private fun KidItem(
    modifier: Modifier = Modifier,
    id: String,
    name: String,
    profileUrl: String,
    placeholder: Int,
    birthDate: String,
    gender: String,
    onClick: (kid: KidItem) -> Unit,
) = Row(
    modifier = modifier
        .fillMaxWidth()
        .border(width = 1.dp, color = BorderColor, shape = RoundedCornerShape(size = 12.dp))
        .appClickable { onClick(KidItem(id, name, birthDate)) }
        .padding(all = 16.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    AsyncImage(
        // Falls back to the gender placeholder when no profile image is set
        model = ImageRequest.Builder(LocalContext.current)
            .previewPlaceholder(R.drawable.common_img_profile_m)
            .data(if (profileUrl.isEmpty()) placeholder else profileUrl)
            .build(),
        contentDescription = null,
        modifier = Modifier
            .size(72.dp)
            .clip(CircleShape),
    )

    // The start padding keeps the text 20dp clear of the 72dp avatar, and the 4dp spacing
    // separates the name line from the date and gender line.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = name,
            style = AppTheme.typography.title5,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // `birthDate` must match the pattern held by DateFormat2.YYYY_MM_DD. Joda's
            // LocalDate.parse throws on a mismatch or an empty string, and here that happens
            // during composition. The parsed date is turned into a start-of-day DateTime only so
            // that `toDateDot` can format it.
            Text(
                text = LocalDate.parse(
                        birthDate,
                        DateTimeFormat.forPattern(DateFormat2.YYYY_MM_DD.value),
                    ).toDateTimeAtStartOfDay().toDateDot() + " 출생",
                style = AppTheme.typography.body1,
            )

            // Only the exact value "M" gets the first label. Any other value, including an empty
            // string or lowercase "m", falls to the second label. This matches how
            // ExportBottomSheet picks the placeholder drawable.
            Text(
                text = if (gender == "M") "남자" else "여자",
                style = AppTheme.typography.body1.copy(color = SecondaryTextColor),
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExportBottomSheet(
    modifier: Modifier = Modifier,
    kids: List<InfantParentMutate.State.Kids>,
    onDismissRequest: () -> Unit,
    onClickItem: (kid: KidItem) -> Unit,
) {
    // The scope is tied to this composition, so a hide still running when the sheet leaves
    // composition is cancelled. The completion handler then still runs and calls
    // `onDismissRequest`.
    val scope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the sheet open straight to full height and hide
    // in one step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A swipe-down or a tap outside calls `onDismissRequest` directly, unlike the close button,
    // which waits for the hide animation.
    DDSModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
        ) {
            Toolbar(
                onClose = {
                    // Hide the sheet first, then report the dismissal once hiding has finished
                    scope
                        .launch { sheetState.hide() }
                        .invokeOnCompletion { onDismissRequest() }
                }
            )

            // The bottom padding applies outside the scrolling area, while the horizontal content
            // padding insets both the header and the rows.
            LazyColumn(
                modifier = Modifier.padding(bottom = 32.dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // This string key shares one key space with the kid ids below, so a kid whose id
                // equals it would collide with the header.
                item(key = "ddocdoc_kids_header") {
                    Text(
                        text = "출생일 자료 업로드를 완료했어요!",
                        style = AppTheme.typography.title2,
                        modifier = Modifier
                            .padding(top = 24.dp, bottom = 24.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                    )
                }

                // Keys come from `kid.id`, so ids must be unique within `kids`, since LazyColumn
                // rejects duplicate keys. The placeholder follows the same "M" rule as the gender
                // label: any other gender value gets the second drawable.
                items(
                    items = kids,
                    key = { kid -> kid.id },
                ) { kid ->
                    KidItem(
                        id = kid.id,
                        name = kid.name,
                        profileUrl = kid.profileUrl,
                        placeholder = if (kid.gender == "M") R.drawable.common_img_profile_m else R.drawable.common_img_profile_f,
                        birthDate = kid.birthDate,
                        gender = kid.gender,
                        onClick = onClickItem,
                    )
                }
            }
        }
    }
}
