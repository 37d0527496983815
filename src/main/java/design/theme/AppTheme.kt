package design.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** The text style every DDSTypography default starts from. */
val baseTextStyle = TextStyle(fontWeight = FontWeight.Normal)

val LocalDdsTypography = staticCompositionLocalOf { DDSTypography() }

val LocalDdsDensity = staticCompositionLocalOf { DDSDensity() }

/**
 * Named text styles of the design system, taken from the current DDSTypography:
 * title (bold) and text/body/regular (normal weight) for dialogs and buttons.
 */
class DDSTextStyles(private val typography: DDSTypography) {
    val title: TextStyle get() = typography.title3
    val text: TextStyle get() = typography.body2
    val body: TextStyle get() = typography.body2
    val regular: TextStyle get() = typography.body2
    val bold: TextStyle get() = typography.title5
    val button: TextStyle get() = typography.title4
    val label: TextStyle get() = typography.label
    val description: TextStyle get() = typography.body3
}

/** Reads the design system's values that DDSTheme provides. */
object AppTheme {
    val typography: DDSTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalDdsTypography.current

    val density: DDSDensity
        @Composable
        @ReadOnlyComposable
        get() = LocalDdsDensity.current

    val textStyles: DDSTextStyles
        @Composable
        @ReadOnlyComposable
        get() = DDSTextStyles(LocalDdsTypography.current)

    val colors: DDSTextStyles
        @Composable
        @ReadOnlyComposable
        get() = DDSTextStyles(LocalDdsTypography.current)
}
