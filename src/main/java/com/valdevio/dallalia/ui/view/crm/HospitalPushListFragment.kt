/*
 * Shows hospital push notifications in a RecyclerView backed by a HospitalPushListViewModel scoped
 * to the host activity, so the view model outlives each view of this fragment. onViewCreated sets
 * the titles, wires the adapter and divider, attaches the scroll listener, hands the view model to
 * the layout and then calls loadPushes. Pull-to-refresh only raises the refreshing input, and
 * onDestroyView undoes the listener and adapter wiring so a recreated view starts clean.
 */
package com.valdevio.dallalia.ui.view.crm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import a7.FragmentHospitalPushListBinding
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import b7.DividerItemDecoration
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.viewmodel.hospital.HospitalPushListViewModel
import ll.ListFragmentCallbacks
import ll.ListListener
import mh.HospitalPushListAdapter
import v2.BaseViewModelFragment

class HospitalPushListFragment : BaseViewModelFragment<FragmentHospitalPushListBinding, HospitalPushListViewModel>(), ListFragmentCallbacks {

    companion object {
        fun newInstance() = HospitalPushListFragment()
    }

    /**
     * Shared with the host activity rather than owned by this fragment, so onExit calls release()
     * on it before the base exit runs.
     */
    override val viewModel by activityViewModels<HospitalPushListViewModel>()

    private val adapter = HospitalPushListAdapter()
    /**
     * Lazy so the single instance built from this fragment is the one both added and removed;
     * removeOnScrollListener only removes that same object.
     */
    private val listListener by lazy { ListListener(this) }

    override fun onExit() {
        viewModel.release()
        prepareExit()
        super.onExit()
    }

    override fun onPullRefresh() {
        viewModel.inputs.setRefreshing(true)
    }

    private fun setupRecyclerView() {
        // Must run before the adapter is attached below, since RecyclerView.Adapter throws if
        // stable ids are changed while observers are registered.
        adapter.setHasStableIds(true)

        val decoration = DividerItemDecoration(mContext, 1).apply {
            setDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_divider_drawable))
        }
        binding.recyclerView.addItemDecoration(decoration)
        binding.recyclerView.adapter = adapter
    }

    private fun setHospitalTitle() {
        setToolbarTitle("병원 알림")
        setScreenName("병원알림")
    }

    private fun detachListener() = binding.recyclerView.removeOnScrollListener(listListener)

    private fun attachListener() = binding.recyclerView.addOnScrollListener(listListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_hospital_push_list, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHospitalTitle()
        setupRecyclerView()
        attachListener()

        binding.viewModel = viewModel

        // Called after binding.viewModel is set, so the layout already holds the view model when
        // loading starts.
        viewModel.loadPushes()
    }

    override fun onDestroyView() {
        detachListener()
        // The adapter field lives as long as the fragment, so it is detached from the old
        // RecyclerView here instead of staying attached to a destroyed view.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }
}
