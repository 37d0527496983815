/*
 * Shows the user's payment cards in a refreshable, paged list and lets them set the main card,
 * rename a card or delete it through dialogs. Each user action calls CardListViewModel. The
 * fragment redraws only from the view model's state flow and its webView LiveData. The view model
 * comes from activityViewModels, so this fragment shares one instance with the host activity.
 * Setup in onViewCreated must run after the binding exists. The scroll-end detector added there is
 * removed again in onDestroyView.
 */
package com.valdevio.dallalia.ui.view.card_management

import adapter.CardListAdapter
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import base.ListFragment
import base.RefreshableListView
import com.valdevio.dallalia.R
import com.valdevio.dallalia.component.SimpleDialogWithColorItemView
import com.valdevio.dallalia.presentation.app.card_management.list.viewmodel.CardListViewModel
import com.valdevio.dallalia.presentation.enumeration.CardListItemType
import com.valdevio.dallalia.presentation.enumeration.ListStatus
import com.valdevio.dallalia.presentation.enumeration.QuestionnaireInputType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.DialogWithColorEntity
import com.valdevio.dallalia.shared.model.card.CardEntity
import config.RemoteConfigManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.CardListBinding
import decoration.ItemSpacingDecoration
import dialog.BatteryOptimizationDialog
import dialog.InputBottomSheetDialog
import dialog.ListSelectDialog
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import listener.ThrottledClickListener
import navigation.RequestCode
import paging.OnScrollEndListener
import paging.ScrollEndDetector
import util.DensityUtils

@AndroidEntryPoint
class CardListFragment : ListFragment<CardListBinding, CardListViewModel>(), OnScrollEndListener {

    companion object {
        fun create(): CardListFragment {
            return CardListFragment()
        }
    }

    /**
     * Listener for the adapter's header row. Its reload, terms and add-card actions go straight to
     * the view model, like the two bottom buttons.
     */
    private val dialogListener = object : CardListAdapter.HeaderViewHolder.Listener {
        override fun onReloadClick() {
            getViewModel().reloadCardList()
        }

        override fun onTermsClick() {
            getViewModel().requestPaymentTerms()
        }

        // The Unit item is ignored.
        override fun onAddCardClick(item: Unit) {
            getViewModel().requestCardGeneration()
        }
    }

    private val itemListener = object : CardListAdapter.CardViewHolder.Listener {
        override fun onRepresentativeClick(item: CardEntity.Response) {
            // The confirm dialog opens only for a card that is not already the main one, so
            // tapping the current main card does nothing.
            if (item.isRepresentativeCard().not()) {
                showConfirmDialog(
                    "주 결제 카드를 변경하시겠습니까?",
                    "확인",
                    {
                        // Passes true in the second slot and null in the third, the reverse of the
                        // alias dialog's call to modifyCard.
                        getViewModel().modifyCard(item.id, true, null)
                    },
                    "취소"
                )
            }
        }

        override fun onMoreClick(item: CardEntity.Response) {
            showCardMenu(item)
        }
    }

    /**
     * Built lazily once per fragment instance, so the adapter outlives view recreation and is
     * attached again to each new RecyclerView.
     */
    private val cardListAdapter by lazy {
        CardListAdapter(
            CardListItemType.MANAGEMENT,
            dialogListener,
            itemListener
        )
    }

    /**
     * The fragment itself is the OnScrollEndListener, so reaching the list end calls
     * onScrolledToEnd.
     */
    private val scrollEndDetector by lazy { ScrollEndDetector(this) }

    private val cardListViewModel: CardListViewModel by activityViewModels()

    /**
     * Collection is tied to viewLifecycleOwner, so it stops in onDestroyView. This must be called
     * from onViewCreated or later, once the view lifecycle exists.
     */
    private fun onObserve() {
        getViewModel().state
            // 초기 상태는 화면에 반영하지 않음
            .filter { it !is CardListViewModel.ViewState.Initial }
            .onEach { state ->
                when (state) {
                    is CardListViewModel.ViewState.Success -> {
                        val items = state.items
                        val remoteConfig = RemoteConfigManager.getRemoteConfig()
                        // A missing remote config counts as false, which hides both the list and
                        // the empty view.
                        val visible = remoteConfig?.isVisiblePaymentList() == true

                        // Example: flag true and three items shows the list and hides the empty
                        // view. Flag true and no items does the reverse. Flag false hides both.
                        binding.cardListRecyclerView.visibility =
                            if (visible && items.isNotEmpty()) View.VISIBLE else View.GONE

                        binding.emptyContainer.visibility =
                            if (visible && items.isEmpty()) View.VISIBLE else View.GONE

                        // Items are only appended here. An empty result leaves the adapter's
                        // current rows untouched.
                        if (items.isNotEmpty()) cardListAdapter.addItems(items)

                        setListStatus(ListStatus.IDLE)
                    }
                    is CardListViewModel.ViewState.Loading -> setListStatus(ListStatus.REFRESHING)
                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupButtons() {
        // Both buttons run the same requests as the header row, each wrapped in a
        // ThrottledClickListener with 300.
        binding.termsBtn.setOnClickListener(ThrottledClickListener(300) { getViewModel().requestPaymentTerms() })
        binding.addCardBtn.setOnClickListener(ThrottledClickListener(300) { getViewModel().requestCardGeneration() })
    }

    private fun showAliasDialog(item: CardEntity.Response) {
        InputBottomSheetDialog(
            getActivityContext(),
            "카드 별명 설정",
            "최대 8자",
            "확인",
            { alias: String? ->
                val aliasString = if (alias != null && alias.trim().isEmpty()) null else alias
                // A null or blank alias is sent as an empty string. For example, "  " becomes null
                // and then "".
                getViewModel().modifyCard(item.id, null, aliasString ?: "")
            },
            item.alias,
            null,
            QuestionnaireInputType.ALL,
            false,
            8
        ).show()
    }

    private fun showDeleteDialog(item: CardEntity.Response) {
        val dialog = BatteryOptimizationDialog(
            getActivityContext(),
            null,
            "선택한 카드를 삭제하시겠습니까?",
            "삭제",
            { getViewModel().deleteCard(item.id) },
            "취소"
        )
        dialog.show()
        // The button color is set after show() has been called.
        dialog.setPositiveButtonColor(R.color.colorset04)
    }

    private fun showCardMenu(item: CardEntity.Response) {
        val menu = mutableListOf<DialogWithColorEntity>().apply {
            add(DialogWithColorEntity("카드 별명 설정", R.color.main_black_2c3744))
            add(DialogWithColorEntity("카드 삭제", R.color.colorset04))
        }

        ListSelectDialog(
            getActivityContext(),
            null,
            menu,
            { _: View, index: Int ->
                when (index) {
                    // Index 0 is the first menu entry, the alias entry. Every other index deletes,
                    // so adding entries to the menu means changing this mapping too.
                    0 -> showAliasDialog(item)
                    else -> showDeleteDialog(item)
                }
            },
            "취소",
            null,
            SimpleDialogWithColorItemView::class.java
        ).show()
    }

    override fun onScrolledToEnd() {
        loadNextPage()
    }

    override fun getRecyclerView(): RefreshableListView = binding.cardListRecyclerView

    override fun onLoadNextPage() {
        setListStatus(ListStatus.LOADING_MORE)
        // The page number comes from the base class's getNextPage.
        getViewModel().loadCardList(getNextPage())
    }

    override fun onRefreshList() {
        setListStatus(ListStatus.REFRESHING)
        // No page is given, so the view model's default first-page load runs.
        getViewModel().loadCardList()
    }

    override fun onActivityResult(result: ActivityResultEvent) {
        super.onActivityResult(result)
        // Both checks must match. A cancelled registration, or a result for another request, does
        // not reload.
        if (result.resultCode == Activity.RESULT_OK && result.requestCode == RequestCode.CARD_REGISTRATION.code) {
            getViewModel().loadCardList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("결제수단 관리")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is set up before the base call that returns the view.
        initBinding(CardListBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Undoes the addScrollEndDetector call in onViewCreated. The lazily built detector is
        // reused each time a view is created.
        binding.cardListRecyclerView.removeScrollEndDetector(scrollEndDetector)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(getViewModel())
        binding.l()
        setToolbarTitle("결제수단 관리")
        setupRefreshManager()
        binding.cardListRecyclerView.setAdapter(cardListAdapter)
        val dimension = DensityUtils.dimension
        binding.cardListRecyclerView.addDecoration(
            ItemSpacingDecoration(
                left = dimension.horizontalMargin().toInt(),
                right = dimension.itemSpacing().toInt(),
                spacing = dimension.itemSpacing().toInt(),
                adapter = cardListAdapter
            )
        )
        binding.cardListRecyclerView.addScrollEndDetector(scrollEndDetector)

        // Observed with viewLifecycleOwner. Null values are skipped, and each non-null value opens
        // a web view with its url, type and response body.
        getViewModel().webView.observe(viewLifecycleOwner) {
            it?.let {
                getBaseActivity().getNavigator().openWebView(
                    "결제수단 관리",
                    it.url,
                    it.type,
                    it.responseBodyString
                )
            }
        }

        onObserve()
        setupButtons()
    }

    /**
     * Returns the activity-scoped instance, so every getViewModel() call in this fragment hits the
     * same object.
     */
    override fun getViewModel(): CardListViewModel = cardListViewModel
}
