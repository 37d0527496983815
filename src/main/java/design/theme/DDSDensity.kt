/*
 * Wraps one float, default 1, that DDSTheme hands to LocalDensity as the font scale.
 */
package design.theme

data class DDSDensity(
    val value: Float = 1F
)
