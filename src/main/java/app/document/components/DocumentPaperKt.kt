/*
 * Two composables render one document entry from a single FamilyAddContract value: a shared
 * information header from DocumentPaperInformation, then either a check-up style action area or a
 * hospital style description box and download button. Neither keeps state. Every visible choice is
 * computed from the contract's isSubmitted and isRequired flags on each recomposition, and user
 * actions go out through the callbacks the caller supplies.
 */
package app.document.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import app.designsystem.R
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLineButton
import app.designsystem.compose.DDSYellowButton
import design.theme.AppColors.cardBackground as BoxBackgroundColor
import design.theme.AppTheme as DDSTheme
import design.theme.AppColors.descriptionText as DescriptionTextColor

/**
 * Lays out the header beside an optional delete button, then a detail button area. Delete is
 * offered only while the entry is not submitted, so a submitted entry cannot be removed from here.
 */
@Composable
fun CheckUpDocument(
    type: FamilyAddContract,
    onClickDetailButton: () -> Unit,
    onClickDeleteButton: () -> Unit,
) {
    val modifier = Modifier
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // SpaceBetween pushes the header to the start of the 16dp-padded row and the delete button
        // to its end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // placeholderRes receives ageGroup and description receives createdAt, so the header's
            // parameter names do not match the contract fields passed to them.
            DocumentPaperInformation(
                imageUrl = type.imageUrl,
                name = type.name,
                placeholderRes = type.ageGroup,
                title = type.title,
                subTitle = type.category,
                description = type.createdAt
            )

            if (type.isSubmitted.not()) {
                DDSLineButton(
                    text = "\uc0ad\uc81c",
                    selected = false,
                    onClick = onClickDeleteButton,
                    size = CheckBoxPadding.SmallPadding()
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // isSubmitted drives the button's check-up state, while isRequired toggles its icon.
        CheckUpDocumentPaperButton(
            showIcon = type.isRequired,
            isCheckUp = type.isSubmitted,
            buttonTitle = type.subtitle,
            description = type.description.text,
            onClickDetailButton = onClickDetailButton,
        )
    }
}

/**
 * Both callbacks receive the contract's url, and the description box also passes title, so the
 * caller can label the papers it opens.
 */
@Composable
fun HospitalDocument(
    type: FamilyAddContract,
    onClickDownloadButton: (String) -> Unit,
    onClickDetailPapersButton: (String, String) -> Unit,
) {
    val modifier = Modifier
    Column {
        /**  정보 컴포넌트 시작 */
        DocumentPaperInformation(
            modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp),
            imageUrl = type.imageUrl,
            name = type.name,
            placeholderRes = type.ageGroup,
            title = type.title,
            subTitle = type.category,
            description = type.createdAt
        )
        Spacer(modifier = Modifier.height(16.dp))
        /** 설명 컴포넌트 시작 */
        Text(
            text = type.description,
            modifier = modifier
                .padding(horizontal = 16.dp)
                .clickable(onClick = { onClickDetailPapersButton(type.url, type.title) })
                .background(BoxBackgroundColor, RoundedCornerShape(8.dp))
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            style = DDSTheme.typography.body.copy(
                color = DescriptionTextColor
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        /** 다운로드 버튼 컴포넌트 시작 */
        DDSYellowButton(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
            text = type.subtitle,
            selected = true,
            size = CheckBoxPadding.LargePadding(),
            leadingIcon = if (type.isSubmitted.not() && type.isRequired.not()) R.drawable.icon_download else null,
            onClick = { onClickDownloadButton(type.url) }
        )
    }
}
