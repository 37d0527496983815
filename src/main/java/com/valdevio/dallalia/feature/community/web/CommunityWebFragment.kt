/*
 * Shows a community page in a web view, driven by the URL, title and type stored in its arguments.
 * On view creation it sets up the toolbar and buttons, starts collecting side effects and loads
 * the built URL. Its web view client runs the script provider's script at every page start. After
 * each page finishes, the client shows the error layout when there is no network. After a feed
 * update or profile edit returns RESULT_OK, the script is run again and the page reloads. Each
 * resume logs an analytics event chosen by the type.
 */
package com.valdevio.dallalia.feature.community.web

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.click.DebouncedClickListener
import app.ui.dialog.CommunityWebFragmentBase
import app.resources3.CommunityWebViewModel
import com.valdevio.dallalia.feature.community.databinding.FragmentCommunityWebBinding
import com.valdevio.dallalia.feature.community.navigation.CommunityWebType
import analytics.AnalyticsManager
import analytics.AnalyticsManager.AnalyticsEvent
import app.url.UrlBuilder
import javax.inject.Inject

class CommunityWebFragment : CommunityWebFragmentBase<FragmentCommunityWebBinding>(FragmentCommunityWebBinding::inflate) {
    companion object {
        /**
         * The bundle keys must match those read in onResume, onViewCreated and setupViews. A null
         * type is stored as null, and onResume then logs nothing.
         */
        fun newInstance(url: String, title: String?, type: CommunityWebType?): CommunityWebFragment {
            val instance = CommunityWebFragment()
            val args = bundleOf(
                "URL" to url,
                "TITLE" to title,
                "TYPE" to type
            )
            instance.arguments = args
            return instance
        }
    }

    /**
     * Created lazily and scoped to this fragment. The base class reaches it through
     * getCommunityViewModel.
     */
    private val viewModelLazy: Lazy<CommunityWebViewModel> = viewModels()

    @Inject
    lateinit var firebaseAnalyticsManager: AnalyticsManager

    override fun getCommunityViewModel(): CommunityWebViewModel = viewModelLazy.value

    /**
     * Registered while the fragment is being constructed, before it is created, as
     * registerForActivityResult requires. The reload runs in the script's callback, so it happens
     * after the script finishes.
     */
    private val feedLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            getWebView().evaluateJavascript(getWebScriptProvider().script) { getWebView().reload() }
        }
    }

    override fun openFeed(feedId: String) = feedLauncher.launch(communityNavigation.feedUpdateIntent(requireContext(), feedId))

    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            getWebView().evaluateJavascript(getWebScriptProvider().script) { getWebView().reload() }
        }
    }
    override fun openProfile() = editLauncher.launch(communityNavigation.profileModifyIntent(requireContext()))

    override fun onResume() {
        super.onResume()

        // Unlike the activity, there is no fallback here. A missing type stays null and falls into
        // the else branch.
        val type: CommunityWebType? =
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getParcelable("TYPE", CommunityWebType::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable("TYPE")
            }
        // This runs on every resume, so coming back from a launched screen logs the event again.
        when (type) {
            is CommunityWebType.SearchResult -> firebaseAnalyticsManager.track(AnalyticsEvent.of("게시글 검색 결과"))
            is CommunityWebType.FeedDetail -> firebaseAnalyticsManager.track(AnalyticsEvent.of("커뮤니티 게시글 상세"))
            is CommunityWebType.ProfileDetail -> firebaseAnalyticsManager.track(AnalyticsEvent.of("프로필"))
            else -> {}
        }
    }

    // The web view is read from the binding on each call, so it is always the current view's
    override fun getWebView(): WebView = binding.webView

    private val webViewClient3 = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // The error layout follows the connection state at the moment the page finishes, not
            // whether the page itself failed to load.
            requireActivity().runOnUiThread {
                binding.errorLayout.root.visibility = if (networkConnectionChecker.isConnected()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            requireActivity().runOnUiThread {
                // This runs at every page start, including the reloads started by the launchers
                // and the retry button.
                getWebView().evaluateJavascript(getWebScriptProvider().script, null)
            }
        }
    }

    override fun createWebViewClient(): WebViewClient = webViewClient3

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        collectCommonWebSideEffect()
        collectCommunityWebSideEffect()

        // A missing URL is passed to UrlBuilder as an empty string.
        val url = requireArguments().getString("URL") ?: ""
        getWebView().loadUrl(UrlBuilder.build(url))
    }

    private fun setupViews() = with(binding) {
        val title = requireArguments().getString("TITLE")
        tvTitle.text = title
        // The toolbar is hidden when the title is null or empty.
        toolbar.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Clicks are debounced by 500 ms, so a quick double tap does not finish the activity
        // twice.
        ivBack.setOnClickListener(DebouncedClickListener(500) {
            finishActivity()
        })
        errorLayout.tvRetry.setOnClickListener(DebouncedClickListener(500) {
            // Retry follows the same order as the launchers: it runs the script first, then
            // reloads once the script's result comes back.
            getWebView().evaluateJavascript(getWebScriptProvider().script, object : ValueCallback<String> {
                override fun onReceiveValue(value: String?) {
                    getWebView().reload()
                }
            })
        })
    }
}
