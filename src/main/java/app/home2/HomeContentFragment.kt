/*
 * Shows the home feed in a RecyclerView whose rows come from a view model shared with the host
 * activity. Every row click is forwarded as a HomeEvent to processAction. The view model answers
 * through two flows: state, whose items list is handed to the adapter, and actionFlow, whose
 * SideEffect values become snackbars, activity launches or a login dialog. App-wide EventHub
 * events are turned into more HomeEvents. Dependencies are injected in onAttach, and onViewCreated
 * wires up the list and the observers before it sends Init.
 */
package app.home2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.compat.BundleFactory
import app.core.EventHub
import app.fragment.AccountRepository
import app.map.navigation.FindRoadIntentFactory
import com.valdevio.dallalia.feature.community.navigation.CommunityWebType
import com.valdevio.dallalia.feature.home.databinding.FragmentHomeContentsBinding
import com.valdevio.dallalia.shared.model.home.HomeContent
import community.navigation.CommunityNavigation
import compat.CompatInterface
import componentsupport.ComponentSource
import home.adapter.BottomSpaceDecoration
import home.adapter.HomeContentAdapter
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import navigation2.DeepLinkNavigator
import ui.base.BindingFragment
import ui.snackbar.BuiltSnackbar

class HomeContentFragment : BindingFragment<FragmentHomeContentsBinding>(FragmentHomeContentsBinding::inflate) {
    companion object {
        fun newInstance() = HomeContentFragment()
    }

    @set:Inject
    lateinit var coreNavigation: DeepLinkNavigator

    @set:Inject
    lateinit var communityNavigation: CommunityNavigation

    @set:Inject
    lateinit var compatInterface: CompatInterface

    @set:Inject
    lateinit var mapNavigation: FindRoadIntentFactory

    @set:Inject
    lateinit var loginNavigation: AccountRepository

    /**
     * Scoped to the activity, so the same instance and its state outlive this fragment's view and
     * are shared with other fragments of that activity.
     */
    private val viewModel by activityViewModels<HomeViewModel2>()

    /**
     * Built once per fragment instance rather than per view, so the same adapter is attached to
     * each new RecyclerView in setupRecyclerView. The arguments are click callbacks, passed in the
     * positional order the adapter's constructor takes.
     */
    private val adapter =
        HomeContentAdapter(
            ::onTextHighlightClick,
            ::onTextSwipeClick,
            ::onIconClick,
            ::onImageClick,
            ::onTextDoubleListClick,
            ::onRefreshClick,
            ::onPostClick,
            ::onFooterClick
        )

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
        // With no item animator, submitList changes show up without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addItemDecoration(BottomSpaceDecoration())
    }

    // 화면 클릭 이벤트들
    private fun onTextHighlightClick(item: HomeContent.TextHighlightType.Item) {
        viewModel.processAction(HomeEvent.ClickTextHighlightItem(item))
    }

    private fun onTextSwipeClick(
        item: HomeContent.TextSwipeType.Item,
        title: String
    ) {
        viewModel.processAction(HomeEvent.ClickTextSwipeItem(item, title))
    }

    private fun onIconClick(
        item: HomeContent.IconType.Item,
        title: String
    ) {
        viewModel.processAction(HomeEvent.ClickIconItem(item, title))
    }

    private fun onImageClick(
        item: HomeContent.ImageType.Item,
        title: String
    ) {
        viewModel.processAction(HomeEvent.ClickImageItem(item, title))
    }

    private fun onTextDoubleListClick(item: HomeContent.TextDoubleListType.Item) {
        viewModel.processAction(HomeEvent.ClickTextDoubleListItem(item))
    }

    private fun onRefreshClick() {
        viewModel.processAction(HomeEvent.ClickFindPharmacy)
    }

    private fun onPostClick(feedId: String) {
        viewModel.processAction(HomeEvent.ClickCommunityFeedItem(feedId))
    }

    private fun onFooterClick(deeplink: String) {
        viewModel.processAction(HomeEvent.ClickViewAllCommunityFeedsButton(deeplink))
    }

    // 화면 State & Action 업데이트
    private fun observeViewModel() {
        // Only the items list is forwarded. Collection pauses whenever the view lifecycle drops
        // below RESUMED and restarts when it returns, and the job is cancelled when the view is
        // destroyed.
        viewModel.state
            .map { it.items }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { adapter.submitList(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Only SideEffect actions are handled here, so any other HomeAction emitted on this flow
        // is ignored by this fragment.
        viewModel.actionFlow
            .filterIsInstance<HomeAction.SideEffect>()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { sideEffect ->
                when (sideEffect) {
                    is HomeAction.SideEffect.ShowSnackBar -> {
                        BuiltSnackbar.Builder(binding.root)
                            .setMessage(sideEffect.message)
                            .setLargeBottomMargin()
                            .show()
                    }

                    is HomeAction.SideEffect.NaviToDeepLink -> {
                        // If the navigator returns no intent for the URI, nothing is launched and
                        // the side effect is dropped.
                        coreNavigation.intentForUri(sideEffect.link.toUri())?.let { startActivity(it) }
                    }

                    HomeAction.SideEffect.NaviToFindPharmacy -> {
                        startActivity(mapNavigation.createDefaultFindRoadIntent(requireContext()))
                    }

                    is HomeAction.SideEffect.NaviToCommunityFeed -> {
                        // There are two steps, in this order. First the host is navigated with a
                        // bundle that carries the community list URI under the deeplink key. Then
                        // the feed detail web screen is started with the URL from the side effect.
                        compatInterface.navigate(
                            BundleFactory.create(
                                "deeplink" to "dallalia://communityList?popularRedirect=WEEKLY".toUri()
                            )
                        )

                        startActivity(
                            communityNavigation.webIntent(
                                context = requireContext(),
                                url = sideEffect.url,
                                title = "게시글 상세",
                                type = CommunityWebType.FeedDetail
                            )
                        )
                    }

                    is HomeAction.SideEffect.RequestLogin -> {
                        // The dialog is shown on the child fragment manager under a fixed tag, so
                        // it belongs to this fragment rather than to the activity.
                        loginNavigation.createRequestLoginDialog(sideEffect.key)
                            .show(childFragmentManager, "REQUEST_LOGIN_DIALOG_TAG")
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeEvents() {
        // These collectors have no RESUMED gate. They run from view creation until the view is
        // destroyed, so events that arrive while the screen is paused still reach the view model.
        // The shutdown event triggers the same refresh as a pull-to-refresh.
        EventHub.state
            .filterIsInstance<EventHub.Event.ChannelTalkShutdown>()
            .onEach {
                viewModel.processAction(HomeEvent.PullToRefresh)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        EventHub.state
            .filterIsInstance<EventHub.Event.LoggedResult>()
            .onEach {
                // A login result passes its key on to the view model, and any result with isLogin
                // false is handled as a logout.
                if (it.isLogin) {
                    viewModel.processAction(HomeEvent.LogIn(it.key))
                } else {
                    viewModel.processAction(HomeEvent.LogOut)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onAttach(context: Context) {
        ((requireActivity().application as ComponentSource).component as HomeContentFragmentInjector)
            .injectHomeContentFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        // Both observers are registered before Init is sent, so the state and effects that Init
        // produces already have collectors waiting once the view reaches RESUMED.
        observeEvents()
        observeViewModel()

        viewModel.processAction(HomeEvent.Init)
    }
}
