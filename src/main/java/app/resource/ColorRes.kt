package app.resource

import com.valdevio.dallalia.R

/** The colour ids under the name the code uses; each is the id that aapt gives the colour. */
typealias ColorRes = R.color
