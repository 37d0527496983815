package design.theme

import androidx.compose.ui.graphics.Color

// The reservation calendar page's colours (app.reservation.calendar), under the names it imports;
// the plain ones follow AppColors.

val Gray700 = Color(0xFF616161)
val Purple = Color(0xFF6B4EFF)
val BorderDefault = AppColors.border
val DisabledBackground = AppColors.Gray100
val SelectedBackground = Color(0xFFF0EDFF)
val TextDisabled = AppColors.textDisabled
val ButtonEnabled = AppColors.YellowSelected
val ButtonDisabled = AppColors.GrayButtonColor
