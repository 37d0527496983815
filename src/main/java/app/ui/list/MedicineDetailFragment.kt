/*
 * Shows the details of one prescription medicine, chosen by the ppCode argument, and sends the
 * user's taps to MutationViewModel as ViewEvents. onViewCreated sets up the lists and click
 * listeners, starts the collectors and then dispatches OnViewCreated with the code. State is read
 * as two separate deduplicated projections: the medicine, which fills the views, and the collapse
 * flag, which toggles the digest text. One-off effects from eventFlow show a snackbar, toggle a
 * progress dialog, open a full-screen image or finish the host activity. Every collector runs in
 * the view lifecycle scope, so collection stops when the view is destroyed.
 */
package app.ui.list

import analytics.AnalyticsManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.click.DebouncedClickListener
import app.click.dpToPx
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.mutation.MutationViewModel
import app.prescription.checker.SpacingItemDecoration
import app.prescription.navigation.PrescriptionNavigator
import com.valdevio.dallalia.core_design.component.FlowConstraintLayout
import app.binding.FlowLayoutBinding as FragmentMedicineDetailBinding
import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity
import com.bumptech.glide.Glide
import medicinedetail.MedicineDetailContract.MedicineDetailEffect
import dagger.hilt.android.AndroidEntryPoint
import design.R
import event2.ViewEvent
import javax.inject.Inject
import ui.snackbar.BuiltSnackbar
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class MedicineDetailFragment : HiltFragmentBase<FragmentMedicineDetailBinding>(FragmentMedicineDetailBinding::inflate) {

    @Inject
    lateinit var navigation: PrescriptionNavigator

    @Inject
    lateinit var firebaseAnalyticsManager: AnalyticsManager

    private val viewModel: MutationViewModel by viewModels()
    private val pictogramAdapter by lazy { PictogramAdapter() }
    private val guideAdapter by lazy { PrescriptionGuideAdapter() }
    /**
     * Read on first use. requireArguments throws if the fragment has no arguments; a missing key
     * becomes an empty string, which is still dispatched.
     */
    private val ppCode by lazy { requireArguments().getString(PP_CODE) ?: "" }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, so coming back from the full-screen image activity logs the
        // screen again.
        firebaseAnalyticsManager.logEvent(
            AnalyticsManager.AnalyticsEvent.screenView(screenName = "약 정보 상세")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeState()

        // Sent only after the listeners and collectors are in place.
        viewModel.dispatch(ViewEvent.OnViewCreated(ppCode))
    }

    private fun observeState() {
        // distinctUntilChanged keeps collapse toggles from rebinding the adapters and rebuilding
        // the flow layout. A null medicine skips rendering and leaves the views as they were.
        viewModel.stateFlow.map { it.medicine }
                .distinctUntilChanged()
                .onEach { response ->
                    if (response == null) return@onEach
                    with(binding) {
                        val structureInfo = response.info

                        // Falls back to the fixed title when info or phgName is null.
                        textSixth.text = structureInfo?.phgName ?: "약 정보 상세"
                        iconThird.loadImage(structureInfo?.proImage)
                        textFifth.text = response.proKorName
                        textFourth.apply {
                            isVisible = structureInfo?.description
                                .isNullOrEmpty().not()
                            text = structureInfo?.description
                        }

                        layoutTop.apply {
                            // textSeventh gets its text here, but whether it shows is set by the
                            // collapse collector below.
                            isVisible = structureInfo?.proFormDigest.isNullOrEmpty().not()
                        }
                        textSeventh.text = structureInfo?.proFormDigest
                        // Shown when there is either a pictogram or a warning to display
                        layoutBottom.apply {
                            // For example, no pictograms but a non-empty warning still shows
                            // layoutBottom.
                            isVisible = structureInfo?.pictograms.isNullOrEmpty().not() ||
                                structureInfo?.warning.isNullOrEmpty().not()
                        }

                        pictogramAdapter.submitList(structureInfo?.pictograms)
                        // The same pictograms feed both listFirst's adapter and the flow layout,
                        // which is rebuilt on each medicine change.
                        flowLayout.showPictograms(structureInfo?.pictograms)

                        textEighth.apply {
                            isVisible = structureInfo?.warning.isNullOrEmpty().not()
                            text = structureInfo?.warning
                        }


                        guideAdapter.submitList(response.guide)
                    } }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.stateFlow.map { it.isCollapsingProFormDigest }
                .distinctUntilChanged()
                .onEach { isCollapsing ->
                    binding.apply {
                        // iconFirst's selected state and the digest text's visibility always
                        // match: true shows the text.
                        iconFirst.isSelected = isCollapsing
                        textSeventh.isVisible = isCollapsing
                    }
                }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.eventFlow.onEach { effect ->
            when (effect) {
                is MedicineDetailEffect.ShowSnackBar -> {
                    // A null message shows nothing.
                    effect.message?.let { message ->
                        BuiltSnackbar.Builder(binding.root)
                            .setMessage(message)
                            .show()
                    }
                }

                MedicineDetailEffect.ShowDetailLoading -> {
                    // This effect finishes the whole host activity.
                    requireActivity().finish()
                }

                MedicineDetailEffect.ReturnToPrevious -> childFragmentManager.dismissProgressDialog()
                is MedicineDetailEffect.NaviToImageFullScreen -> {
                    // A null url is ignored; the navigator builds the intent.
                    effect.url?.let { url ->
                        startActivity(navigation.createDetailIntent(requireContext(), url))
                    }
                }
                // Shown on childFragmentManager; ReturnToPrevious dismisses it there.
                MedicineDetailEffect.NavigateToEntry -> childFragmentManager.showProgressDialog()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupListeners() {
        binding.apply {
            // 1 dp between pictograms and 16 dp between guide items.
            listFirst.addItemDecoration(SpacingItemDecoration(1.dpToPx()))
            listFirst.adapter = pictogramAdapter

            listSecond.addItemDecoration(SpacingItemDecoration(16.dpToPx()))
            listSecond.adapter = guideAdapter

            // All three taps are debounced by 500 ms before they dispatch.
            layoutTop.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(ViewEvent.Close) })

            iconSecond.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(ViewEvent.Init) })
            iconThird.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(ViewEvent.Back) })
        }
    }

    private fun ImageView.loadImage(url: String?) {
        // A null or empty url shows the placeholder instead of calling Glide.
        if (url.isNullOrEmpty())
            setImageResource(R.drawable.img_medicine_placeholder)
        else Glide.with(this).load(url).into(this)
    }

    private fun FlowConstraintLayout.showPictograms(
        items: List<PrescriptionMedicineEntity.Pictogram>?,
    ) {
        // An empty or null list hides the layout and returns before any rebuild.
        if (items.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        rebuildFlow()
        visibility = View.VISIBLE

        val ids = items.map { pictogram ->
            ImageView(context).apply {
                // Each pictogram is 66 dp wide, with 16 dp right and 12 dp bottom padding as
                // spacing.
                layoutParams = ViewGroup.LayoutParams(66.dpToPx(), ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(
                    /* left = */ 0,
                    /* top = */ 0,
                    /* right = */ 16.dpToPx(),
                    /* bottom = */ 12.dpToPx()
                )
                // Each image view gets a freshly generated id, so equal pictograms in one list
                // still get distinct ids. These ids are what setLayoutFlow receives.
                id = View.generateViewId()
                Glide.with(this).load(pictogram.picFileName).into(this)
                // Inside apply this is the ImageView, so addView resolves to the enclosing
                // FlowConstraintLayout and adds the image to it.
                addView(this)
            }.id
        }
        // The ids go to the flow in the same order as the pictogram list.
        setLayoutFlow { ids }
    }

    companion object {
        /**
         * The argument key under which the caller must store the medicine code.
         */
        private const val PP_CODE = "ppCode"
    }
}
