/*
 * Shows a bottom-sheet grid of search categories and hands the one the user picks back to the
 * calling fragment. newInstance stores the preselected name in the arguments. onViewCreated wires
 * the list and buttons, starts collecting the view model's state and effects, then dispatches
 * LoadFilters with that name. State drives the adapter's list and the more button. Each side
 * effect becomes a fragment result, a dismiss, a progress dialog or a snackbar, and clicks only
 * dispatch actions.
 */
package app.search

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.search.SearchCategoryEvent.SideEffect
import app.click.dp
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.display.DisplayMetricsSource
import com.valdevio.dallalia.feature.search.databinding.DialogSearchCategoryBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.snackbar.BuiltSnackbar

@AndroidEntryPoint
class CategoryDialogFragment :
    HiltLegacyFragmentBase(DialogSearchCategoryBinding::inflate) {

    /**
     * Supplies the usable screen height that sets the sheet's peek height in setupViews.
     */
    @Inject
    lateinit var windowSizeManager: DisplayMetricsSource

    private val viewModel: SearchCategoryViewModel by viewModels()
    private val binding get() = viewBinding

    /**
     * Built on first access in setupViews; a tapped item is turned into a SelectCategoryAction
     * carrying only its name.
     */
    private val categoryAdapter: CategoryAdapter by lazy {
        CategoryAdapter { category -> onCategoryClicked(category) }
    }

    companion object {
        fun newInstance(category: String?): CategoryDialogFragment {
            val fragment = CategoryDialogFragment()
            // This key is also the fragment result key used when a category is chosen.
            fragment.arguments =
                bundleOf("selected_category_name" to category)
            return fragment
        }
    }

    private fun setupViews() {
        binding.rvCategory.apply {
            adapter = categoryAdapter
            // Three columns with 4dp gaps; the outer edges and the last row get no gap.
            addItemDecoration(GridSpacingDecoration(3, 4.dp))
        }

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = false
            // The sheet opens expanded and can't be hidden; e.g. 800dp of available height gives a
            // 720dp peek.
            peekHeight = windowSizeManager.availableHeight - 80.dp
        }
    }

    private fun onCategoryClicked(category: CategoryItem) {
        viewModel.dispatch(SearchCategoryAction.SelectCategoryAction(category.name))
    }

    private fun onClearClicked(view: View) {
        // The more button makes the view model load more items.
        viewModel.dispatch(SearchCategoryAction.LoadMore)
    }

    private fun onApplyClicked(view: View) {
        // The close button doesn't dismiss here; the view model answers with NaviToBack.
        viewModel.dispatch(SearchCategoryAction.NaviBack)
    }

    /* ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━“━━━━━━━━━━━━━━━━━━━━━
       ObserverStart
    ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━“━━━━━━━━━━━━━━━━━━━━━ */

    private fun observeState() {
        // Tied to the view lifecycle, so collection pauses while the view is stopped and ends with
        // it.
        viewModel.state
            .map { it.visibleItems }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { categoryAdapter.submitList(it) { binding.rvCategory.invalidateItemDecorations() } }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.map { it.isMore }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { isMore ->
                if (isMore) {
                    binding.btnMore.visibility = View.GONE
                    binding.rvCategory.setPadding(16.dp, 16.dp, 16.dp, 32.dp)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.effects
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { effect ->
                when (effect) {
                    is SideEffect.SelectCategory -> {
                        // The result is set before dismissing, so the caller receives the chosen
                        // name under the argument's key.
                        setFragmentResult(
                            "selected_category_name", bundleOf(
                                "selected_category_name" to effect.name
                            )
                        )
                        dismiss()
                    }
                    SideEffect.NaviToBack -> dismiss()
                    SideEffect.ShowProgressDialog -> childFragmentManager.showProgressDialog()
                    SideEffect.DismissProgressDialog -> childFragmentManager.dismissProgressDialog()
                    is SideEffect.ShowSnackBar -> {
                        BuiltSnackbar.Builder(binding.root)
                            .setMessage(effect.message)
                            .show()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupClickListeners() {
        binding.btnMore.setOnClickListener { onClearClicked(it) }
        binding.btnClose.setOnClickListener { onApplyClicked(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
        // Collectors start before the first dispatch, so they are already running when LoadFilters
        // is handled.
        observeState()

        val selectedCategoryName =
            requireArguments().getString("selected_category_name") ?: "전체"
        viewModel.dispatch(SearchCategoryAction.LoadFilters(selectedCategoryName))
    }
}
