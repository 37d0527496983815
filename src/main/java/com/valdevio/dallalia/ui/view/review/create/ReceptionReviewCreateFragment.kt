/*
 * Shows the hospital review form and relays input to an activity-shared view model. After binding
 * the view model and the satisfaction listener, it requests the satisfaction items. It then
 * observes two streams: the verify state enables the submit button, and validation errors open a
 * dialog and log an analytics event. Submit only calls validateReview, and the outcome returns
 * through those observers. A window-insets listener on the activity's decor view scrolls to the
 * bottom when the keyboard shows, and it is removed in onDestroyView.
 */
package com.valdevio.dallalia.ui.view.review.create

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import base.BaseViewModelFragment
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.viewmodel.review.create.ReceptionReviewCreateViewModel
import com.valdevio.dallalia.shared.model.review.SatisfactionItem
import databinding.ReceptionReviewCreateBinding
import extensions.observe
import satisfaction.SatisfactionAdapter
import validation.ValidationDialog

class ReceptionReviewCreateFragment : BaseViewModelFragment<ReceptionReviewCreateBinding, ReceptionReviewCreateViewModel>() {
    companion object Factory {
        fun create(): ReceptionReviewCreateFragment = ReceptionReviewCreateFragment()
    }

    override val viewModel: ReceptionReviewCreateViewModel by activityViewModels()

    /**
     * The boolean returned by toggleSatisfactionItem becomes the tapped view's selected state, so
     * the view model decides whether the item is on.
     */
    private val satisfactionListener = object : SatisfactionAdapter.ClickListener {
        override fun onClick(view: View, satisfactionItem: SatisfactionItem) {
            view.isSelected = viewModel.toggleSatisfactionItem(satisfactionItem)
        }
    }

    override fun withBinding(body: (ReceptionReviewCreateBinding) -> Unit) {
        body(binding)
    }

    /**
     * These run in onCreate, so they happen once per fragment instance rather than each time the
     * view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("병원리뷰_작성화면")
        initLifecycle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.run {
            // Passing the container with attach false gives correct layout params and leaves
            // attaching to the fragment manager.
            setBinding(ReceptionReviewCreateBinding.inflate(inflater, container, false))
            super.onCreateView(inflater, container, savedInstanceState)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.review_write_title_label))

        initViews()

        withBinding {
            it.viewModel = this@ReceptionReviewCreateFragment.viewModel
            it.satisfactionListener = this@ReceptionReviewCreateFragment.satisfactionListener
            it.executePendingBindings()
        }

        // This is requested after the adapter listener is bound, so the items appear in a wired
        // list.
        viewModel.updateSatisfactionItems()

        // PASS is the only state that enables and highlights submit. Every emission also scrolls
        // to the top of the review container and keeps the horizontal offset.
        observe(viewModel.uiState.verifyState) {
            binding.submitButton.apply {
                isEnabled = it == ReceptionReviewCreateViewModel.ReviewCreateVerifyType.PASS
                isSelected = it == ReceptionReviewCreateViewModel.ReviewCreateVerifyType.PASS
            }
            binding.scrollView.scrollTo(binding.scrollView.scrollX, binding.reviewContainer.top)
        }

        // A null list skips the dialog, but the failure event is still logged, with the list's
        // text in the status.
        observe(viewModel.uiState.validationErrors) { list ->
            if (list != null) {
                ValidationDialog.Builder(mContext)
                    .setTitle(requireContext().getString(R.string.reviewValidationDialogTitle))
                    .setItems(list)
                    .setDescription(requireContext().getString(R.string.reviewValidationDialogDescription))
                    .build()
                    .show()
            }
            Analytics.logEvent(
                "review_complete_button",
                arrayListOf(
                    FirebaseEventParams(
                        FirebaseEventProperty.STATUS,
                        "실패($list)"
                    )
                )
            )
        }

        setOnSubmitClick(::onSubmitClicked)

        // The listener sits on the activity's decor view, which outlives this view, so
        // onDestroyView must clear it. Otherwise it would keep using a stale binding.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView) { decorView, insets ->
            onApplyWindowInsets(decorView, insets)
        }
    }

    override fun onDestroyView() {
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView, null)
        super.onDestroyView()
    }

    /**
     * The insets are returned unchanged, so nothing is consumed. post delays the scroll until
     * after the layout has resized for the keyboard.
     */
    private fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
            binding.scrollView.post { scrollToBottom() }
        }
        return insets
    }

    private fun scrollToBottom() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * With isCancelable false, only the buttons close the dialog. "나가기" navigates up and discards
     * the draft, and the other button does nothing.
     */
    override fun showExitDialog() {
        showConfirmDialog(
            content = "리뷰 작성을 그만하시겠습니까?\n작성 중인 리뷰는 저장되지 않습니다.",
            rightButtonTitle = "나가기",
            rightButtonClickListener = ::onBackClicked,
            leftButtonTitle = "계속 리뷰 작성",
            leftButtonClickListener = ::onEmptyClick,
            isCancelable = false
        )
    }

    private fun onBackClicked(view: View) {
        navigateUp()
    }

    fun onEmptyClick(view: View) {
    }

    /**
     * The validation outcome arrives asynchronously through the verifyState and validationErrors
     * observers.
     */
    private fun onSubmitClicked(view: View) {
        viewModel.validateReview()
    }
}
