/*
 * Draws a review's hospital title followed by a trailing icon inside a caller-supplied
 * ConstraintLayoutScope. The scope is reset and rebuilt on each composition, and the caller is
 * told through onHelpersChanged when the rebuilt helpers differ from the previous ones.
 */
package app.review

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import resources.R
import design.theme.AppTheme

class ReviewItemContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val review: Review
) {
    @Composable
    fun Content() {
        // Read before reset so the hash from the previous composition can be compared with the new
        // one at the end.
        val previousHelpersHashCode = scope.helpersHashCode
        // Clears references and helpers from the last pass so that rebuilding the chain does not
        // add to the old ones.
        scope.reset()
        with(scope) {
            val (title, icon) = createRefs()
            // A packed chain with bias 0 keeps title and icon side by side against the start edge,
            // so the icon follows the text directly instead of the pair spreading across the
            // width.
            createHorizontalChain(title, icon, chainStyle = ChainStyle.Packed(0f))
            Text(
                text = review.hospitalTitle,
                modifier = Modifier.padding(end = 4.dp).constrainAs(title) {
                    start.linkTo(parent.start)
                    end.linkTo(icon.start)
                    // Wraps the text but lets the constraints shrink it, so a long title is
                    // ellipsized on one line while the icon stays in view.
                    width = Dimension.preferredWrapContent
                },
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = AppTheme.typography.body1,
            )
            Icon(
                painter = painterResource(R.drawable.ic_review_title_trailing),
                contentDescription = null,
                modifier = Modifier.constrainAs(icon) {
                    centerVerticallyTo(title)
                },
            )
        }

        // The layout has to be measured again when the chain helpers changed.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            onHelpersChanged()
        }
    }
}
