package theme

import androidx.compose.ui.graphics.Color

// The pharmacy detail's colours: a dark translucent chip over the map picture, light grey round
// buttons, grey dividers and bands.
val ChipBackground = Color(0x99000000)
val CircleButtonBackground = Color(0xFFF5F6F8)
val DividerColor = Color(0xFFEEEEEE)
val BackgroundGray = Color(0xFFF5F6F8)
val DividerGray = Color(0xFFE5E5E5)
