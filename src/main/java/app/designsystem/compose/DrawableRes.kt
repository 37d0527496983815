package app.designsystem.compose

import com.valdevio.dallalia.R

/** The design system's drawable resources under the name the code uses; aapt gives the ids. */
typealias DrawableRes = R.drawable
