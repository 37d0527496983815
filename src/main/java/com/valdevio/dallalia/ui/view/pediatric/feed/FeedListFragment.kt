/*
 * Shows a feed list for one FeedFilterType and leaves loading, refreshing and paging to a
 * FeedListPresenter, which fills the shared BindAdapter and calls back through the FeedListView
 * methods to toggle progress, footer and empty states and to open dialogs. onCreate must build and
 * start the presenter before onViewCreated binds it and subscribes to the selected-child stream.
 * Each distinct child id pushed through that stream clears the adapter and refreshes the feed.
 * Activity results for the address request code go to the open random event dialog, and all other
 * results go to the presenter.
 */
package com.valdevio.dallalia.ui.view.pediatric.feed

import a7.FragmentFeedListBinding
import ad.FeedListPresenter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import b7.ItemSpacingDecoration
import com.valdevio.dallalia.presentation.enumeration.FeedFilterType
import com.valdevio.dallalia.presentation.enumeration.ListStatus
import com.valdevio.dallalia.presentation.enumeration.RandomEventType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.EmptyResultType
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.RadioBtnListObject
import com.valdevio.dallalia.presentation.model.user.Address
import dagger.hilt.android.AndroidEntryPoint
import fh.ConfirmDialog
import fh.FamilySelectDialog
import fh.FeedActionDialog
import fh.RandomEventDialog
import fl.CropConfig
import fl.CropRatio
import fl.ImageCropper
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.subjects.BehaviorSubject
import ja.BindAdapter
import ll.ListCallbacks
import ll.ListFragmentCallbacks
import o8.AppNavigator
import qa.OnChildClickListener
import qa.PermissionCallback
import va.DensityUtils
import v2.ListRecyclerProvider
import yv.Logger2
import zc.FeedListView
import javax.inject.Inject

@AndroidEntryPoint
class FeedListFragment : Hilt_FeedListFragment(), FeedListView, ListFragmentCallbacks {

    companion object {
        /**
         * The filter type is stored under the "feedFilterType" key, which onCreate reads back. A
         * missing or non-matching value falls back to FeedFilterType.ALL.
         */
        fun newInstance(feedFilterType: FeedFilterType): FeedListFragment {
            val args = Bundle().apply {
                putSerializable("feedFilterType", feedFilterType)
            }
            return FeedListFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Assigned in onCreateView, so every view-facing override needs the view to exist.
     */
    private lateinit var binding: FragmentFeedListBinding

    /**
     * Lazy because requireContext only works once the fragment is attached. It is first touched in
     * onCreate, where the same instance is handed to the presenter twice.
     */
    private val adapter by lazy {
        BindAdapter(requireContext())
            .v(FeedItemView::class.java) as BindAdapter
    }

    /**
     * Only the most recent confirm dialog is kept, and dismissConfirmDialog closes only that one.
     */
    private var actionDialog: ConfirmDialog? = null

    /**
     * Kept so that an address returned by an activity result can be passed into the dialog.
     */
    private var randomEventDialog: RandomEventDialog? = null

    @Inject
    lateinit var imageCrop: ImageCropper

    @JvmInline
    private value class ChildId(val value: String)

    /**
     * A BehaviorSubject replays the latest id, so a child set before onViewCreated subscribes
     * still triggers a reload once the subscription starts.
     */
    private var selectedChildIdSubject: BehaviorSubject<ChildId> =
        BehaviorSubject.create()

    private lateinit var presenter: FeedListPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is created only when arguments exist. newInstance always supplies them.
        arguments?.let {
            val feedFilterType = it.getSerializable("feedFilterType") as? FeedFilterType

            presenter = FeedListPresenter(
                this,
                adapter,
                adapter,
                feedFilterType ?: FeedFilterType.ALL
            )

        }

        // start runs before the adapter gets its item source. bind waits for onViewCreated, when
        // the views exist.
        presenter.start()

        adapter.setItemSource(presenter.itemSource())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentFeedListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Completing ends the current subscription. A completed subject drops later onNext calls,
        // so it is replaced for the next view, which starts with no id until setSelectedChild is
        // called again.
        selectedChildIdSubject.onComplete()
        selectedChildIdSubject = BehaviorSubject.create()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.bind()

        // distinctUntilChanged works on the unwrapped string. Setting child "a" twice reloads
        // once, and a null child maps to "", so two null selections in a row also reload once.
        addDisposable(selectedChildIdSubject.map(ChildId::value)
            .distinctUntilChanged()
            .subscribe(::reloadFeed, ::printError))
    }

    /**
     * Unlike reloadData, this path clears and refreshes without setting a list status.
     */
    private fun reloadFeed(childId: String) {
        adapter.clear()
        presenter.refresh()
    }

    private fun printError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    fun setSelectedChild(child: Child?) {
        // The presenter learns the child before the id is emitted, so the refresh triggered by the
        // subject sees the new selection.
        presenter.setSelectedChild(child)
        selectedChildIdSubject.onNext(ChildId(child?.id ?: ""))
    }

    fun bindAddImageSubject(addImageSubject: BehaviorProcessor<Boolean>) {
        presenter.bindAddImageSubject(addImageSubject)
    }


    override fun startImageCrop(imgUri: Uri) {
        // Skipped without error when the fragment has no activity.
        activity?.let {
            imageCrop.crop(
                CropConfig(
                    ctx = it,
                    uri = imgUri,
                    ratio = CropRatio.RATIO,
                    ratioXRes = 7,
                    ratioYRes = 5,
                    quality = 7
                )
            )
        }
    }

    override fun sendFeedRefreshBroadcast(
        familyMemberId: String?,
        feedId: String?,
        feedTimeStamp: String?,
    ) {
        // Sent through LocalBroadcastManager, so only receivers in this process get it. Any of the
        // three extras may be null.
        val broadcast2 = Intent("feedAlreadyRefresh")
        broadcast2.putExtra("familyMemberId", familyMemberId)
        broadcast2.putExtra("feedId", feedId)
        broadcast2.putExtra("feedTimeStamp", feedTimeStamp)
        LocalBroadcastManager.getInstance(requireContext())
            .sendBroadcast(broadcast2)
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        binding.feedRecyclerView.recyclerView.isEnabled = enabled
    }

    override fun showRandomEventDialog(
        title: String?,
        image: Image,
        randomEventType: RandomEventType?,
        onCompleteListener: (() -> Unit)?
    ) {
        val dialog = RandomEventDialog(
            requireContext(),
            image,
            title,
            null,
            randomEventType,
            onCompleteListener
        )
        // The dialog is shown first and then stored, replacing any earlier reference.
        dialog.show()
        this.randomEventDialog = dialog
    }

    override fun onActivityResult(activityResultEvent: ActivityResultEvent) {
        super.onActivityResult(activityResultEvent)

        // An address result reaches only an existing random event dialog. With no dialog, or no
        // "address" extra, nothing happens, and the presenter never sees this request code.
        if (activityResultEvent.requestCode == AppNavigator.ADDRESS_REQUEST_CODE) {
            randomEventDialog?.let {
                // Nothing is set unless the result intent carries an "address" extra.
                val address = activityResultEvent.intent?.getParcelableExtra<Address>("address")
                address?.let { a -> it.setAddress(a) }
            }
        } else {
            presenter.handleActivityResult(activityResultEvent)
        }
    }

    override fun setProgressVisible(isVisible: Boolean) {
        binding.progress.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setFooterVisible(isVisible: Boolean) {
        binding.footer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onRetry() {
        // A retry simply asks for the next page again through loadMoreIfNeeded.
        loadMoreIfNeeded()
    }

    override fun setupRecyclerView() {
        binding.feedRecyclerView.let {
            // Callbacks and the spacing decoration are attached before the adapter. The decoration
            // also gets the adapter to inspect items.
            it.setCallbacks(ListCallbacks(this))

            it.addItemDecoration(DensityUtils.let { dp ->
                ItemSpacingDecoration(
                    0,
                    dp.itemSpacing().toInt(),
                    0,
                    dp.itemSpacing().toInt(),
                    dp.edgeSpacing().toInt(),
                    adapter
                )
            })

            it.setAdapter(adapter)
        }
    }

    override fun loadMore() {
        // LOADING_MORE is set before the request so the list shows its loading state while the
        // presenter fetches from the current skip offset.
        setListStatus(ListStatus.LOADING_MORE)
        presenter.loadMore(skip)
    }

    override fun reloadData() {
        // The adapter is cleared first so stale items are not shown during the REFRESHING state.
        adapter.clear()
        setListStatus(ListStatus.REFRESHING)
        presenter.refresh()
    }

    override fun onActivityResultForwarded(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultForwarded(activityResultEvent)
        // Unlike onActivityResult, forwarded results always go to the presenter, even for the
        // address request code.
        presenter.handleActivityResult(activityResultEvent)
    }

    override fun getRecyclerView(): ListRecyclerProvider {
        return binding.feedRecyclerView
    }

    override fun setEmptyStateVisible(isVisible: Boolean) {
        // The empty state and the recycler view are kept mutually exclusive.
        binding.emptyState.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.feedRecyclerView.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    override fun showEmptyResult(count: Int) {
        binding.resultEmptyView
            .setData(EmptyResultType.FEED_FILTER, count)
    }

    override fun showFilterDialog(
        filterList: ArrayList<RadioBtnListObject>,
        onItemClickListener: OnChildClickListener
    ) {
        // The dialog is created once and reused on later calls
        if (filterDialog == null) {
            // Only the first call builds the dialog. Later calls re-show it and ignore the new
            // filterList and listener.
            val checkItem = filterList.firstOrNull { e ->
                e.isSelected
            }
            // isClick is true only when no entry is selected. For example, a list whose items all
            // have isSelected false gives a null checkItem and therefore true.
            var isClick = false
            if(checkItem == null)
                isClick = true

            Logger2.log("filterList ${filterList.map { e ->
                e.isSelected
            }} , isCheckedItem : ${checkItem} ")
            val temp = FamilySelectDialog(requireContext(), "피드 필터", filterList, onItemClickListener, isClick)


            temp.show()
            filterDialog = temp
            // The pre-selected entry is applied after show. A null checkItem is passed through as
            // is.
            temp.setCheckedItem(checkItem)
        }
        filterDialog?.show()
    }

    /**
     * Holds the reused filter dialog between calls to showFilterDialog.
     */
    private var filterDialog: FamilySelectDialog? = null

    override fun showConfirmDialog(
        view: FrameLayout,
        id: String,
        title: String,
        message: String,
        subMessage: String?,
        permissionCallback: PermissionCallback?
    ) {
        ConfirmDialog(requireContext(),
            view,
            id,
            title,
            message,
            subMessage,
            permissionCallback).let {
            it.show()
            // Overwrites the previous reference without dismissing the older dialog.
            this.actionDialog = it
        }
    }

    override fun showFeedActionDialog(permissionCallback: PermissionCallback?) {
        // This dialog is not stored, so dismissConfirmDialog cannot close it.
        FeedActionDialog(requireContext(), permissionCallback).show()
    }

    override fun showPictureImage(uri: Uri) {
        // The bitmap is decoded on the calling thread, and the call is skipped when the fragment
        // is detached.
        activity?.let { it ->
            val shared =
                MediaStore.Images.Media.getBitmap(it.contentResolver, uri)
            binding.shareView.setPictureImage(shared)
        }
    }

    override fun setAddTitle(addTitleStr: String) {
        binding.addTitle.setText(addTitleStr)
    }

    override fun dismissConfirmDialog() {
        // Does nothing when no confirm dialog has been shown.
        actionDialog?.dismiss()
    }
}
