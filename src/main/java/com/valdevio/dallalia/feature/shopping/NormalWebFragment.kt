/*
 * Shows a web page in the shopping container. newInstance stores the "url" argument, and the
 * fragment loads UrlBuilder.build of that argument into the inherited webView after the base view
 * setup has run.
 */
package com.valdevio.dallalia.feature.shopping

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf as create
import dagger.hilt.android.AndroidEntryPoint
import app.url.UrlBuilder

@AndroidEntryPoint
internal class NormalWebFragment : ShoppingAltBaseFragment() {
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val url = requireArguments().getString("url", "")
        webView.loadUrl(UrlBuilder.build(url))
    }

    companion object Factory {
        fun newInstance(url: String): NormalWebFragment = NormalWebFragment().apply {
            arguments = create(
                "url" to url,
            )
        }
    }
}
