/*
 * Draws a one-row patient summary in Compose. On the left is a 50dp circular avatar. Beside it is
 * a column with the patient name, an optional pill-shaped tag holding the requester's name, and a
 * one-line hospital title below. The UserProfileImage variant decides the avatar: a URL is loaded
 * remotely with Coil, and the other listed variants map to bundled drawables. The function keeps
 * no state, so callers change what it shows only by calling it again with new parameters.
 */
package app.recorddetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.extension.withViewIdSemantics as testTag
import app.designsystem.R
import app.reception.detail.ReceptionDetail.Detail.UserProfileImage
import coil.compose.AsyncImage
import coil.request.ImageRequest
import design.theme.AppColors
import design.theme.AppTheme
import androidx.annotation.DrawableRes

/**
 * receptionRequestedName is drawn only when isAccount is false; when isAccount is true it is
 * ignored.
 */
@Composable
fun Patient(
    patientName: String,
    hospitalTitle: String,
    isAccount: Boolean,
    receptionRequestedName: String,
    userProfile: UserProfileImage,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Local helper that gives each drawable variant the same 50dp circular clip as the URL
        // branch. A null contentDescription treats the avatar as decorative.
        @Composable
        fun ProfileImageDrawableComposable(@DrawableRes drawableId : Int) {
            Image(
                modifier = Modifier
                    .size(50.dp)
                    .clip(CircleShape),
                painter = painterResource(drawableId),
                contentDescription = null
            )
        }

        // Every branch fills the same 50dp slot, so the text column starts at the same place for
        // any variant. For Male and Female, isSenior picks the senior drawable; for example,
        // Female with isSenior true shows profile_female_senior.
        when (userProfile) {
            is UserProfileImage.ImageUrl -> {
                // ContentScale.Crop makes a non-square photo fill the circle instead of leaving
                // empty bands.
                AsyncImage(
                    modifier = Modifier
                        .size(50.dp)
                        .clip(CircleShape),
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(userProfile.url)
                        .build(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            }

            is UserProfileImage.Male -> ProfileImageDrawableComposable(if (userProfile.isSenior) R.drawable.profile_male_senior else R.drawable.profile_male)
            is UserProfileImage.Female -> ProfileImageDrawableComposable(if (userProfile.isSenior) R.drawable.profile_female_senior else R.drawable.profile_female)
            is UserProfileImage.Default -> ProfileImageDrawableComposable(R.drawable.profile_default)
        }

        // The 10dp start padding separates the text from the avatar, and fillMaxWidth takes what
        // the row has left after the avatar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) lets the name take only the space the tag leaves, so a long name is
                // squeezed instead of pushing the tag out. It has no maxLines, so it can wrap.
                Text(
                    modifier = Modifier
                        .testTag(false, "환자명")
                        .weight(1f),
                    text = patientName,
                    style = AppTheme.typography.body,
                )

                if (!isAccount) {
                    // Modifier order sets the pill's size. The first 8dp start padding lies
                    // outside the background. widthIn caps the pill at 72dp, which includes the
                    // inner 8dp horizontal padding, so at most 56dp is left for text before the
                    // ellipsis shows. align(CenterVertically) overrides the row's Top alignment
                    // for this tag only.
                    Text(
                        modifier = Modifier
                            .testTag(false, "계정명")
                            .padding(start = 8.dp)
                            .widthIn(max = 72.dp)
                            .background(AppColors.tagBackground, RoundedCornerShape(44.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                            .align(Alignment.CenterVertically),
                        text = receptionRequestedName,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.label.copy(
                            color = AppColors.tagText,
                        ),
                    )
                }
            }

            // Kept to one ellipsized line so a long hospital title cannot make the card taller. It
            // sits 2dp below the name row.
            Text(
                modifier = Modifier
                    .testTag(false, "병원명")
                    .fillMaxWidth()
                    .padding(top = 2.dp),
                text = hospitalTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.caption.copy(
                    color = AppColors.subText,
                ),
            )
        }
    }
}
