package deeplink

import android.content.Context

/**
 * Created by the application at start with its own context; the routing itself is
 * DeepLinkHandler's, which needs an activity.
 */
class DeeplinkHandler(val context: Context)
