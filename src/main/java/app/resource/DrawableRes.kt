package app.resource

import com.valdevio.dallalia.R

/** The drawable ids under the name the code uses; each is the id that aapt gives the drawable. */
typealias DrawableRes = R.drawable
