/*
 * Formats a second count as zero-padded minutes and seconds, for example 125 as "02:05".
 */
package app.timer

fun formatTime(totalSeconds: Int): String {
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return String.format("%02d:%02d", minutes, seconds)
}
