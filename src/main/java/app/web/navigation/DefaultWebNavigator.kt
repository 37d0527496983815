/*
 * Opens web content in one of two ways. createIntent hands the payload to WebViewContainerActivity
 * for an in-app web view, while openUrl shows the URL in a Custom Tab with a resource toolbar
 * color, a visible page title and a custom close icon.
 */
package app.web.navigation

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.feature.core_web.WebViewContainerActivity
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import resources.R

class DefaultWebNavigator : InternalWebNavigator {

    override fun createIntent(
        context: Context,
        payload: InternalWebPayload
    ): Intent {
        // Only builds the Intent; starting it is left to the caller.
        return WebViewContainerActivity.createIntent(context, payload)
    }

    override fun openUrl(context: Context, url: String) {

        val customTabsIntent =
            CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(ContextCompat.getColor(context, R.color.toolbarColor))
                        .build()
                )
                .setCloseButtonIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.closeIcon
                    )
                )
                .build()

        // Turns off hiding of the URL bar while the page scrolls.
        customTabsIntent.intent.putExtra(
            CustomTabsIntent.EXTRA_ENABLE_URLBAR_HIDING,
            false
        )

        // 실행 실패는 무시한다.
        runCatching {
            // Every double-quote character is stripped from the URL, wherever it occurs, before
            // parsing.
            customTabsIntent.launchUrl(
                context,
                Uri.parse(url.replace("\"", ""))
            )
        }
    }
}
