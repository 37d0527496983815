/*
 * Shows fever reducers in two three-column grids, one for favorites and one for the full list, and
 * returns the one the user taps to the calling activity. The Hilt-injected presenter is started in
 * onCreate, told the view is ready in onViewCreated and stopped in onDestroyView. In between, it
 * fills the grids through the clear, add and pad methods. The current selection travels in under
 * the "selectedFeverReducer" argument set by newInstance. The tapped item goes back as the
 * "feverReducer" extra of a RESULT_OK result.
 */
package com.valdevio.dallalia.ui.view.pediatric.temperature.detail.fever_reducer

import adapter.AlarmAdapter
import adapter.ItemData
import adapter.ItemListAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseActivity
import base.BaseFragment
import com.valdevio.dallalia.presentation.model.pediatric.temperature.FeverReducer
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentFeverReducerSelectBinding
import decoration.GridSpacingDecoration
import fevercontract.FeverReducerSelectView
import feverpresenter.FeverReducerSelectPresenter
import javax.inject.Inject
import util.DensityUtils

@AndroidEntryPoint
class FeverReducerSelectFragment : BaseFragment(), FeverReducerSelectView {

    @Inject
    lateinit var presenter: FeverReducerSelectPresenter

    /**
     * Both adapters are created on first access with the same item view, and they live as long as
     * the fragment, not the view.
     */
    val favoriteFeverReducerAdapter: AlarmAdapter by lazy {
        AlarmAdapter(requireBaseActivity()).withItemView(FeverReducerItemView::class.java)
    }
    val feverReducerAdapter: AlarmAdapter by lazy {
        AlarmAdapter(requireBaseActivity()).withItemView(FeverReducerItemView::class.java)
    }

    lateinit var binding: FragmentFeverReducerSelectBinding

    /**
     * Only the outer scroll view is reset, because both grids have nested scrolling turned off.
     */
    override fun scrollToTop() = binding.scrollView.scrollTo(0, 0)

    override fun setEmptyVisibility(visibility: Int) {
        binding.emptyView.visibility = visibility
    }

    override fun setupRecyclerViews() {
        // One decoration instance is shared by both grids, and its span of 3 must match the column
        // count used by padToFullRow.
        val gridSpaceDecoration = GridSpacingDecoration(3, DensityUtils.DpDimension.dp(1))

        binding.favoriteRecyclerView.apply {
            // With nested scrolling off, the enclosing scrollView handles scrolling for this grid.
            this.isNestedScrollingEnabled = false

            adapter = favoriteFeverReducerAdapter
            addItemDecoration(gridSpaceDecoration)
        }

        binding.feverReducerRecyclerView.apply {
            this.isNestedScrollingEnabled = false

            adapter = feverReducerAdapter
            addItemDecoration(gridSpaceDecoration)
        }
    }

    override fun clearFeverReducers() = feverReducerAdapter.clearItems()

    override fun addFeverReducer(item: ItemData) = feverReducerAdapter.addItem(item)

    override fun clearFavorites() = favoriteFeverReducerAdapter.clearItems()

    override fun addFavorite(item: ItemData) = favoriteFeverReducerAdapter.addItem(item)

    override fun padFavorites() {
        padToFullRow(favoriteFeverReducerAdapter)
    }

    override fun padFeverReducers() {
        padToFullRow(feverReducerAdapter)
    }

    // Fills the last row of the three-column grid with empty cells.
    fun padToFullRow(adapter: ItemListAdapter) {
        // Worked case: 7 items gives 7 rem 3 = 1, so 3 - 1 = 2 null cells are added, making 9, or
        // three full rows. With 6 items nothing is added.
        val paddingNeeded = adapter.itemCount().rem(3)

        if (paddingNeeded != 0) {
            (1..(3 - paddingNeeded)).forEach { adapter.addItem(null) }
        }
        // Notification runs whether or not padding was added.
        adapter.notifyDataChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter starts before any view exists, so view callbacks that touch binding must
        // wait until viewReady.
        presenter.start()
        // Listeners are attached once here, because the adapters outlive view recreation.
        favoriteFeverReducerAdapter.setOnItemClickListener { view, position -> this.handleFavoriteItemClick(view, position) }
        feverReducerAdapter.setOnItemClickListener { view, position ->
            this.handleFeverReducerItemClick(view, position)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeverReducerSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        presenter.stop()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle("해열제 선택")
        // Called only after binding is inflated, so presenter calls such as setupRecyclerViews can
        // reach the views.
        presenter.viewReady()
    }

    /**
     * Padding cells are null and fail the safe cast, so tapping them does nothing.
     */
    private fun handleFavoriteItemClick(view: View, position: Int) {
        (favoriteFeverReducerAdapter.getItem(position) as? FeverReducer)?.also { item ->
            presenter.clearSelection()
            returnSelectedReducer(item)
        }
    }

    private fun handleFeverReducerItemClick(view: View, position: Int) {
        (feverReducerAdapter.getItem(position) as? FeverReducer)?.let { item ->
            presenter.clearSelection()
            returnSelectedReducer(item)
        }
    }

    /**
     * The whole FeverReducer parcelable is put in the result. The result is set before
     * finishScreen so the caller receives it.
     */
    fun returnSelectedReducer(feverReducer: FeverReducer) {
        val clickedReducerName = feverReducer

        val intent = Intent().apply {
            putExtra("feverReducer", clickedReducerName)
        }

        (requireBaseActivity() as BaseActivity).setResult(Activity.RESULT_OK, intent)
        finishScreen()
    }

    override fun selectedFeverReducer(): FeverReducer? {
        // Returns null when no argument was passed or newInstance got null.
        return arguments?.getParcelable("selectedFeverReducer")
    }

    companion object {
        /**
         * The key must match the one read in selectedFeverReducer.
         */
        fun newInstance(selectedFeverReducer: FeverReducer?) = FeverReducerSelectFragment().apply {
            arguments = Bundle().apply {
                putParcelable("selectedFeverReducer", selectedFeverReducer)
            }
        }
    }
}
