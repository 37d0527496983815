package app.input

import com.valdevio.dallalia.R

/** The family screens' colour resources under the name the code uses; aapt gives the ids. */
typealias ColorRes = R.color
