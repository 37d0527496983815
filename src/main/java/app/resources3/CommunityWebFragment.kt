/*
 * Base class for web screens that show community pages. It installs a CommunityJsBridge whose
 * listener wraps each page call in a CommunityWebEvent for the view model from
 * getCommunityViewModel. It then collects that view model's effect flow to start activities or
 * show dialogs. Control runs from the page to the bridge, the listener, sendEvent, the effect
 * flow, collectCommunityWebSideEffect and the open* methods, which subclasses may override.
 * Notification calls skip the view model and go straight to onNotificationEvent. Subclasses must
 * set communityNavigation and start collection themselves, for example from setupCollectors, which
 * runs once the base view exists.
 */
package app.resources3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.community.event.CommunityWebEvent
import app.community.report.ReportDialogFragment
import app.ui.dialog.KeywordsDialogFragment
import community.navigation.CommunityNavigation
import com.valdevio.dallalia.feature.community.navigation.CommunityWebType
import com.valdevio.dallalia.feature.core_web.BaseWebFragment
import com.valdevio.dallalia.feature.core_web.WebViewJsBridge
import com.valdevio.dallalia.feature.core_web.WebScriptProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class CommunityWebFragment<VB : ViewBinding>(
    inflater: (LayoutInflater) -> VB
) : BaseWebFragment<VB>(inflater) {
    /**
     * Every listener method except onNotificationEvent calls this on each page call, so it must
     * return the same, already-available view model whose state the fragment collects.
     */
    abstract fun getCommunityViewModel(): CommunityWebViewModel

    /** The base's script provider, whose script sets the page's local storage. */
    fun getWebScriptProvider(): WebScriptProvider = viewModel

    /** Hooks for subclasses: the fragment started, paused, and its view's collectors. */
    open fun onFragmentStarted() {}

    open fun onFragmentPaused() {}

    open fun setupCollectors() {}

    /**
     * The base onStart runs first, so the hook sees a fully started fragment.
     */
    override fun onStart() {
        super.onStart()
        onFragmentStarted()
    }

    override fun onPause() {
        super.onPause()
        onFragmentPaused()
    }

    /**
     * Collectors are set up only after the base has built the view, because collection uses
     * viewLifecycleOwner, which exists only from this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCollectors()
    }

    /**
     * Must be assigned before any navigation effect arrives. Every open* default dereferences it,
     * and an unset lateinit throws when read.
     */
    lateinit var communityNavigation: CommunityNavigation

    /** communityListener : 커뮤니티 웹뷰에서 필요한 리스너 */
    private val communityListener = object : CommunityJsBridge.CommunityListener {
        // The raw type string is passed through untouched; the view model maps it to a
        // CommunityWebType.
        override fun onShowCommunityWeb(url: String, title: String?, type: String?) {
            getCommunityViewModel().sendEvent(
                CommunityWebEvent.OpenCommunityWeb(
                    url = url,
                    title = title,
                    type = type
                )
            )
        }

        override fun onCreateProfile() {
            getCommunityViewModel().sendEvent(CommunityWebEvent.CreateProfile)
        }

        override fun onShowReportDialog(type: String, id: String) {
            getCommunityViewModel().sendEvent(
                CommunityWebEvent.ShowReportDialog(
                    type = type,
                    id = id
                )
            )
        }

        override fun onModifyFeed(feedId: String) {
            getCommunityViewModel().sendEvent(
                CommunityWebEvent.ModifyCommunityFeed(feedId = feedId)
            )
        }

        override fun onOpenSearch() {
            getCommunityViewModel().sendEvent(CommunityWebEvent.OpenSearch)
        }

        // Copies the bridge's array into a List, the form the event and effect carry; it becomes
        // an array again only when the dialog is created.
        override fun onShowRestrictKeywordsDialog(keywords: Array<String>) {
            getCommunityViewModel().sendEvent(
                CommunityWebEvent.ShowRestrictKeywordsDialog(keywords = keywords.toList())
            )
        }

        override fun onCreateFeed(content: String?) {
            getCommunityViewModel().sendEvent(CommunityWebEvent.CreateCommunityFeed(content = content))
        }

        override fun onModifyProfile() {
            getCommunityViewModel().sendEvent(CommunityWebEvent.ModifyProfile)
        }

        // Bypasses the view model and runs directly on the thread that called the JavaScript
        // interface, which is not the main thread.
        override fun onNotificationEvent() {
            this@CommunityWebFragment.onNotificationEvent()
        }
    }
    /**
     * Built once when the fragment is constructed; createJsInterface hands out this same instance
     * on every call.
     */
    private val webBridge = CommunityJsBridge(
        baseListener = getBridgeListener(),
        communityListener = communityListener
    )

    /**
     * Not called by this class. A subclass must call it after its view exists. Effects are handled
     * only while the view lifecycle is at least minActiveState, and collection restarts each time
     * it comes back up.
     */
    fun collectCommunityWebSideEffect(minActiveState: Lifecycle.State = Lifecycle.State.STARTED) {
        getCommunityViewModel().state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, minActiveState)
            .onEach { effect ->
                when (effect) {
                    is CommunityWebEffect.NavigationEffect.CommunityWeb -> {
                        openCommunityWeb(effect.url, effect.title, effect.type)
                    }
                    is CommunityWebEffect.NavigationEffect.CreateFeed -> {
                        openCreateFeed()
                    }
                    // OpenProfile and Search are objects, so these branches match by equality
                    // instead of a type check.
                    CommunityWebEffect.NavigationEffect.OpenProfile -> {
                        openProfile()
                    }
                    CommunityWebEffect.NavigationEffect.Search -> {
                        openSearch()
                    }
                    is CommunityWebEffect.NavigationEffect.UpdateFeed -> {
                        openFeed(effect.feedId)
                    }
                    is CommunityWebEffect.ShowReportDialog -> {
                        // The dialog is attached to the child fragment manager, so it belongs to
                        // this fragment and not to the activity.
                        ReportDialogFragment.newInstance(
                            id = effect.id,
                            type = effect.type
                        )
                            .show(childFragmentManager, "CommunityReportDialog")
                    }
                    is CommunityWebEffect.ShowRestrictKeywordDialog -> {
                        KeywordsDialogFragment.newInstance(effect.keywords.toTypedArray())
                            .show(childFragmentManager, "RestrictKeywordsDialog")
                    }
                    is CommunityWebEffect.OpenFeed -> {
                        // OpenFeed is abstract, so any subclass lands here; only its feedId is
                        // shown, in a snackbar.
                        showSnackbar(effect.feedId)
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** 커뮤니티 웹뷰 열기 */
    open fun openCommunityWeb(url: String, title: String?, type: CommunityWebType) {
        // Like the other open* defaults, this needs an attached fragment (requireContext) and an
        // assigned communityNavigation.
        startActivity(
            communityNavigation.webIntent(requireContext(), url, title, type)
        )
    }

    /** 피드 작성 열기 */
    open fun openCreateFeed() {
        startActivity(communityNavigation.feedCreateIntent(requireContext()))
    }

    /** 프로필 화면 열기 */
    open fun openProfile() {
        startActivity(communityNavigation.profileModifyIntent(requireContext()))
    }

    /** 커뮤니티 검색 화면 열기 */
    open fun openSearch() {
        startActivity(communityNavigation.searchIntent(requireContext()))
    }

    /** 작성한 피드 열기 */
    open fun openFeed(feedId: String) {
        startActivity(communityNavigation.feedUpdateIntent(requireContext(), feedId))
    }

    /** 웹뷰의 알림 이벤트 호출에 대한 처리 (기본 구현 없음) */
    open fun onNotificationEvent() {

    }

    /**
     * The base fragment gets this bridge from here, so the community methods are available
     * alongside the base ones.
     */
    override fun createJsInterface(): WebViewJsBridge {
        return webBridge
    }
}
