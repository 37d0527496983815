package app.display

/** The window's size in pixels: its width and the height left between the system bars. */
interface DisplayMetricsSource {
    val width: Int
    val availableHeight: Int
}
