/*
 * Draws a labelled checkbox that keeps no state of its own. DDSCheckBox places CheckBoxImpl and a
 * text label in a row. Tapping either one calls the caller's callback with the negated checked
 * value, so the box changes only when the caller passes a new checked value back in. CheckBoxImpl
 * animates three colours toward targets chosen by checked, fills the inner square, and uses
 * drawCheckBoxBorder to stroke the rounded outline on a canvas. The check icon is layered on top
 * only while checked.
 */
package app.designsystem.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import design.R
import design.theme.AppColors

/**
 * This is the outer touch box. The 2 dp padding below leaves a 20 dp square, which matches the
 * border size drawn in drawCheckBoxBorder.
 */
private val CheckBoxSize = 24.dp
private val StrokeWidth = 2.dp

/**
 * Serves as the corner radius for both the filled background and the stroked border, so the two
 * outlines line up.
 */
private val Padding = 4.dp





@Composable
private fun CheckBoxImpl(
    modifier: Modifier = Modifier,
    checked : Boolean,
    onCheckedChange: (Boolean) -> Unit
){
    // Each colour animates toward the target chosen by checked. The fill and the border share the
    // checked colour, so a checked box appears as one solid square.
    val checkmarkColor by animateColorAsState(
        targetValue = if(checked) AppColors.checkmarkColor else Color.Transparent,
        label = ""
    )

    val backgroundColor by animateColorAsState(
        targetValue = if(checked) AppColors.checkedColor else Color.Transparent,
        label = ""
    )

    val borderColor by animateColorAsState(
        targetValue = if(checked) AppColors.checkedColor else AppColors.uncheckedBorderColor,
        label = ""
    )


    val boxDimensions = modifier
        .size(CheckBoxSize)
        .padding(2.dp)
        .background(
            backgroundColor,
            RoundedCornerShape(Padding)
        )

    // Because it is built from a Boolean, the state is only On or Off, never Indeterminate.
    val toggleableState = ToggleableState(
        checked
    )


    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }

    // An unbounded ripple with a 24 dp radius, so its 48 dp circle spreads past the 24 dp box.
    val ripple = ripple(
        bounded = false,
        radius = 48.dp / 2
    )
    // Shadows the parameter and reports the opposite of the current checked value.
    val onCheckedChange = {
            onCheckedChange(!checked)
    }

    Box(
        modifier = boxDimensions.triStateToggleable(
            state = toggleableState,
            interactionSource = interactionSource,
            indication = ripple,
            onClick = onCheckedChange
        )
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            drawCheckBoxBorder(
                borderColor = borderColor
            )
        }

        if (checked) {
            // The icon area is the 20 dp square minus 7 dp across and 11 dp down, which leaves 13
            // by 9 dp for the mark.
            Icon(
                painter = rememberVectorPainter(
                    ImageVector.vectorResource(
                        R.drawable.ic_check
                    )
                ),
                contentDescription = null,
                tint = checkmarkColor,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 4.dp,
                        top = 6.dp,
                        end = 3.dp,
                        bottom = 5.dp
                    )
            )
        }
    }
}


private fun DrawScope.drawCheckBoxBorder(
    borderColor: Color
){
    // Floored to whole pixels. For example, at density 2.625 the 2 dp stroke is 5.25 px and
    // becomes 5 px.
    val strokeWidthPixels = kotlin.math.floor(StrokeWidth.toPx())



    // Drawn as a 20 dp square from the origin of the padded canvas. The stroke is centred on that
    // edge, so half of it lies inside the square and half outside.
    drawRoundRect(
        color = borderColor,
        size = Size(
            20.dp.toPx(),
            20.dp.toPx()
        ),
        cornerRadius = CornerRadius(
            Padding.toPx(),
            Padding.toPx()
        ),
        style = Stroke(
            width = strokeWidthPixels
        ),
    )
}

@Composable
fun DDSCheckBox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String,
    spacing: Dp = 8.dp,
    textStyle: TextStyle
){

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ){
        // Gets no modifier, so the Row modifier applies to the whole row and the box keeps its
        // fixed 24 dp size.
        CheckBoxImpl(
            checked = checked,
            onCheckedChange = onCheckedChange
        )

        val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }

        val onCheckedChange = {
                onCheckedChange(!checked)
        }

       // Clicking the label also toggles the box, and indication null means the text shows no
       // ripple.
       Text(
           text = label,
           modifier = Modifier.clickable(
               interactionSource = interactionSource,
               indication = null,
               onClick = onCheckedChange
           ),
           style = textStyle
       )
    }

}
