/*
 * Provides an intent that opens RenewalMainActivity on the SHOPPING tab, passing
 * ScreenType2.Nothing and null as the remaining arguments and using the constructor Context.
 */
package app.navigation8

import android.content.Context
import android.content.Intent
import app.inject.web.IntentProvider
import app.maintab.ScreenType2
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity

class ShoppingRouter(
    private val context: Context
) : IntentProvider {

    override fun provideIntent(): Intent {
        return RenewalMainActivity.buildIntent(
            context,
            ScreenType2.SHOPPING,
            ScreenType2.Nothing,
            null
        )
    }
}
