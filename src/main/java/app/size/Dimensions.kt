package app.size

/** This many pixels as a [Dimension.Px]. */
val Int.px: Dimension.Px
    get() = Dimension.Px(this)
