package color

import com.valdevio.dallalia.R

/** The colour resource ids under the name the login screens use; aapt gives the ids. */
typealias ColorRes = R.color
