/*
 * Compose pieces for choosing a child and showing when data was last updated: a header row for the
 * current child, a modal bottom sheet listing children as selectable cards, and a tappable update
 * bar. ChildHeader and UpdateTextSection only draw the values they are given and report taps
 * through callbacks. ChildListBottomSheet owns the sheet state and a coroutine scope. An item tap
 * passes the child's name, gender and birth date to onClickItem, hides the sheet, and then calls
 * onDismissRequest. ChildItem parses each birth date string itself, so list data must match the
 * YYYY_MM_DD pattern.
 */
package app.chart

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.chart.ChildListDialogData.Child as Child2
import app.click.dpToPx
import app.compose.extension.previewPlaceholder
import app.compose.extension.singleClickable
import app.designsystem.R
import app.designsystem.compose.DDSModalBottomSheet
import app.shared.datetime.DateFormat2
import app.shared.datetime.DateUtils
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Tapping anywhere in the header passes userName, not an id, to onClickChild. userBirthDateMonth
 * is an AnnotatedString, so the caller can style parts of that line.
 */
@Composable
fun ChildHeader(
    userName: String,
    userProfileImage: Int,
    userBirthDateMonth: AnnotatedString,
    userBirthDate: String,
    onClickChild: (child: String) -> Unit,
) {
    // singleClickable comes before padding, so the 16/12 dp inset is part of the tap target.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .singleClickable(onClick = { onClickChild(userName) })
                .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image comes from the resource id userProfileImage, is requested at a size of
        // 80.dpToPx() on each side, and is cropped to a circle.
        AsyncImage(
            model =
                ImageRequest.Builder(LocalContext.current)
                    .previewPlaceholder(R.drawable.ic_profile_boy)
                    .data(userProfileImage)
                    .size(80.dpToPx(), 80.dpToPx())
                    .transformations(CircleCropTransformation())
                    .build(),
            contentDescription = "",
        )

        Column(modifier = Modifier.padding(start = 16.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = userName,
                    style = AppTheme.typography.subtitle1,
                )
                Image(
                    painter = painterResource(R.drawable.ic_arrow_down),
                    contentDescription = "",
                    modifier = Modifier.padding(start = 4.dp).size(12.dp),
                )
            }
            Text(
                text = userBirthDateMonth,
                modifier = Modifier.padding(top = 4.dp),
                style = AppTheme.typography.body1,
            )
            // The birth date string is shown as given, with only "출생" appended; unlike ChildItem,
            // nothing is parsed here.
            Text(
                text = "$userBirthDate 출생",
                style = AppTheme.typography.caption1.copy(color = AppColors.gray),
            )
        }
    }
}

/**
 * A card for one child in the sheet's list; isSelected changes only its border and fill colours,
 * and onClick handles the tap.
 */
@Composable
private fun ChildItem(
    modifier: Modifier = Modifier,
    name: String,
    imageRes: Int,
    birthDate: String,
    gender: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // clip comes before background, so the fill follows the 12 dp corners. The clickable comes
    // before the 16 dp padding, so the whole card, inset included, takes taps.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .border(
                    1.dp,
                    if (isSelected) AppColors.primary else AppColors.borderGray,
                    RoundedCornerShape(12.dp),
                )
                .background(if (isSelected) AppColors.primaryLight else Color.White)
                .singleClickable(onClick = onClick)
                .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription leaves the avatar out of accessibility announcements; the name
        // text beside it carries the meaning.
        AsyncImage(
            model =
                ImageRequest.Builder(LocalContext.current)
                    .previewPlaceholder(R.drawable.ic_profile_boy)
                    .data(imageRes)
                    .size(72.dpToPx(), 72.dpToPx())
                    .transformations(CircleCropTransformation())
                    .build(),
            contentDescription = null,
        )

        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = name,
                style = AppTheme.typography.subtitle2,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // birthDate must match DateFormat2.YYYY_MM_DD, or Joda's parse throws
                // IllegalArgumentException during composition. The parse runs again on every
                // recomposition of this row.
                val birthDateTime = DateTime.parse(birthDate, DateTimeFormat.forPattern(DateFormat2.YYYY_MM_DD.value))
                Text(
                    text = "${DateUtils.toDateDot(birthDateTime)} 출생",
                    style = AppTheme.typography.caption1,
                )
                // Only the exact string "M" gives 남자; any other value, such as "m" or an empty
                // string, gives 여자. ChildListBottomSheet picks the boy or girl avatar with the
                // same test.
                Text(
                    text = if (gender == "M") "남자" else "여자",
                    style = AppTheme.typography.caption1.copy(color = AppColors.gray),
                )
            }
        }
    }
}

/**
 * The sheet stays in composition until the caller stops showing it, which onDismissRequest signals
 * on both close paths: the close button and an item tap.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChildListBottomSheet(
    selectedChildName: String,
    childList: List<Child2>,
    onDismissRequest: () -> Unit,
    onClickItem: (String, String, String) -> Unit,
    onClickChildAdd: () -> Unit,
) {
    // This scope is tied to the composition; both close paths run the hide animation in it before
    // dismissing.
    val scope = rememberCoroutineScope()
    // With skipPartiallyExpanded set, the sheet has no half-height state and opens straight to
    // full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    DDSModalBottomSheet(onDismissRequest = onDismissRequest, sheetState = sheetState) {
        // ---------------------------------------------------------------------------------------//
        //      Header                                                                            //
        // ---------------------------------------------------------------------------------------//
        Column(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().height(48.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(
                    onClick = {
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            // Dismissing only after the hide keeps the sheet from vanishing
                            // mid-animation.
                            onDismissRequest()
                        }
                    },
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
            // The bottom padding of 32 dp plus navigationBarsPadding on the column keeps the last
            // row clear of the system navigation bar.
            LazyColumn(
                contentPadding =
                    PaddingValues(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp,
                        bottom = 32.dp,
                    ),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // One card per entry, in list order. Selection is matched by name, so every child
                // whose name equals selectedChildName is highlighted. An empty list shows only the
                // trailing help row.
                items(childList) { child ->
                    ChildItem(
                        name = child.name,
                        imageRes = if (child.gender == "M") R.drawable.ic_profile_boy else R.drawable.ic_profile_girl,
                        birthDate = child.birthDate,
                        gender = child.gender,
                        isSelected = selectedChildName == child.name,
                        onClick = {
                            scope.launch {
                                // The selection goes to the caller before the hide animation
                                // starts, so the caller's state can update while the sheet slides
                                // away.
                                onClickItem(child.name, child.gender, child.birthDate)
                                sheetState.hide()
                            }.invokeOnCompletion {
                                // This runs once the launched job completes, after both
                                // onClickItem and hide() have returned.
                                onDismissRequest()
                            }
                        },
                    )
                }

                // This row always follows the cards. Its tap goes only to onClickChildAdd and does
                // not hide or dismiss the sheet.
                item {
                    Row(
                        modifier =
                            Modifier
                                .padding(top = 16.dp)
                                .fillMaxWidth()
                                .height(28.dp)
                                .singleClickable(onClick = onClickChildAdd),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_info),
                            contentDescription = "",
                            modifier = Modifier.size(16.dp),
                            colorFilter = ColorFilter.tint(AppColors.darkGray),
                        )
                        // The tint on the info icon and the text colour are both darkGray, so the
                        // row reads as one link.
                        Text(
                            text = "자녀 정보가 안보여요",
                            modifier = Modifier.padding(start = 4.dp),
                            style = AppTheme.typography.body2.copy(color = AppColors.darkGray),
                        )
                    }
                }
            }
        }
    }
}

//---------------------------------------------------------------------------------------------------------------//
//      Update Date                                                                                              //
//---------------------------------------------------------------------------------------------------------------//
@Composable
fun UpdateTextSection(
    updateDateTime: String,
    textColor: Color,
    backgroundColor: Color,
    onClickUpdate: () -> Unit,
) {
    // Modifier order matters here. The first padding is an outer margin outside the clip and the
    // tap area. clip before singleClickable keeps the tap highlight inside the rounded shape. The
    // final padding insets the content inside the coloured box.
    Row(
        modifier =
            Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(12.dp))
                .singleClickable(onClick = onClickUpdate)
                .background(backgroundColor)
                .padding(start = 16.dp, top = 6.dp, end = 8.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // updateDateTime is shown as given, followed by " 업데이트"; no date formatting happens here.
        Text(
            text = "$updateDateTime 업데이트",
            style = AppTheme.typography.caption1.copy(color = textColor),
        )
        // The weighted spacer takes all leftover width, which pushes the refresh icon to the right
        // edge.
        Spacer(modifier = Modifier.weight(1.0f))
        // The icon has its own description, "새로고침", for accessibility, but the whole row triggers
        // onClickUpdate, not just the icon.
        Image(painter = painterResource(R.drawable.ic_refresh), contentDescription = "새로고침")
    }
}
