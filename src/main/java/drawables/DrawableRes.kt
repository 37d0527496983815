package drawables

import com.valdevio.dallalia.R

/** The hospital list and family screens' drawable resources under the name the code uses; aapt gives the ids. */
typealias DrawableRes = R.drawable
