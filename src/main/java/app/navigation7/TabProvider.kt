package app.navigation7

import androidx.fragment.app.Fragment
import app.maintab.ScreenType2

/**
 * Hands the main screen its tabs and the fragment that each tab shows.
 */
interface TabProvider {
    val tabs: List<ScreenType2>

    fun createFragment(tab: ScreenType2): Fragment
}
