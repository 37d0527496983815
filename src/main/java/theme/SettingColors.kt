package theme

import androidx.compose.ui.graphics.Color

// The settings screens' switch and section colours: the brand blue thumb when on, a grey track when off,
// and the light grey band between sections.
val SwitchCheckedThumb = Color(0xFF1E6FD9)
val SwitchUncheckedTrack = Color(0xFF9E9E9E)
val SecondaryBackground = Color(0xFFF5F5F5)
