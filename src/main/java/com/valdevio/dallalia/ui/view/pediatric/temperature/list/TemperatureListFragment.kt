/*
 * Shows a paged, refreshable list of temperature entries and hands loading and item clicks to
 * TemperaturePresenter, which is built around this view and the same lazily created adapter that
 * the recycler displays. onCreate initializes the presenter and wires item clicks. onCreateView
 * inflates the binding, and onViewCreated subscribes to bus clicks and then starts the presenter.
 * The presenter calls back through TemperatureListView to toggle the empty, progress and list
 * views and to open record screens through the navigator. The binding is only available after
 * onCreateView, so the view setters must not run before it.
 */
package com.valdevio.dallalia.ui.view.pediatric.temperature.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdevio.dallalia.base.AbsListFragment
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.Click
import com.valdevio.dallalia.presentation.enumeration.ListStatus
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.pediatric.temperature.BodyTemperature
import com.valdevio.dallalia.presentation.model.pediatric.temperature.FeverReducer
import contract.TemperatureListView
import databinding.FragmentTemperatureListBinding
import decoration.ItemSpacingDecoration
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import listadapter.AlarmAdapter
import listener.ListFragmentCallbacks
import listener.ListFragmentListener
import mvp.TemperaturePresenter
import util.DensityUtils
import widget.RefreshableListView

class TemperatureListFragment : AbsListFragment(), TemperatureListView,
    ListFragmentCallbacks {

    private lateinit var binding: FragmentTemperatureListBinding

    /**
     * Built on first use and passed to the presenter, so the rows the presenter adds land in the
     * instance the recycler shows.
     */
    private val adapter by lazy {
        AlarmAdapter(hostContext())
            .setHeaderView(TemperatureHeaderView::class.java)
            .setItemView(TemperatureListItemView::class.java)
    }

    /**
     * First touched in onCreate, which also creates the adapter through the lazy chain.
     */
    private val presenter by lazy {
        TemperaturePresenter(this, adapter)
    }

    override fun onRetry() {
        // A retry after a failed page goes back through the base class's load-more path, not a
        // full reload.
        loadMore()
    }

    override fun fetchMore() {
        setListStatus(ListStatus.LOADING_MORE)
        presenter.reload(currentPage())
    }

    /**
     * Clearing and notifying before REFRESHING removes old rows at once, so a refresh never shows
     * stale entries next to new ones.
     */
    override fun reloadData() {
        adapter.clear()
        adapter.notifyDataSetChanged()
        setListStatus(ListStatus.REFRESHING)
        presenter.reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Item clicks forward only the position, and the presenter resolves which entry it refers
        // to.
        presenter.initialize()
        adapter.setOnItemClickListener { _, position ->
            presenter.onItemClick(position)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTemperatureListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The header row's timer is stopped before the base class tears down the view.
        releaseHeaderView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bus clicks are subscribed before the presenter starts, so clicks it triggers while
        // starting are already handled.
        subscribeClicks()
        presenter.start()
    }

    override fun initRecyclerView() {
        binding.temperatureRecyclerView.run {
            setLoadMoreListener(ListFragmentListener(this@TemperatureListFragment))
            // All four leading spacings are zero, and only the 88 dp value is converted through
            // DensityUtils before it reaches the decoration.
            addDecoration(
                ItemSpacingDecoration(
                    0,
                    0,
                    0,
                    0,
                    DensityUtils.DpDimension.dpToPx(88),
                    this@TemperatureListFragment.adapter
                )
            )
            setAdapter(this@TemperatureListFragment.adapter)
        }
    }

    override fun getRecyclerView(): RefreshableListView {
        return binding.temperatureRecyclerView
    }

    override fun showBodyTemperatureListDialog(child: Child, bodyTemperature: BodyTemperature) {
        baseActivity().navigator().showBodyTemperature(child, bodyTemperature)
    }

    override fun saveFeverReducer(child: Child, feverReducer: FeverReducer) {
        baseActivity().navigator().showFeverReducer(child, feverReducer)
    }

    override fun setEmptyViewVisible(visibility: Boolean) {
        binding.emptyView.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setProgressVisible(visibility: Boolean) {
        binding.progressBar.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setRecyclerViewVisible(visibility: Boolean) {
        // INVISIBLE rather than GONE keeps the list's layout space while it is hidden.
        binding.temperatureRecyclerView.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
    }

    fun removeChild(child: Child) {
        // The new child is set before reloadData, so the reload fetches that child's records from
        // the first page.
        presenter.setChild(child)
        reloadData()
    }

    private fun subscribeClicks() {
        // Handles every Click on the shared bus. throttleFirst keeps only the first click in each
        // 1000 ms window, so taps at 0, 400 and 1200 ms run actions at 0 and 1200 only.
        val disposable = RxBus.publishSubject
            .ofType(Click::class.java)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                val action = it.action
                action.invoke()
            }
        // Disposables are grouped per fragment in the bus map. The group is created on first use
        // and reused afterwards, so each new view adds its subscription to the same group.
        var compositeDisposable = RxBus.disposables[this]
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
            RxBus.disposables[this] = compositeDisposable
        }
        compositeDisposable.add(disposable)
    }

    private fun releaseHeaderView() {
        // The size check comes first, so an empty adapter is never asked for position 0, and the
        // type check guards the cast.
        if (adapter.itemSize() > 0 && adapter.itemViewAt(0) is TemperatureHeaderView) {
            (adapter.itemViewAt(0) as TemperatureHeaderView).stopTimer()
        }
    }

    companion object {
        fun newInstance() = TemperatureListFragment().apply {
            arguments = Bundle()
        }
    }
}
