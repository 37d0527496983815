package app.designsystem.theme

import androidx.compose.ui.graphics.Color

// The design system's colours for the compose components: dark text, grey secondary text and
// borders, blue for focus and progress, red for errors.
val TextPrimary = Color(0xFF222222)
val TextSecondary = Color(0xFF666666)
val SecondaryTextColor = Color(0xFF666666)
val Secondary400 = Color(0xFF9E9E9E)
val BorderColor = Color(0xFFDDDDDD)
val BorderFocused = Color(0xFF1E6FD9)
val BorderUnfocused = Color(0xFFDDDDDD)
val DividerColor = Color(0xFFEEEEEE)
val ErrorMain = Color(0xFFE53935)
val ProgressColor = Color(0xFF1E6FD9)
val SnackBarBackground = Color(0xE6222222)
