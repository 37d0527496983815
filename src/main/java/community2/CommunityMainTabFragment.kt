/*
 * Hosts a community web page in a WebView and turns page loads, lifecycle callbacks, fragment
 * results and local broadcasts into events dispatched to an activity-scoped view model. The view
 * model's state and one-off effects flow back to drive the WebView, a network-error layout and a
 * progress dialog. The superclass supplies the binding, the script provider and the collector
 * hooks. The state and effect collectors are tied to the view lifecycle and run only while
 * RESUMED. The refresh receiver is registered in onViewCreated and unregistered in onDestroyView.
 */
package community2

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.click.DebouncedClickListener
import app.core.EventHub
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.resources3.CommunityWebViewModel
import app.resources3.IntentProvider
import community2.CommunityEvent as CommunityMainTabEvent
import community2.CommunityEffect as CommunityMainTabEffect
import com.valdevio.dallalia.feature.community.databinding.FragmentCommunityMainTabBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The binding is inflated through the superclass, which is why every access below casts binding
 * back to FragmentCommunityMainTabBinding.
 */
@AndroidEntryPoint
class CommunityMainTabFragment : StateHandler2<CommunityMainTabState, CommunityMainTabEvent>(FragmentCommunityMainTabBinding::inflate) {
    @Inject
    lateinit var intentProvider: IntentProvider

    /**
     * Shared with the host activity, so its state and effects outlive this fragment's view.
     */
    val tabViewModel: CommunityMainTabViewModel by activityViewModels()
    /**
     * Scoped to this fragment alone, unlike tabViewModel above.
     */
    private val webViewModel: CommunityWebViewModel by viewModels({ this })
    override fun getCommunityViewModel(): CommunityWebViewModel = webViewModel

    /**
     * Read through the binding on every call, so it is usable only while the view exists.
     */
    private val communityWebView: WebView
        get() = (binding as FragmentCommunityMainTabBinding).webView

    override fun getWebView(): WebView = communityWebView

    /**
     * Held in a field so createWebViewClient returns the same instance every time; each load
     * dispatches one event when it starts and one when it finishes.
     */
    private val communityWebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Also fires after reloads triggered by the effect handlers below.
            tabViewModel.dispatch(CommunityMainTabEvent.OnNetworkCheck)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            tabViewModel.dispatch(CommunityMainTabEvent.OnNotificationClick)
        }
    }

    override fun createWebViewClient(): WebViewClient = communityWebViewClient

    /** The page's notification call (its bell) opens the community notification list. */
    override fun onNotificationEvent() {
        startActivity(communityNavigation.notificationIntent(requireContext()))
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including returns from the activities this fragment starts.
        tabViewModel.dispatch(CommunityMainTabEvent.OnResume)
    }

    override fun onFragmentStarted() {
        super.onFragmentStarted()
        // Runs after the superclass's own start handling.
        tabViewModel.dispatch(CommunityMainTabEvent.RequestFetchNotifications)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val retryLayout = (binding as FragmentCommunityMainTabBinding).layoutNetworkError.tvRetry
        // The 500 ms debounce drops repeat taps inside that window, so a burst of taps sends one
        // OnStart.
        retryLayout.setOnClickListener(DebouncedClickListener(500) {
            tabViewModel.dispatch(CommunityMainTabEvent.OnStart)
        })

        // All three collectors start only after the binding exists and pause whenever the view
        // lifecycle drops below RESUMED.
        collectViewModel()
        collectCommonWebSideEffect(Lifecycle.State.RESUMED)
        collectCommunityWebSideEffect(Lifecycle.State.RESUMED)

        // "Select" sends OnReload and "Reselect" sends OnPushSettingsChanged; a missing or other
        // selectType is ignored.
        setFragmentResultListener("커뮤니티") { requestKey, bundle ->
            when (val selectType = bundle.getString("selectType")) {
                "Select" -> {
                    tabViewModel.dispatch(CommunityMainTabEvent.OnReload)
                }
                "Reselect" -> {
                    tabViewModel.dispatch(CommunityMainTabEvent.OnPushSettingsChanged)
                }
            }
        }

        // An empty result bundle is ignored.
        setFragmentResultListener("deeplink") { requestKey, bundle ->
            if (!bundle.isEmpty) {
                // API 33 and later use the typed getParcelable; older versions fall back to the
                // deprecated untyped call.
                val deeplinkUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("deeplink", Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Uri>("deeplink")
                }
                tabViewModel.dispatch(CommunityMainTabEvent.MoveToDeeplinkCommunityTab(deeplinkUri!!))
            }

        }

        // This first touch of helper binds it to the activity; unregistering in onDestroyView
        // limits delivery to the view's lifetime.
        helper.registerReceiver(
            communityReceiver,
            IntentFilter("communityNotificationRefresh")
        )

        // Dispatched last, once listeners, receiver and collectors are in place.
        tabViewModel.dispatch(CommunityMainTabEvent.OnViewCreated)
    }

    private val communityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or any other action falls through the when without dispatching.
            when (intent?.action) {
                "communityNotificationRefresh" -> {
                    tabViewModel.dispatch(CommunityMainTabEvent.OnScreenRefresh)
                }
            }
        }
    }

    /**
     * Lazily created on first use; requireActivity throws if this runs while the fragment is
     * detached.
     */
    val helper by lazy { LocalBroadcastManager.getInstance(requireActivity()) }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, so no refresh broadcast is handled during teardown.
        helper.unregisterReceiver(communityReceiver)
        super.onDestroyView()
    }

    fun collectViewModel() {
        // Only isNetworkDisconnected is watched; with distinctUntilChanged, the sequence true,
        // true, false shows the error layout once and then hides it.
        tabViewModel.state
            .map { it.isNetworkDisconnected }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { isNetworkDisconnected ->
                val retryLayout = (binding as FragmentCommunityMainTabBinding).layoutNetworkError.root
                retryLayout.visibility =
                    if (isNetworkDisconnected) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each effect maps to one UI action; effects not matched below do nothing.
        tabViewModel.events
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { effect ->
                when (effect) {
                    // Dismisses the dialog that the HideLoading branch shows.
                    CommunityMainTabEffect.WebViewEffect.ClearWebView -> {
                        this.childFragmentManager.dismissProgressDialog()
                    }
                    is CommunityMainTabEffect.WebViewEffect.LoadWebView -> {
                        getWebView().loadUrl(effect.url)
                    }
                    CommunityMainTabEffect.WebViewEffect.ShowNotificationBadge -> {
                        // Reload the page once the script has run
                        var js = getWebScriptProvider().script
                        // The reload runs in the result callback, so the script completes on the
                        // current page first.
                        getWebView().evaluateJavascript(js) { getWebView().reload() }
                    }

                    CommunityMainTabEffect.WebViewEffect.ShowLoading -> {
                        // Same provider script as the branch above, but with no callback, so the
                        // page is not reloaded.
                        var js = getWebScriptProvider().script
                        getWebView().evaluateJavascript(js, null)
                    }
                    CommunityMainTabEffect.WebViewEffect.HideLoading -> {
                        // Shown in the child fragment manager, the same one ClearWebView dismisses
                        // from.
                        this.childFragmentManager.showProgressDialog()
                    }

                    CommunityMainTabEffect.WebViewEffect.CommunityWebViewEffect.OpenCommunityPage -> {
                        // The activity is launched from an intent built by the injected
                        // intentProvider.
                        startActivity(intentProvider.createIntent(requireContext()))
                    }

                    CommunityMainTabEffect.WebViewEffect.HideNotificationBadge -> {
                        // Smoothly scroll the page back to the top
                        val fromY = getWebView().scrollY
                        ValueAnimator.ofInt(fromY, 0).apply {
                            duration = 250
                            addUpdateListener {
                                (binding as FragmentCommunityMainTabBinding).webView.scrollTo(0, it.animatedValue as Int)
                            }
                        }.start()

                    }

                    is CommunityMainTabEffect.WebViewEffect.EvaluateScript -> {
                        // The script is carried by the effect itself, unlike the branches that use
                        // getWebScriptProvider.
                        val js = effect.script
                        getWebView().evaluateJavascript(js, null)
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun setupCollectors() {
        super.setupCollectors()
        // Each ReadCommunityNotification emission sends RequestCommunityConfig; this collector has
        // no lifecycle gate and runs until the view's scope is cancelled.
        EventHub.state
            .filter { it is EventHub.Event.ReadCommunityNotification }
            .onEach {
                tabViewModel.dispatch(CommunityMainTabEvent.RequestCommunityConfig)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** The page's log-out (WebEvent.LogOutSuccess). */
    override fun onPageReset() {
        super.onPageReset()
        // Dispatched after the base reset.
        tabViewModel.dispatch(CommunityMainTabEvent.LogOutSuccess)
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no bundle to start.
         */
        fun createFragment() = CommunityMainTabFragment()
    }
}
