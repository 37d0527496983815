package design.theme

import androidx.compose.runtime.Composable

/**
 * The design system's theme under the name the screens call: `DdsTheme { ... }` from Kotlin and
 * `DdsTheme.theme(...)` from Java. Both apply [DDSTheme].
 */
object DdsTheme {

    /** The theme's text styles, as the screens read them: `DdsTheme.typography.body1`. */
    val typography: DDSTypography
        @Composable get() = AppTheme.typography

    @Composable
    operator fun invoke(
        typography: DDSTypography = AppTheme.typography,
        density: DDSDensity = AppTheme.density,
        content: @Composable () -> Unit
    ) = DDSTheme(typography, density, content)

    @JvmStatic
    @Composable
    fun theme(
        typography: DDSTypography = AppTheme.typography,
        density: DDSDensity = AppTheme.density,
        content: @Composable () -> Unit
    ) = DDSTheme(typography, density, content)
}
