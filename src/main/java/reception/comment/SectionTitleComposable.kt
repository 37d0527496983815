/*
 * Draws a full-width white section header with a title, an optional subtitle and an optional
 * trailing expand or collapse icon. OnlyTitle delegates to SectionTitle with no subtitle, the
 * Selected state and no click handler, so it shows a plain title. In SectionTitle the whole row
 * and the icon button call the same onClick. onPositioned receives the row's layout coordinates on
 * each global positioning pass. isShowSubtitle acts as the expanded flag: it controls whether the
 * subtitle shows, sets the bottom padding and picks the icon drawable.
 */
package reception.comment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.reception.ReceptionInformationState
import design.theme.AppColors
import design.theme.AppTheme
import app.compose.extension.singleClickable as appClickable

@Composable
fun OnlyTitle(title: String) {
    // Passing null for onClick makes the row tap do nothing and hides the icon, even though the
    // state is Selected.
    SectionTitle(
        title,
        "",
        false,
        ReceptionInformationState.SectionState2.Selected,
        null
    )
}

@Composable
fun SectionTitle(
    title: String,
    subTitle: String,
    isShowSubtitle: Boolean,
    sectionState: ReceptionInformationState.SectionState2,
    onClick: (() -> Unit)?,
    onPositioned: (LayoutCoordinates) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .appClickable {
                // The row always gets the click modifier, and the ?. call turns the tap into a
                // no-op when no handler is given.
                onClick?.invoke()
            }
            .onGloballyPositioned(onPositioned),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 28.dp, bottom = if (isShowSubtitle) 22.dp else 28.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = title,
                style = AppTheme.typography.title.copy(
                    color = when (sectionState) {
                        // Only Disabled dims the title, and every other section state uses the
                        // primary text colour.
                        ReceptionInformationState.SectionState2.Disabled -> AppColors.disabledText()
                        else -> AppColors.primaryText()
                    }
                )
            )

            // A blank subtitle is skipped even when isShowSubtitle is true, so the title then sits
            // alone above the reduced 22dp bottom padding.
            if (subTitle.isNotBlank() && isShowSubtitle)
                Text(
                    text = subTitle,
                    modifier = Modifier.padding(top = 8.dp),
                    style = AppTheme.typography.body.copy(color = AppColors.subtitleText())
                )

        }

        // The icon needs both a handler and the Selected state, so Disabled or other states hide
        // it even when onClick is set. The null check also lets onClick be invoked directly
        // inside.
        if (onClick != null && sectionState == ReceptionInformationState.SectionState2.Selected) {
            IconButton(
                onClick = {
                    onClick.invoke()
                },
                content = {
                    Icon(
                        painter = painterResource(id = if (isShowSubtitle) R.drawable.ic_section_expanded else R.drawable.ic_section_collapsed),
                        contentDescription = ""
                    )
                }
            )
        }

    }
}
