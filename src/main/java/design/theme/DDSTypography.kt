/*
 * Defines the app's text styles as one immutable data class. It has twelve base styles, each a
 * copy of baseTextStyle in the primary color with its own size and weight, plus read-only aliases
 * that map the names screens use onto those bases. DDSTheme provides an instance through
 * LocalDdsTypography, and its font scale multiplies every sp size.
 */
package design.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Sizes fall from 32.sp for h1 to 12.sp for caption2. body3 is the only bold body or caption
 * style, so at 13.sp it differs from caption1 only in weight.
 */
data class DDSTypography(
    val h1: TextStyle = baseTextStyle.copy(
        color = AppColors.primary,
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold
    ),
    val h2: TextStyle = baseTextStyle.copy(
        color = AppColors.primary,
        fontSize = 26.sp,
        fontWeight = FontWeight.Bold
    ),
    val title1: TextStyle = baseTextStyle.copy(
        color = AppColors.primary,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold
    ),
    val title2: TextStyle = baseTextStyle.copy(
        color = AppColors.primary,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold
    ),
    val title3: TextStyle = baseTextStyle.copy(
        color = AppColors.primary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    ),
    val title4: TextStyle = baseTextStyle.copy(
        color = AppColors.primary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    ),
    val title5: TextStyle = baseTextStyle.copy(
        color = AppColors.primary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    ),
    val body1: TextStyle = baseTextStyle.copy(
        color = AppColors.primary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal
    ),
    val body2: TextStyle = baseTextStyle.copy(
        color = AppColors.primary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal
    ),
    val body3: TextStyle = baseTextStyle.copy(
        color = AppColors.primary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold
    ),
    val caption1: TextStyle = baseTextStyle.copy(
        color = AppColors.primary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal
    ),
    val caption2: TextStyle = baseTextStyle.copy(
        color = AppColors.primary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal
    )

) {
    // The names that the screens read, pointed at the styles above.
    val headline: TextStyle get() = title1
    // Aliases are getters, not stored values, so copy(title4 = …) also changes title, titleMedium
    // and subtitle1, which all read title4.
    val title: TextStyle get() = title4
    val titleLarge: TextStyle get() = title3
    val titleMedium: TextStyle get() = title4
    val titleSmall: TextStyle get() = title5
    val subtitle: TextStyle get() = title5
    val subtitle1: TextStyle get() = title4
    val subtitle2: TextStyle get() = title5
    // body and bodyMedium both resolve to body2, which is 14.sp in normal weight.
    val body: TextStyle get() = body2
    val bodyLarge: TextStyle get() = body1
    val bodyMedium: TextStyle get() = body2
    val bodySmall: TextStyle get() = caption1
    // button is 14.sp bold through title5, while labelLarge is the same size in normal weight
    // through body2.
    val button: TextStyle get() = title5
    val label: TextStyle get() = caption1
    val labelLarge: TextStyle get() = body2
    val labelMedium: TextStyle get() = caption1
    val labelSmall: TextStyle get() = caption2
    val caption: TextStyle get() = caption1
    // Shares title3 with titleLarge, which is 18.sp bold.
    val topBarTitle: TextStyle get() = title3
}
