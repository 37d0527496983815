/*
 * Shows the user's reception reviews as a paged list and handles deleting, editing and opening the
 * hospital of each item. The view model is shared with the host activity. onViewCreated attaches
 * the adapter, binds the view model and actionListener into the layout, registers the edit result
 * listener and the observers, and then asks for the first page. Editing is a round trip: a modify
 * click opens ReceptionReviewModifyDialog as a child fragment, and its result is passed to
 * validateAndModifyReview. The view model answers either with invalid reasons, which are shown in
 * a message list, or with modifyCompleted, which closes the dialog.
 */
package com.valdevio.dallalia.ui.view.review.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.valdevio.dallalia.R
import com.valdevio.dallalia.base.AbsListForViewModelFragment
import com.valdevio.dallalia.databinding.FragmentReceptionReviewListBinding
import com.valdevio.dallalia.presentation.enumeration.ListStatus
import com.valdevio.dallalia.presentation.viewmodel.review.list.ReceptionReviewListViewModel
import com.valdevio.dallalia.ui.view.review.dialog.ReceptionReviewModifyDialog
import common.PagingListView
import common.showConfirmDialog
import navigation.openHospitalDetail
import popup.MessageListDialog
import review.ReviewItem
import reviewlist.ListFragmentCallbacks
import reviewlist.ReceptionReviewAdapter

class ReceptionReviewListFragment : AbsListForViewModelFragment<FragmentReceptionReviewListBinding, ReceptionReviewListViewModel>(),
    ListFragmentCallbacks {

    /**
     * Scoped to the activity, so the same instance and its loaded list outlive this fragment's
     * view. The observers below still use viewLifecycleOwner.
     */
    override val viewModel: ReceptionReviewListViewModel by activityViewModels()

    /**
     * Created once per fragment instance and reused across view recreation. It is attached in
     * onViewCreated and detached in onDestroyView. It receives this fragment as its
     * ListFragmentCallbacks.
     */
    private val adapter by lazy {
        ReceptionReviewAdapter(this)
    }

    private val actionListener = object : ReviewItem.Listener {
        override fun onDeleteClick(reviewId: String) {
            // deleteReview runs only from the confirm callback. Choosing the cancel option does
            // nothing.
            showConfirmDialog(
                "리뷰를 삭제하면 다시 작성하실 수 없습니다. 정말 삭제하시겠습니까?",
                "삭제",
                { viewModel.deleteReview(reviewId) },
                "취소"
            )
        }

        override fun onModifyClick(reviewId: String, previousComment: String?) {
            // The dialog is shown on childFragmentManager, the same manager registerResultListener
            // listens on, so its setFragmentResult reaches this fragment.
            reviewModifyDialog = ReceptionReviewModifyDialog.newInstance(reviewId, previousComment)
            reviewModifyDialog?.show(childFragmentManager, "ReceptionReviewModifyDialog")
        }

        override fun onHospitalClick(receptionHospitalId: String) {
            baseActivity.navigator.openHospitalDetail(receptionHospitalId)
        }

    }

    /**
     * Holds only the most recently opened dialog. It is read lazily from the listener's click
     * handlers, so declaring it after actionListener is harmless.
     */
    private var reviewModifyDialog: ReceptionReviewModifyDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("병원리뷰_관리화면")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentBinding(
            FragmentReceptionReviewListBinding.inflate(inflater, container, false)
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The lazy adapter outlives the view, so it is unhooked from the list before the view goes
        // away.
        binding.reviewList.detachAdapter(adapter)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(getString(R.string.reviewListTitle))

        setupToolbar()

        withBinding {
            it.reviewList.attachAdapter(adapter)

            it.setViewModel(viewModel)
            it.setListener(actionListener)

            it.executePendingBindings()
        }

        registerResultListener()

        observeViewModel()

        viewModel.loadList()
    }

    fun withBinding(body: (FragmentReceptionReviewListBinding) -> Unit) {
        body(binding)
    }

    // Receives the edited review sent back by ReceptionReviewModifyDialog
    private fun registerResultListener() {
        // The key and the "REVIEW_ID" and "NEW_REVIEW" strings must match the dialog's request key
        // and its private constants. A missing id becomes an empty string through orEmpty. The new
        // text is passed as is, possibly null, for the view model to validate.
        childFragmentManager.setFragmentResultListener(
            "ReceptionReviewModifyDialog",
            viewLifecycleOwner
        ) { _, bundle ->
            viewModel.validateAndModifyReview(
                bundle.getString("REVIEW_ID").orEmpty(),
                bundle.getString("NEW_REVIEW")
            )
        }
    }

    private fun observeViewModel() {
        // Each emission builds and shows a new dialog that lists every reason received.
        viewModel.observables.invalidReasons.observe(viewLifecycleOwner) { descriptions ->
            MessageListDialog
                .Builder(parentContext)
                .setTitle(requireContext().getString(R.string.reviewValidationDialogTitle))
                .setItems(descriptions)
                .setDescription(requireContext().getString(R.string.reviewValidationDialogDescription))
                .build()
                .show()
        }

        // The only place the edit dialog is closed after a save, because the dialog itself does
        // not dismiss on save.
        viewModel.observables.modifyCompleted.observe(viewLifecycleOwner) {
            // Looked up by tag so a dialog restored after recreation is found too; null if none is open.
            (childFragmentManager.findFragmentByTag("ReceptionReviewModifyDialog") as? ReceptionReviewModifyDialog
                ?: reviewModifyDialog)?.dismiss()
        }
    }

    override fun loadMore() {
        // Marks the list as loading more, then requests the next page starting at the offset skip.
        setListStatus(ListStatus.LOADING_MORE)
        viewModel.loadList(skip)
    }

    override fun onReachedListEnd() {
        // Defers to loadMoreIfNeeded rather than calling loadMore directly.
        loadMoreIfNeeded()
    }

    override fun getRecyclerView(): PagingListView {
        return binding.reviewList
    }

    override fun reloadData() {
        // A refresh calls loadList with no offset, the same call as the first load in
        // onViewCreated.
        setListStatus(ListStatus.REFRESHING)
        viewModel.loadList()
    }

    companion object {
        fun newInstance() = ReceptionReviewListFragment().apply {
            arguments = Bundle()
        }
    }
}
