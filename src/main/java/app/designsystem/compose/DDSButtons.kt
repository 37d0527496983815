/*
 * Draws the design-system buttons as composables built around one base, DDSButton. The base turns
 * a CheckBoxPadding into height, padding and text style, and turns a SelectionState into text
 * colour. It lays out an optional leading icon, the label and an optional trailing icon inside
 * SingleClickButton. The gray, line and yellow variants only pick a background or border colour
 * and pass everything else through. Each of the line and yellow variants comes in two overloads:
 * one takes a SelectionState, the other a Boolean mapped onto it.
 */
package app.designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import design.theme.AppColors
import design.theme.AppTheme

/**
 * The container is the same colour whether enabled or not, so turning enabled off does not change
 * the background. The label colour depends only on state, never on enabled.
 */
@Composable
fun DDSButton(
    modifier: Modifier = Modifier,
    text: String,
    state: SelectionState = SelectionState.SELECTED,
    size: CheckBoxPadding,
    color: Color,
    enabled: Boolean = true,
    border: BorderStroke? = null,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    onClick: () -> Unit
) {
    // The when needs no else because CheckBoxPadding is sealed. SmallPadding gives 32dp and
    // LargePadding 52dp. CustomPadding uses its own height.
    val height = when (size) {
        is CheckBoxPadding.SmallPadding -> 32.dp
        is CheckBoxPadding.LargePadding -> 52.dp
        is CheckBoxPadding.CustomPadding -> size.height
    }

    val buttonPadding = PaddingValues(
        horizontal = size.horizontalPadding,
        vertical = size.verticalPadding
    )

    // The 1dp minimum makes the incoming minimum constraints nonzero. Any defaultMinSize applied
    // further down the chain then has no effect, so the fixed height above wins.
    val baseModifier = modifier
        .height(height)
        .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)

    SingleClickButton(
        onClick = onClick,
        modifier = baseModifier,
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = color,
            disabledContainerColor = color
        ),
        border = border,
        contentPadding = buttonPadding
    ) {
        // The icon is sized to 18dp before the padding is applied, so the 4dp gap is taken from
        // inside the 18dp. The drawable gets 14dp of width.
        if (leadingIcon != null) {
            Icon(
                painter = painterResource(id = leadingIcon),
                contentDescription = "",
                modifier = Modifier
                    .size(18.dp)
                    .padding(end = 4.dp)
            )
        }

        val textColor = when (state) {
            SelectionState.SELECTED -> AppColors.SelectedTextColor
            SelectionState.UNSELECTED -> AppColors.UnselectedTextColor
        }

        // Only SmallPadding gets bold text. LargePadding and CustomPadding both fall to regular.
        // For example, a SmallPadding button is 32dp tall with bold text.
        val textStyle = when (size) {
            is CheckBoxPadding.SmallPadding -> AppTheme.textStyles.bold
            else -> AppTheme.textStyles.regular
        }

        Text(
            text = text,
            color = textColor,
            style = textStyle
        )

        // The start padding mirrors the leading icon's end padding, keeping a 4dp gap on each side
        // of the label.
        if (trailingIcon != null) {
            Icon(
                painter = painterResource(id = trailingIcon),
                contentDescription = "",
                modifier = Modifier
                    .size(18.dp)
                    .padding(start = 4.dp)
            )
        }
    }
}

/**
 * State is not forwarded, so DDSButton's default of SELECTED always applies. The label therefore
 * always uses the selected text colour, whatever the caller intends.
 */
@Composable
fun DDSGrayButton(
    modifier: Modifier = Modifier,
    text: String,
    size: CheckBoxPadding,
    enabled: Boolean = true,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    onClick: () -> Unit
) {
    DDSButton(
        modifier = modifier,
        text = text,
        size = size,
        color = AppColors.GrayButtonColor,
        enabled = enabled,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        onClick = onClick
    )
}

@Composable
fun DDSLineButton(
    modifier: Modifier = Modifier,
    text: String,
    state: SelectionState,
    size: CheckBoxPadding,
    enabled: Boolean = true,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    onClick: () -> Unit
) {
    // The background is transparent, so only the 1dp border and the label show. The border is
    // drawn at 40% alpha when unselected.
    val backgroundColor = Color.Transparent
    val borderWidth = 1.dp
    val borderColor = when (state) {
        SelectionState.SELECTED -> AppColors.LineColor
        SelectionState.UNSELECTED -> AppColors.LineColor.copy(alpha = 0.4f)
    }

    DDSButton(
        modifier = modifier,
        text = text,
        state = state,
        size = size,
        color = backgroundColor,
        enabled = enabled,
        border = BorderStroke(borderWidth, borderColor),
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        onClick = onClick
    )
}

/**
 * Boolean overload of the line button. True maps to SELECTED and false to UNSELECTED, with the
 * same border colours as the SelectionState version.
 */
@Composable
fun DDSLineButton(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    size: CheckBoxPadding,
    enabled: Boolean = true,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    onClick: () -> Unit
) {
    val state = if (selected) SelectionState.SELECTED else SelectionState.UNSELECTED
    val backgroundColor = Color.Transparent
    val borderColor = if (selected) AppColors.LineColor else AppColors.LineColor.copy(alpha = 0.4f)
    val borderWidth = 1.dp

    DDSButton(
        modifier = modifier,
        text = text,
        state = state,
        size = size,
        color = backgroundColor,
        enabled = enabled,
        border = BorderStroke(borderWidth, borderColor),
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        onClick = onClick
    )
}

/**
 * No border is passed, so the yellow fill alone marks the button. The fill is YellowSelected or
 * YellowUnselected depending on state.
 */
@Composable
fun DDSYellowButton(
    modifier: Modifier = Modifier,
    text: String,
    state: SelectionState,
    size: CheckBoxPadding,
    enabled: Boolean = true,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    onClick: () -> Unit
) {
    val backgroundColor = when (state) {
        SelectionState.SELECTED -> AppColors.YellowSelected
        SelectionState.UNSELECTED -> AppColors.YellowUnselected
    }

    DDSButton(
        modifier = modifier,
        text = text,
        state = state,
        size = size,
        color = backgroundColor,
        enabled = enabled,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        onClick = onClick
    )
}

/**
 * Boolean overload of the yellow button. Selected picks both SELECTED and YellowSelected, so the
 * text colour and the fill always agree.
 */
@Composable
fun DDSYellowButton(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    size: CheckBoxPadding,
    enabled: Boolean = true,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    onClick: () -> Unit
) {
    val state = if (selected) SelectionState.SELECTED else SelectionState.UNSELECTED
    val backgroundColor = if (selected) AppColors.YellowSelected else AppColors.YellowUnselected

    DDSButton(
        modifier = modifier,
        text = text,
        state = state,
        size = size,
        color = backgroundColor,
        enabled = enabled,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        onClick = onClick
    )
}
