/*
 * Shows one disease's details in a modal bottom sheet, built entirely from the passed-in disease
 * object with no state of its own besides the sheet state. The layout is a fixed header with a
 * close icon, then the disease name, then a card with an optional image and the description. When
 * at least one fee is present, it adds an average-fee card, a thick divider and two explanatory
 * notes. Both the sheet's dismiss request and the close icon report through the same callback, so
 * whether the sheet goes away depends on what the caller does there.
 */
package app.search.collect

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.designsystem.compose.DDSModalBottomSheet
import app.click.DensityUtils
import common.withPlaceholder
import design.theme.AppColors
import design.theme.AppTheme
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.valdevio.dallalia.shared.model.search.hospital.DiseaseEntity
import com.valdevio.dallalia.R

/**
 * Renders the sheet for one disease. The image, the image URL and both fee fields may be null, and
 * each null hides the matching part of the layout instead of showing an empty slot.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DiseaseBottomSheetDialog(
    disease: DiseaseEntity.Response.Disease,
    onClickCloseDiseaseDialog: () -> Unit
) {
    // The sheet opens fully because the half-open state is skipped, is capped at 500dp wide and
    // has rounded top corners. The confirmValueChange lambda returns false only when the target
    // value is Expanded, so other changes such as Hidden are accepted.
    DDSModalBottomSheet(
        onDismissRequest = onClickCloseDiseaseDialog,
        sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = {
                it != SheetValue.Expanded
            }),
        sheetMaxWidth = 500.dp,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {

        // Navigation bar padding keeps the last caption clear of the system navigation bar at the
        // bottom of the sheet.
        Column(modifier = Modifier.navigationBarsPadding()) {
            // The title fills the full width and centres its text, while CenterEnd overlays the
            // close icon on the trailing edge. Both are 48dp tall, so they line up.
            Box(contentAlignment = Alignment.CenterEnd) {
                Text(
                    text = "질병정보 상세보기",
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(Alignment.CenterVertically),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.headline
                )
                // Because clickable comes before size and padding, the tap area is the full 56 by
                // 48dp box, while the drawn icon is 56 minus 32 by 48 minus 24, which is 24 by
                // 24dp.
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "닫기",
                    modifier = Modifier
                        .clickable(onClick = onClickCloseDiseaseDialog)
                        .size(width = 56.dp, height = 48.dp)
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                )
            }

            // Shows the disease name as the section title, with side margins matching the cards
            // below.
            Text(
                modifier = Modifier.padding(start = 16.dp, top = 30.dp, end = 16.dp),
                text = disease.name,
                style = AppTheme.typography.title
            )

            // 질병 정보
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 30.dp)
                    .fillMaxWidth()
                    .background(AppColors.divider, RoundedCornerShape(16.dp))
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The image slot and its 12dp gap are left out entirely when there is no image
                // object, so the description then starts at the card's inner edge.
                if (disease.image != null) {
                    // If the image object exists but its url is null, an empty string is requested
                    // and the placeholder stands in. The 16dp corner radius is converted to pixels
                    // because the Coil transformation takes pixels.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .withPlaceholder(R.drawable.ic_image_placeholder)
                            .data(disease.image?.url ?: "")
                            .transformations(RoundedCornersTransformation(DensityUtils.dpToPx(16).toFloat()))
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(70.dp)
                    )
                }

                // The description takes the width left after the optional 70dp image and its 12dp
                // gap.
                Text(
                    text = disease.description,
                    color = AppColors.textPrimary,
                    style = AppTheme.typography.body
                )
            }

            // The fee heading and card appear only when the clinic fee, the hospital fee, or both
            // are non-null. If both are null, the whole fee section is skipped.
            if (disease.fee.clinic != null || disease.fee.hospital != null) {
                Text(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp
                    ),
                    text = "평균 진료비",
                    style = AppTheme.typography.title,
                )

                // The modifier order matters. The first padding acts as an outer margin, the
                // background is painted inside it, and the second padding insets the content 16dp
                // from the coloured edge. The info card above uses the same pattern.
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 30.dp)
                        .fillMaxWidth()
                        .background(AppColors.divider, RoundedCornerShape(16.dp))
                        .padding(16.dp)
                ) {
                    // 의원에서 처방받을 시
                    disease.fee.clinic?.let {
                        // The clinic label has a fixed 94dp width, so its price starts at the same
                        // x position as the hospital price below.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                modifier = Modifier.width(94.dp),
                                text = "의원",
                                color = AppColors.textPrimary,
                                style = AppTheme.typography.body
                            )

                            // 의원 가격
                            Text(
                                text = disease.fee.convertingFormatClinicFee(),
                                style = AppTheme.typography.body
                            )
                        }
                    }
                    // The spacer is added only when both rows are shown. A card with a single row
                    // therefore has no stray 10dp gap.
                    if (disease.fee.clinic != null && disease.fee.hospital != null) {
                        Spacer(modifier = Modifier.height(10.dp))
                    }

                    // 종합병원
                    disease.fee.hospital?.let {
                        // The hospital row mirrors the clinic row with the same 94dp label width,
                        // so both prices stay aligned when both rows are present.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                modifier = Modifier.width(94.dp),
                                text = "병원급 이상",
                                color = AppColors.textPrimary,
                                style = AppTheme.typography.body
                            )
                            // The price string comes from the fee object's hospital formatter,
                            // just as the clinic row uses the clinic formatter.
                            Text(
                                text = disease.fee.convertingFormatHospitalFee(),
                                style = AppTheme.typography.body
                            )
                        }
                    }
                }
            }

            // This repeats the fee condition, so the statistics notes appear only alongside the
            // fee card they explain.
            if (disease.fee.clinic != null || disease.fee.hospital != null) {
                // The 10dp divider spans the full sheet width with no side padding, separating the
                // disease content from the notes.
                HorizontalDivider(
                    thickness = 10.dp,
                    color = AppColors.divider
                )

                // 통계 안내
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 30.dp,
                            end = 16.dp
                        ),
                    text = "• 진료비 통계 안내",
                    style = AppTheme.typography.caption,
                )
                // A secondary-coloured disclaimer sits 4dp under its bullet heading, the same
                // spacing used for the institution note below.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 4.dp,
                            end = 16.dp
                        ),
                    text = "진료비 정보는 건강보험심사평가원에서 제공하는 통계자료를 기반으로 작성되었으며, 평균 진료비는 단순 참고용으로 실제 청구되는 비용과 다를 수 있습니다.",
                    color = AppColors.textSecondary,
                    style = AppTheme.typography.caption,
                )

                // 의료기관 구분
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp
                        ),
                    text = "• 병원 구분",
                    style = AppTheme.typography.caption,
                )

                // The newline splits the two institution definitions onto separate lines. The 30dp
                // bottom padding ends the sheet's content when the fee section is shown.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 4.dp,
                            end = 16.dp,
                            bottom = 30.dp
                        ),
                    text = "의원 : 병상 수 30개 미만, 외래 진료 위주\n병원급 이상 : 병상 수 30개 이상, 입원과 외래 진료 모두 가능 (병원, 종합병원, 상급종합병원 포함)",
                    color = AppColors.textSecondary,
                    style = AppTheme.typography.caption,
                )
            }
        }
    }
}
