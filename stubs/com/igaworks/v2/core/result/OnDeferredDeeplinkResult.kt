// Stand-in for the AdBrix SDK's deferred-deep-link result (not served here).
package com.igaworks.v2.core.result

import android.net.Uri

class OnDeferredDeeplinkResult(private val deeplinkUri: Uri) {
    fun getDeeplinkUri(): Uri = deeplinkUri
}
