package compat

import android.content.Context
import android.os.Bundle
import app.maintab.ScreenType2
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity

/**
 * Opens the main screen's community tab with the bundle, which the tab reads as its "deeplink"
 * result.
 */
class MainTabCompat(private val context: Context) : CompatInterface {
    override fun navigate(bundle: Bundle) {
        context.startActivity(RenewalMainActivity.buildIntent(context, ScreenType2.COMMUNITY, ScreenType2.Nothing, bundle))
    }
}
