package p4

import com.valdevio.dallalia.R

/** The design system's layout resources under the name the code uses; aapt gives the ids. */
typealias LayoutRes = R.layout
