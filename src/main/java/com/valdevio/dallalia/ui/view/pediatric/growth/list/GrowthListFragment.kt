/*
 * A fragment that shows a paged list of growth records (height or weight) for a child and opens an
 * edit dialog for a record. onCreate builds the presenter from the "type" argument and the shared
 * adapter, and the presenter fills that adapter. Loads go through presenter.loadGrowth with an
 * offset, and listStatus is set first. The binding exists only after onCreateView, so
 * view-touching methods must run after it. RxBus subscriptions made in onViewCreated are keyed by
 * this fragment and released in onDestroyView.
 */
package com.valdevio.dallalia.ui.view.pediatric.growth.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import decoration.ItemSpacingDecoration

import com.valdevio.dallalia.base.AbsListFragment
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.Click
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.GrowthType
import com.valdevio.dallalia.presentation.enumeration.GrowthListType
import com.valdevio.dallalia.presentation.enumeration.ListStatus
import com.valdevio.dallalia.presentation.enumeration.PediatricType
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.pediatric.growth.PediatricGrowth

import databinding.FragmentGrowthListBinding

import mvp.GrowthListPresenter

import contract.GrowthListView

import itemlist.AlarmAdapter

import listener.ListFragmentCallbacks
import listener.ListScrollListener

import launcher.GrowthListLauncher

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import recycler.RecyclerViewHost

import util.DensityUtils

import logging.Logger2

class GrowthListFragment : AbsListFragment(), GrowthListView, ListFragmentCallbacks {

    private lateinit var binding: FragmentGrowthListBinding
    private lateinit var presenter: GrowthListPresenter
    /**
     * Built on first use, which is onCreate, where it is handed to the presenter. The presenter,
     * the decoration and the RecyclerView therefore all share one item list.
     */
    private val adapter: AlarmAdapter by lazy {
        AlarmAdapter(getSafeContext())
                .setHeaderView(GrowthHeaderView::class.java)
                .setItemView(GrowthListItemView::class.java)
    }

    companion object {

        /**
         * The type is stored under "type" and read back in onCreate with as?, so a missing or
         * mismatched value reaches the presenter as null.
         */
        fun newInstance(type: GrowthListType): GrowthListFragment {
            return GrowthListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("type", type)
                }
            }
        }

    }

    override fun initRecyclerView() {
        binding.recyclerView?.run {
            setScrollListener(ListScrollListener(this@GrowthListFragment))
            // The spacing values are all zero, and 88dp is converted to pixels for the current
            // screen density.
            addItemDecoration(ItemSpacingDecoration(0, 0, 0, 0, DensityUtils.DpDimension.toPx(88), this@GrowthListFragment.adapter))
            setAdapter(this@GrowthListFragment.adapter)
        }
    }

    override fun getRecyclerView(): RecyclerViewHost? = binding.recyclerView

    override fun loadMore() {
        // The status is set before the request, so it already reads LOADING_MORE while the next
        // page is in flight; skip from the base class is the offset.
        listStatus = ListStatus.LOADING_MORE
        presenter.loadGrowth(skip)
    }

    override fun onRefreshEvent() {
        // ListScrollListener (initRecyclerView) calls this near the list end: load the next page.
        loadMoreIfNeeded()
    }

    override fun reloadData() {
        // Stale rows from the previous child or type are dropped before a fresh request starting
        // at offset 0.
        adapter.clear()
        adapter.notifyDataSetChanged()
        listStatus = ListStatus.REFRESHING
        presenter.loadGrowth(0)
    }

    override fun openGrowthDialog(child: Child, pediatricGrowth: PediatricGrowth) {
        // Only HEIGHT and WEIGHT open a dialog; any other type does nothing.
        if (pediatricGrowth.type === PediatricType.HEIGHT) {
            GrowthListLauncher.showHeightDialog(getBaseActivity().getNavigator(), child, pediatricGrowth)
        } else if (pediatricGrowth.type === PediatricType.WEIGHT) {
            GrowthListLauncher.showWeightDialog(getBaseActivity().getNavigator(), child, pediatricGrowth)
        }
    }

    override fun setEmptyVisible(visible: Boolean) {
        with(binding) {
            // The empty layout and the list are mutually exclusive.
            emptyLayout.visibility = if (visible) View.VISIBLE else View.GONE
            recyclerView.visibility = if (visible) View.GONE else View.VISIBLE
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        with(binding) {
            progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = GrowthListPresenter(this, adapter, arguments?.getSerializable("type") as? GrowthListType)
        presenter.initialize()
        // Only the position is forwarded; the clicked view is ignored.
        adapter.setOnItemClickListener { view, position ->
            presenter.onItemClick(position)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGrowthListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeRxBus()
        // Runs after the RxBus subscriptions are in place.
        presenter.start()
    }

    fun updateChild(child: Child?) {
        // The presenter gets the new child, which may be null, and then the list reloads from
        // offset 0.
        presenter.updateChild(child)
        reloadData()
    }

    private fun subscribeRxBus() {
        // Clearing here means a recreated view starts with an empty list.
        adapter.clear()
        adapter.notifyDataSetChanged()
        val typeDisposable = RxBus.publishSubject.ofType(GrowthType::class.java).subscribe {
            Logger2.d("type -> " + it.type)
            presenter.changeType(it.type)
            reloadData()
        }
        // Both subscriptions go into one CompositeDisposable keyed by this fragment, the same key
        // onDestroyView passes to RxBus.unsubscribe.
        RxBus.disposables.getOrPut(this) { CompositeDisposable() }.add(typeDisposable)
        // only the first click within a second is handled
        val clickDisposable = RxBus.publishSubject.ofType(Click::class.java)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe { it.action.invoke() }
        RxBus.disposables.getOrPut(this) { CompositeDisposable() }.add(clickDisposable)
    }

    override fun onDestroyView() {
        // Subscriptions are released before the base view teardown.
        RxBus.unsubscribe(this)
        super.onDestroyView()
    }
}
