package drawables

import drawables.R

/** The drawable ids under the name the code uses; each is the id that aapt gives the drawable. */
typealias DrawableResources = R.drawable
