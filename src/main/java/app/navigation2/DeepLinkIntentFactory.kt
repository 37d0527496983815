/*
 * Builds intents that open SchemeActivity, either from a deep link host name plus an optional id
 * or from a ready-made Uri that is passed through unchanged.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.getDdocdocUri
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import navigation2.DeepLinkNavigator

class DeepLinkIntentFactory(
    private val context: Context,
) : DeepLinkNavigator {

    override fun onNavigateDeepLink(host: String, id: String?): Intent {
        // valueOf needs the exact enum constant name, so any unknown host, for example "FOO",
        // falls back to HOME instead of throwing.
        val deepLinkType = try {
            DeepLinkType.valueOf(host)
        } catch (iae: IllegalArgumentException) {
            DeepLinkType.HOME
        }

        val scheme = Intent(context, SchemeActivity::class.java)
        scheme.data = deepLinkType.getDdocdocUri(id)
        return scheme
    }

    override fun intentForUri(uri: Uri): Intent {
        val scheme = Intent(context, SchemeActivity::class.java)
        scheme.data = uri
        return scheme
    }
}
