package reception4

import androidx.compose.runtime.staticCompositionLocalOf
import app.core.SnackBarController

/**
 * The reservation pages' snack bar: the container provides one controller, and each page shows
 * its messages through it.
 */
val LocalSnackBarController = staticCompositionLocalOf { SnackBarController() }
