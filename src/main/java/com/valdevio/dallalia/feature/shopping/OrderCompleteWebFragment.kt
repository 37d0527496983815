/*
 * Loads the order-complete web page the same way as NormalWebFragment, by passing the "url"
 * argument to UrlBuilder.build. It builds on ShoppingBaseFragment instead and turns the back
 * action into a new activity launch.
 */
package com.valdevio.dallalia.feature.shopping

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf as create
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.inject.web.IntentProvider
import app.url.UrlBuilder

@AndroidEntryPoint
internal class OrderCompleteWebFragment : ShoppingBaseFragment() {
    @Inject
    lateinit var shoppingCompatIntentProvider: IntentProvider

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val url = requireArguments().getString("url", "")
        webView.loadUrl(UrlBuilder.build(url))
    }

    /**
     * Replaces the base back handling: it starts the intent from the injected IntentProvider and
     * does not finish this screen itself.
     */
    override fun goBackOrFinish() {
        startActivity(shoppingCompatIntentProvider.provideIntent())
    }

    companion object Factory {
        fun newInstance(url: String): OrderCompleteWebFragment = OrderCompleteWebFragment().apply {
            arguments = create(
                "url" to url,
            )
        }
    }
}
