package p4

import com.valdevio.dallalia.R

/** The design system's styleable resources under the name the code uses; aapt gives the ids. */
typealias StyleableRes = R.styleable
