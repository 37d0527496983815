package app.chart

import android.content.Context
import app.maintab.ScreenType2
import app.navigation2.Navigator

/**
 * Opens My Page as the main shell's My Page tab, from the screen that holds this.
 */
class UserNavigationCompatImpl(private val context: Context) : UserNavigationCompat {

    override fun navigateToMyPage() {
        Navigator.openTabs(context, ScreenType2.MY_PAGE)
    }
}
