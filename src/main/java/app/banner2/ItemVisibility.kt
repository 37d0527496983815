package app.banner2

/**
 * A banner whose on-screen share can be read, and whose pages can turn by themselves.
 */
interface ItemVisibility {
    /** The share of the banner's height on screen, 0 to 100. */
    fun getVisibilityPercent(): Int

    fun setAutoTimer(isAutoTimer: Boolean)
}
