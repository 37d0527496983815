package p4

import com.valdevio.dallalia.R

/** The design system's id resources under the name the code uses; aapt gives the ids. */
typealias IdRes = R.id
