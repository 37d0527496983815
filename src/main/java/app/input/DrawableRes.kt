package app.input

import com.valdevio.dallalia.R

/** The family screens' drawable resources under the name the code uses; aapt gives the ids. */
typealias DrawableRes = R.drawable
