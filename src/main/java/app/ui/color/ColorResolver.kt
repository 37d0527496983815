package app.ui.color

/** Colours and drawables by resource id: androidx ContextCompat under the name the code uses. */
typealias ColorResolver = androidx.core.content.ContextCompat
