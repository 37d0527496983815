/*
 * Lays out a document header: a 24dp circular avatar beside a name, then a title, then a subtitle
 * line. The avatar is loaded through Coil from imageUrl, or from the local placeholderRes resource
 * when the URL is empty, with a profile placeholder shown while loading. Whether description is
 * empty decides both the gap above the last line and its form: a row pairing subtitle and
 * description, or the subtitle alone.
 */
package app.document.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.R
import coil.compose.AsyncImage
import coil.request.ImageRequest
import design.theme.AppColors
import design.theme.AppTheme

@Composable
fun DocumentPaperInformation(
    modifier: Modifier = Modifier,
    imageUrl: String,
    name: String,
    placeholderRes : Int,
    title : String,
    subTitle : String,
    description : String = ""
){
    Column (
        modifier = modifier
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .placeholder(R.drawable.img_profile_placeholder)
                    // Without an image URL the given resource is loaded instead
                    .data(if (imageUrl.isEmpty()) placeholderRes else imageUrl)
                    .build(),
                contentDescription = "",
                modifier = Modifier.size(24.dp)
                    .clip(CircleShape)
            )
            Text(
                name,
                style = AppTheme.textStyles.body
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            title,
            style = AppTheme.textStyles.title
        )
        // Example: with description "" the gap is 6dp and the subtitle stands alone below; with
        // any non-empty description it grows to 12dp before the two-item row.
        Spacer(modifier = Modifier.height(if (description.isEmpty()) 6.dp else 12.dp))
        if (description.isNotEmpty()){
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The subtitle keeps the secondary colour in both branches; here it sits to the
                // left of description with 12dp between them.
                Text(
                    subTitle,
                    style = AppTheme.textStyles.body.copy(AppColors.secondary)
                )
                Text(description, style = AppTheme.textStyles.body)
            }
        }
        else
            Text(subTitle, style = AppTheme.textStyles.body.copy(AppColors.secondary))
    }
}
