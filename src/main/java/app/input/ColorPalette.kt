package app.input

import com.valdevio.dallalia.R

/** The penalty screens' drawable resources under the name the code uses; aapt gives the ids. */
typealias ColorPalette = R.drawable
