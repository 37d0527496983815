/*
 * Shows the user's favorite drugstores in a paged list, using a view model shared with the host
 * activity. When the view is created, it binds the view model and click listener, attaches a
 * scroll listener and requests the first page. Later pages are requested as the user nears the
 * end. Tapping an item passes its id to the activity's favorite event, and a home event opens the
 * home deep link.
 */
package com.valdevio.dallalia.ui.view.medical.drugstore.list

import adapter.DrugStoreAdapter
import adapter.FavoriteDrugStoreAdapter
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewModelFragment
import com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.viewmodel.favorite.FavoriteListViewModel
import databinding.DrugStoreListBinding

class DrugStoreListFragment : BaseViewModelFragment<DrugStoreListBinding, FavoriteListViewModel>() {

    /**
     * Scoped to the activity, so the same instance is shared with the activity and any other
     * fragment that requests it.
     */
    private val viewModel: FavoriteListViewModel by activityViewModels<FavoriteListViewModel>()
    override fun provideViewModel(): FavoriteListViewModel {
        return viewModel
    }

    private val itemClickListener = object : DrugStoreAdapter.OnItemClickListener {
        override fun onItemClick(item: DrugStoreEntity.Response) {
            provideActivityViewModel().favoriteEvent().selectDrugStore(item.id)
        }
    }

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            // Both casts require a LinearLayoutManager and a FavoriteDrugStoreAdapter; any other
            // type throws a ClassCastException here.
            val adapter = recyclerView.adapter as FavoriteDrugStoreAdapter

            // Request the next page once the second-to-last item is fully visible and nothing is loading.
            if (recyclerView.canScrollVertically(1)
                && (adapter.itemCount - 2 == lastVisibleItemPosition)
                && !adapter.isLoading()
                && !provideViewModel().listState.isLastPage()
                && provideViewModel().loadStatus == FavoriteListViewModel.LoadStatus.Idle) {
                // With 20 items, this fires when position 18 is fully visible, the list can still
                // scroll down, the last page has not been reached and the view model is Idle.
                provideViewModel().requestDrugStoreFavorites()
            }
        }
    }

    companion object {

        fun newInstance(): DrugStoreListFragment {
            return DrugStoreListFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) { // activity result for drugstore.
        if (activityResultEvent.resultCode != Activity.RESULT_OK) return

        when(activityResultEvent.requestCode) {
            // Only an OK result with request code 50005 is handled; every other code is ignored.
            50005 -> {
                activityResultEvent.intent.run {
                    val drugStoreId: String? = this?.getStringExtra("drugStoreId")

                    // A null intent gives a null id, so nothing is removed. Removal happens only
                    // when the bookmark extra is false or absent and the id is non-empty.
                    if (this == null || !this.getBooleanExtra("bookmark", false)) {
                        if (!drugStoreId.isNullOrEmpty()) {
                            provideViewModel().removeDrugStoreFavorite(drugStoreId)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(DrugStoreListBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Removes the listener from the RecyclerView of the view being destroyed. onViewCreated
        // attaches it again to the next view.
        detachScrollListener()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses viewLifecycleOwner, which only exists after the view is created, so the observer
        // stops together with the view.
        observeNavigation()

        withBinding {
            it.setViewModel(provideViewModel())
            it.setListener(itemClickListener)
            it.executePendingBindings()
        }

        attachScrollListener()

        // The first page is requested only after the listener is attached, so scrolling can
        // trigger the following pages.
        provideViewModel().requestDrugStoreFavorites()
    }

    fun withBinding(body: (DrugStoreListBinding) -> Unit) {
        body(binding)
    }

    fun attachScrollListener() {
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    fun detachScrollListener() {
        binding.recyclerView.removeOnScrollListener(scrollListener)
    }

    fun observeNavigation() {
        val fragment = this

        provideViewModel().listSources.homeEvent().observe(viewLifecycleOwner, Observer {
            fragment.provideActivityViewModel().openDeepLink(DeepLinkType.HOME.uri)
            fragment.provideActivityViewModel().favoriteEvent().clear()
        })
    }
}
