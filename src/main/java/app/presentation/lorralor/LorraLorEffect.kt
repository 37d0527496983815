/*
 * One-shot side effects for the section: a titled message dialog, closing the page, or one of two
 * no-op markers.
 */
package app.presentation.lorralor

sealed class LorraLorEffect {
    data class ShowSimpleMessageDialog(val title: String, val message: String) : LorraLorEffect()

    object ShowNothing : LorraLorEffect()

    object NoEffect : LorraLorEffect()
    object ClosePage : LorraLorEffect()
}
