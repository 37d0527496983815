/*
 * Renders one child's summary row, with a gender icon on the left and a column beside it showing
 * the child's name above a line with the birth date and a gender label. All data comes in through
 * the three parameters, and the composable keeps no state and exposes no callbacks, so it redraws
 * only when name, birthDate or gender change.
 */
package relation.contents

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.immunization.NationalHealthCheckPayload.Gender2 as Gender
import design.R
import design.theme.AppColors
import design.theme.AppTheme

@Composable
fun InfantNationHealthCheckChild(
    modifier: Modifier = Modifier,
    name: String,
    birthDate: String,
    gender: Gender
) {
    // The caller's modifier is applied first, so any size or offset it sets comes before this
    // row's 20dp horizontal and 16dp vertical padding and its full-width fill.
    Row(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = when (gender) {
                Gender.MALE -> painterResource(R.drawable.ic_male)
                Gender.FEMALE -> painterResource(R.drawable.ic_female)
            },
            contentDescription = null,
            modifier = Modifier
                .padding(end = 20.dp),
        )
        Column(
            modifier = Modifier
                .wrapContentWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = name,
                style = AppTheme.typography.titleMedium
            )
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The birthDate string is shown exactly as passed, followed by a fixed Korean
                // suffix. No date parsing or formatting happens here.
                Text(
                    text = "$birthDate 출생",
                    style = AppTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.width(7.dp))
                // The label uses bodyMedium like the date, but with the secondary text color so it
                // reads as less prominent.
                Text(
                    text = gender.krGender,
                    style = AppTheme.typography.bodyMedium.copy(color = AppColors.textSecondary)
                )
            }
        }
    }
}
