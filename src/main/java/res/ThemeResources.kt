package res

import res.R

/** The style ids under the name the code uses; each is the id that aapt gives the style. */
typealias ThemeResources = R.style
