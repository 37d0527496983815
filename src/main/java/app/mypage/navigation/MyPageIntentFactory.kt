/*
 * Supplies the My Page navigation intents: the launch intent opens privacy editing, while the
 * fallback defers to the service center's own intent builder.
 */
package app.mypage.navigation

import android.content.Context
import android.content.Intent
import com.valdevio.dallalia.feature.myPage.PrivacyEditActivity
import com.valdevio.dallalia.feature.myPage.ServiceCenterActivity

class MyPageIntentFactory : IntentFactory {
    override fun createLaunchIntent(context: Context): Intent {
        return Intent(context, PrivacyEditActivity::class.java)
    }

    override fun createFallbackIntent(context: Context): Intent {
        return ServiceCenterActivity.createIntent(context)
    }
}
