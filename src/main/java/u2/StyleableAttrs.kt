package u2

import u2.R

/** The styleable arrays and indices under the name the code uses; aapt writes them. */
typealias StyleableAttrs = R.styleable
