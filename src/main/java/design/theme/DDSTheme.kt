/*
 * Applies the app's Material 3 theme around screen content: DDSTheme overrides the font scale,
 * typography and ripple color, then sets a fixed light color scheme. After each composition it
 * recolors the host activity's status and navigation bars and asks for dark bar icons, finding the
 * activity by unwrapping the view's context chain.
 */
package design.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.compose.foundation.LocalIndication
import androidx.compose.material3.ripple
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.core.view.WindowCompat

/**
 * Slots left out here, such as surface, keep the library's light defaults.
 */
private val colors = lightColorScheme(
    primary = AppColors.primary,
    onPrimary = Color.Black,
    secondary = AppColors.surface,
    onSecondary = Color.Black,
    background = Color.White
)

@Composable
fun DDSTheme(
    typography: DDSTypography = AppTheme.typography,
    density: DDSDensity = AppTheme.density,
    content: @Composable () -> Unit
) {
    // Screen density is kept from the outer value, so only text grows: with 1.25, 16.sp draws at
    // 20 dp.
    CompositionLocalProvider(
        // The theme's density value is used as the font scale.
        LocalDensity provides Density(
            density = LocalDensity.current.density,
            fontScale = density.value
        ),
        LocalDdsTypography provides typography,
        LocalIndication provides ripple(
            color = AppColors.primary
        )
    ) {
        val view = LocalView.current
        // Runs after every successful recomposition, so the bar colors are set again each time.
        SideEffect {
            styleSystemBars(view)
        }

        MaterialTheme(colorScheme = colors, content = content)
    }
}

private fun unwrapToActivity(context: Context): Context {
    var current = context
    // Stops at the first Activity; if there is none, it returns the innermost context and the cast
    // below throws.
    while (current is ContextWrapper && current !is Activity) {
        current = current.baseContext
    }

    return current
}

private fun styleSystemBars(view: View) {
    val window = (unwrapToActivity(view.context) as Activity).window
    // White at 8% alpha over surface: each channel becomes 0.08 × 255 + 0.92 × surface, so 240
    // gives about 241.
    window.navigationBarColor = colors.background
        .copy(alpha = 0.08f)
        .compositeOver(colors.surface)
        .toArgb()

    window.statusBarColor = colors.primary.toArgb()

    WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
    WindowCompat.getInsetsController(window, view).isAppearanceLightNavigationBars = true
}
