/*
 * Lists one hospital's notices and supports paging through the ListFragmentCallbacks hooks.
 * onCreate reads hospitalId, title, noticeId and isNotice from the arguments that newInstance
 * packs. onViewCreated passes them to the view model before attaching the adapter. loadMore
 * requests a page from the current skip offset, while reloadData requests a page without an
 * offset. Notices the view model marks as selected are pushed into the adapter, and when isNotice
 * was passed, the first resume opens the hospital notice screen.
 */
package com.valdevio.dallalia.ui.view.hospital.notice

import databinding.FragmentHospitalNoticeListBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.valdevio.dallalia.component.RefreshRecyclerView
import com.valdevio.dallalia.presentation.enumeration.ListStatus
import com.valdevio.dallalia.presentation.model.hospital.Notice
import com.valdevio.dallalia.presentation.viewmodel.HospitalNoticeListViewModel
import dagger.hilt.android.AndroidEntryPoint
import hospitalnotice.NoticeAdapter
import listcallback.ListFragmentCallbacks
import navigation.AppNavigator

@AndroidEntryPoint
class HospitalNoticeListFragment : BaseFragment<FragmentHospitalNoticeListBinding>(), ListFragmentCallbacks {
    override val viewModel: HospitalNoticeListViewModel by viewModels()

    /**
     * Lazy, so the view model is not read before the adapter is first used in onViewCreated.
     */
    private val noticeAdapter: NoticeAdapter by lazy { NoticeAdapter(viewModel) }

    /**
     * Only assigned inside the arguments block, so a fragment created without arguments throws
     * when onViewCreated reads it.
     */
    private lateinit var hospitalId: String
    private var hospitalTitle: String? = null
    private var noticeId: String? = null
    private var isNotice = false

    private fun onNoticeChanged(notice: Notice?) {
        notice?.let { noticeAdapter.updateNotice(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The cast throws if the key is missing, because a null value cannot be cast to a
            // non-null String.
            hospitalId = it.getString("hospitalId") as String
            hospitalTitle = it.getString("hospitalTitle")
            noticeId = it.getString("noticeId")
            isNotice = it.getBoolean("isNotice")
        }
        setupList()

        setScreenName("병원상세>병원공지 리스트")
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(FragmentHospitalNoticeListBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the adapter is attached, so the view model holds the search state before the
        // list can start requesting pages.
        viewModel.setSearchState(hospitalId, noticeId, isNotice)
        binding.viewModel = viewModel
        binding.recyclerView.adapter = noticeAdapter
        // Pull-to-refresh is turned off and any refresh indicator is cleared.
        binding.recyclerView.mode = RefreshRecyclerView.Mode.DISABLED
        binding.recyclerView.isRefreshing = false

        // A null selection is ignored by onNoticeChanged.
        viewModel.noticeSelectedEvent.observe(viewLifecycleOwner) { onNoticeChanged(it) }

        setTitle(hospitalTitle)
    }

    override fun getRecyclerView() = binding.recyclerView

    override fun reload() {
        loadMoreIfNeeded()
    }

    override fun loadMore() {
        // The status is set before the request, and skip, supplied by the base class, is the
        // offset of the next page.
        setListStatus(ListStatus.LOADING_MORE)
        viewModel.loadPage(skip)
    }


    override fun reloadData() {
        setListStatus(ListStatus.REFRESHING)
        // Called with no argument, so loadPage uses its default offset.
        viewModel.loadPage()
    }


    override fun onResume2() {
        super.onResume2()

        updateListState()

        // isNotice is cleared here, so the notice opens only on the first resume.
        if (isNotice) {
            isNotice = false
            showNoticeDialog()
        }
        onScreenResumed()
    }

    fun setTitle(hospitalTitle: String?) {
        // For a title of A this gives "A 공지사항", and for a null or empty title it gives "공지사항".
        setToolbarTitle((if (hospitalTitle.isNullOrEmpty()) "" else "$hospitalTitle ") + "공지사항")
    }

    fun showNoticeDialog() {
        // Only hospitalId is passed, and the stored noticeId is not used here.
        AppNavigator(requireHostActivity()).hospitalNavigator().openNotice(hospitalId)
    }

    companion object {
        /**
         * noticeId is non-null here but is read back as nullable in onCreate.
         */
        fun newInstance(hospitalId: String, hospitalTitle: String?, noticeId: String, isNotice: Boolean) =
            HospitalNoticeListFragment().apply {
                arguments = Bundle().apply {
                    putString("hospitalId", hospitalId)
                    putString("hospitalTitle", hospitalTitle)
                    putString("noticeId", noticeId)
                    putBoolean("isNotice", isNotice)
                }
            }
    }
}
