/*
 * Shows a non-cancelable slide-animated dialog that lists payment cards and hands the picked card
 * back to the caller as a fragment result. newInstance packs a screen name and an optional
 * preselected card into the arguments. onViewCreated restores that card into selectedCard, wires
 * up the list and fetches cards. setObserve renders each Success state with the matching card
 * checked. selectedCard is the shared state here: it drives the check marks, the result and
 * whether a dismiss actually goes through to super.
 */
package com.valdevio.dallalia.ui.view.payment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cardlist.CardListAdapter
import com.valdevio.dallalia.R
import com.valdevio.dallalia.databinding.DialogCardSelectBinding
import com.valdevio.dallalia.presentation.app.card_management.list.entity.CardWebViewDTO
import com.valdevio.dallalia.presentation.app.card_management.list.viewmodel.CardListViewModel
import com.valdevio.dallalia.presentation.enumeration.CardListItemType
import com.valdevio.dallalia.shared.model.card.CardEntity.Response
import dagger.hilt.android.AndroidEntryPoint
import decoration.SpaceItemDecoration
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import listener.ThrottledClickListener
import navigation.AppNavigator
import navigation.WebViewNavigator
import util.DensityUtils
import util.ToastUtil

@AndroidEntryPoint
class PaymentCardSelectDialog :
    Hilt_PaymentCardSelectDialog(DialogCardSelectBinding::inflate) {

    override fun getTheme(): Int {
        return R.style.DialogSlideAnim
    }

    /**
     * This is lazy, so the arguments are read on first use. requireArguments throws if the dialog
     * was built without arguments. A missing key gives null, and openWebView then opens nothing.
     */
    private val screenName by lazy { requireArguments().getString("screen_name") }

    private var selectedCard: Response? = null

    private val viewModel: CardListViewModel by viewModels()

    companion object {
        fun newInstance(
            screenName: String,
            cardEntity: Response?
        ): PaymentCardSelectDialog =
            PaymentCardSelectDialog().apply {
                // The card goes in as a Bundle value and comes back out through getSerializable in
                // onViewCreated. A null card yields a null selection.
                arguments = bundleOf(
                    "screen_name" to screenName,
                    "selected_card" to cardEntity
                )
            }
    }

    private val itemSelectListener = object : CardListAdapter.CardViewHolder.ItemSelectListener {
        override fun onItemSelected(item: Response) {
            // selectedCard is set before dismissing so that onDismiss takes its non-null branch
            // and completes the dismiss.
            selectedCard = item
            // The result key is this class's simple name, so the caller must listen on that same
            // key. The card sits under "selected_item".
            setFragmentResult(this@PaymentCardSelectDialog::class.java.simpleName, bundleOf("selected_item" to item))
            // Allowing state loss lets a tap that arrives after the state is saved still close the
            // dialog.
            dismissAllowingStateLoss()
        }
    }

    private val cardItemListener = object : CardListAdapter.ActionViewHolder.CardItemListener {
        override fun onHeaderClick() {

        }

        override fun onFooterClick() {

        }

        override fun onAddCardClick(item: Unit) {
            viewModel.requestCardGeneration()
        }
    }

    private val adapter by lazy {
        CardListAdapter(
            CardListItemType.SELECT,
            mExtensionStatusListener = cardItemListener,
            selectListener = itemSelectListener
        )
    }

    override fun setupBinding() {
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            executePendingBindings()
        }
    }

    override fun setObserve() {
        // Initial is filtered out, and of the later states only Success updates the list.
        viewModel.state
            .filter { it !is CardListViewModel.ViewState.Initial }
            .onEach {
                when (it) {
                    is CardListViewModel.ViewState.Success -> {
                        adapter.submitList(
                            it.items.map { item ->
                                item.copy(isSelectMode = true, isChecked = selectedCard?.id == item.id)
                            }
                        )
                    }

                    else -> Unit
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.webView.observe(viewLifecycleOwner) {
            openWebView(it)
        }
    }

    private fun openWebView(it: CardWebViewDTO?) {
        // Navigation needs both a non-null DTO and a screen name. Otherwise the call does nothing.
        it?.let { cardWebViewDTO ->
            screenName?.let { name ->

                WebViewNavigator.open(
                    navigator = AppNavigator(requireActivity()).cardNavigator(),
                    targetScreenName = name,
                    url = cardWebViewDTO.url,
                    type = cardWebViewDTO.type,
                    responseParam =cardWebViewDTO.responseBodyString
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so only the confirm button or
        // an item pick can dismiss it.
        isCancelable = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        // With no selection this only shows a toast and never calls super.onDismiss.
        if (selectedCard == null) {
            context?.let {
                ToastUtil.show(it, "카드를 선택해주세요.")
            }
        } else {
            binding.U()
            selectedCard = null
            super.onDismiss(dialog)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardList.adapter = adapter
        // The list's height is capped at the screen height minus 196dp converted to pixels.
        binding.cardList.setMaxHeight(DensityUtils().screenHeight() - DensityUtils.DpDimension.dpToPx(196))
        binding.cardList.addItemDecoration(
            SpaceItemDecoration(
                left = DensityUtils.DpDimension.horizontalMargin().toInt(),
                top = 0,
                right = DensityUtils.DpDimension.itemSpacing().toInt(),
                bottom = 0,
                bottomPadding = DensityUtils.DpDimension.horizontalMargin().toInt()
            )
        )

        // The selection is restored from the arguments each time the view is created. A missing or
        // mistyped value becomes null because of `as?`.
        selectedCard = requireArguments().getSerializable("selected_card") as? Response

        with(binding) {
            confirmButton.setOnClickListener(::onConfirmClick)
            cardManagement.setOnClickListener(ThrottledClickListener(300) {
                AppNavigator(binding.root.context).cardNavigator().openCardManagement()
            })
        }

        // The card list is fetched again on every view creation, and the result arrives through
        // the state observed in setObserve.
        viewModel.fetchCardList()
    }

    private fun onConfirmClick(v: View) {

        // Dismissing only happens when a card is selected, which sends it through the non-null
        // path of onDismiss. Otherwise a toast is shown.
        selectedCard?.let {
            dismiss()
        } ?: run {
            ToastUtil.show(binding.root.context, "카드를 선택해주세요.")
        }
    }
}
