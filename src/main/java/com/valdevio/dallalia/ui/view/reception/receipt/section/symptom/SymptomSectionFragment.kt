/*
 * Shows the symptom section of a reception receipt: one list of symptoms, one grid of symptom
 * details, and a title view that opens and collapses the list. Taps on either list first send a
 * select event to ReceptionTracker and then dispatch a SectionAction to SymptomSectionViewModel.
 * The fragment redraws from that view model's state flow and opens a dialog for each ShowDialog
 * effect on its result flow. The two view models are scoped to the activity, so the container's
 * state is read at tap time for the treatment-way type and the detail count.
 */
package com.valdevio.dallalia.ui.view.reception.receipt.section.symptom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import symptom.list.SymptomAdapter
import app.ui3.SingleClickListener
import com.valdevio.dallalia.domain.handler.reception.ReceptionTracker
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import command.ScreenCommand
import app.ui.binding3.ReceptionBinding
import decoration.ItemSpacingDecoration
import density.dp
import designsystem.ColorRes
import designsystem.DrawableRes
import app.dialog.MessageDialog
import effect.observe
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.inspection2.ReceiptContainerViewModel
import app.di.StringResources
import receipt.section.state.ReceiptEffect
import receipt.section.state.SectionAction
import receipt.section.state.SymptomSectionState
import app.toggles.legacy.SymptomSectionViewModel

class SymptomSectionFragment :
    Hilt_SymptomSectionFragment<ReceptionBinding, SymptomSectionViewModel>() {

    companion object {
        /**
         * Creates a new [SymptomSectionFragment] for [hospitalId] and [medicalType].
         */
        fun newInstance(hospitalId: String, medicalType: HospitalMedicalType) =
            SymptomSectionFragment().apply {
                // Keys must match the reads in medicalType; medicalType is stored as a
                // Serializable, so a fragment made without these arguments fails on the first read
                // of medicalType.
                arguments = bundleOf("hospitalId" to hospitalId, "medicalType" to medicalType)
            }
    }

    @Inject
    lateinit var receptionAnalyticsManager: ReceptionTracker

    /**
     * Lazy, so the arguments are read on first use, the earliest being the first tap on a list
     * item.
     */
    private val medicalType: HospitalMedicalType by lazy {
        requireArguments().getSerializable("medicalType") as HospitalMedicalType
    }

    /**
     * Both view models are shared with the activity, so their state outlives this fragment's view
     * and is seen by other fragments in the same activity.
     */
    private val receptionViewModel: ReceiptContainerViewModel by activityViewModels()
    private val symptomViewModel: SymptomSectionViewModel by activityViewModels()

    /**
     * Both treatment-way type and tapped item go to the view model. The container's
     * lorraLorType must already name a LorraLorType constant when an item is clicked,
     * because valueOf throws for any other string, including the empty fallback. Position is sent
     * 1-based, so the first item logs local = 1.
     */
    private val lorraLorClickListener: ((SymptomSectionState.SymptomStateItem, Int) -> Unit) =
        { section, position ->
            receptionAnalyticsManager.sendSelectEvent(
                medicalType = medicalType.typeName,
                listView = ReceptionTracker.ListView.TREATMENT,
                viewType = ReceptionTracker.ViewType.RoomParams(local = position + 1),
                buttonText = section.name,
                userId = UserManager.userId
            )
            symptomViewModel.dispatch(
                SectionAction.OnClickSectionItem(
                    LorraLorType.valueOf(receptionViewModel.uiState.value.lorraLorSectionState.lorraLorType ?: ""),
                    section
                )
            )
        }

    /**
     * Details that are null or have an empty value are ignored, so they send no event and dispatch
     * nothing. For example, a tap on the third of five details of the selected symptom logs local
     * = 3 and maxLocal = 5; maxLocal is null when no symptom is selected.
     */
    private val symptomSelectListener: ((SymptomDetail?, Int) -> Unit) = { detail, position ->
        if (detail != null && detail.value.isNotEmpty()) {
            receptionAnalyticsManager.sendSelectEvent(
                medicalType = medicalType.typeName,
                listView = ReceptionTracker.ListView.SYMPTOM,
                viewType = ReceptionTracker.ViewType.RoomParams(
                    local = position + 1,
                    maxLocal = receptionViewModel.uiState.value.symptomSectionState.selectedSymptom?.symptomDetails?.size
                ),
                buttonText = detail.value,
                userId = UserManager.userId
            )
            symptomViewModel.dispatch(SectionAction.OnClickSymptomDetailItem(detail))
        }
    }

    /**
     * Wires the listeners as binding presenters: secondPresenter takes lorraLor clicks and
     * firstPresenter takes symptom-detail clicks.
     */
    private fun bindViewModels(it: ReceptionBinding) {
        it.viewModel = symptomViewModel
        it.secondPresenter = lorraLorClickListener
        it.firstPresenter = symptomSelectListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is assigned before the base class runs, so it is set before any base-class code
        // in onCreateView; the base class's return value is what this method returns.
        binding = ReceptionBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getSymptomViewModel(): SymptomSectionViewModel = symptomViewModel

    override fun onDestroyView() {
        // symptomAdapter lives as long as the fragment, not the view, so it is detached here to
        // keep the adapter from holding the destroyed RecyclerView.
        binding.firstList.adapter = null
        super.onDestroyView()
    }

    /**
     * Runs body at once with the current binding; it is only valid between onCreateView and
     * onDestroyView.
     */
    fun withBinding(body: (ReceptionBinding) -> Unit) {
        body(binding)
    }

    /**
     * Must stay declared below symptomSelectListener, because fields are initialised in order and
     * an earlier position would pass the adapter an uninitialised listener.
     */
    private val symptomAdapter: SymptomAdapter = SymptomAdapter(symptomSelectListener)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding(::bindViewModels)

        // RecyclerView 설정
        val symptomRecyclerView = binding.symptomRecyclerView
        // Without an item animator, list updates redraw in place with no change animations.
        symptomRecyclerView.itemAnimator = null
        symptomRecyclerView.addItemDecoration(ItemSpacingDecoration(spacing = 12.dp()))

        val symptomDetailRecyclerView = binding.firstList
        // Drawable 설정
        val datePickerDivider1 = ContextCompat.getDrawable(
            symptomDetailRecyclerView.context,
            DrawableRes.dividerHorizontal
        )!!
        // ContextCompat.getDrawable returns null for a missing resource, and the !! turns that
        // into an immediate crash at view creation.
        val datePickerDivider2 =
            ContextCompat.getDrawable(
                symptomDetailRecyclerView.context,
                DrawableRes.dividerVertical
            )!!
        // ItemDecoration 설정
        val itemDecoration1 =
            DividerItemDecoration(symptomDetailRecyclerView.context, DividerItemDecoration.HORIZONTAL)
        // One DividerItemDecoration is added per orientation, each with its own drawable, so
        // dividers are drawn along both axes of the detail list.
        itemDecoration1.setDrawable(datePickerDivider1)
        symptomDetailRecyclerView.addItemDecoration(itemDecoration1)
        val itemDecoration2 =
            DividerItemDecoration(symptomDetailRecyclerView.context, DividerItemDecoration.VERTICAL)
        itemDecoration2.setDrawable(datePickerDivider2)
        symptomDetailRecyclerView.addItemDecoration(itemDecoration2)
        // The same adapter instance is reattached each time a view is created; onDestroyView
        // detaches it.
        symptomDetailRecyclerView.adapter = symptomAdapter

        // Confirm is dispatched through SingleClickListener with 500 and not as a plain click
        // listener.
        binding.symptomSelectTitleView.setOnClickListener(SingleClickListener(500) { symptomViewModel.dispatch(SectionAction.OnClickConfirm) })

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED and is cancelled when
            // the view is destroyed, so binding is not touched after onDestroyView.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // A child launch is needed because collect never returns, and the effect
                // collection below would not start without it.
                launch {
                    // Each state is drawn in full, so the title view follows the latest state no
                    // matter which states came before.
                    symptomViewModel.state.collect { state ->
                        when (state.sectionState) {
                            is ScreenCommand.Stop -> {
                                // Stop enables the title and shows state.title with the content
                                // visible.
                                binding.symptomSelectTitleView.isEnabled = true
                                binding.symptomSelectTitleView.showNotice()
                                binding.symptomSelectTitleView.setDescriptionTextEnabled(true)
                                binding.symptomSelectTitleView.setDescriptionAtTextView(state.title)
                                binding.symptomSelectTitleView.showContent()
                            }

                            is ScreenCommand.Cancel -> {
                                // Cancel keeps the title enabled but goes back to the default
                                // description and hides the content.
                                binding.symptomSelectTitleView.isEnabled = true
                                binding.symptomSelectTitleView.showNotice()
                                binding.symptomSelectTitleView.setDescriptionTextEnabled(true)
                                binding.symptomSelectTitleView.setDescriptionAtTextView(getString(StringResources.symptomSelectDescription))
                                binding.symptomSelectTitleView.hideContent()
                            }

                            is ScreenCommand.Start -> {
                                // Start disables both the title view and its description text, so
                                // confirm cannot be tapped again while in this state.
                                binding.symptomSelectTitleView.isEnabled = false
                                binding.symptomSelectTitleView.showNotice()
                                binding.symptomSelectTitleView.setDescriptionTextEnabled(false)
                                binding.symptomSelectTitleView.setDescriptionAtTextView(getString(StringResources.symptomSelectDescription))
                                binding.symptomSelectTitleView.hideContent()
                            }
                        }
                        // Runs after each state whatever branch was taken, so the symptom list's
                        // open or collapsed state always follows state.collapsed.
                        binding.symptomSelectTitleView.setOpen(
                            binding.symptomRecyclerView,
                            state.collapsed
                        )
                    }
                }
                viewLifecycleOwner.observe {
                    launch {
                        // Each ShowDialog effect builds and shows a new dialog, so repeated
                        // effects stack dialogs.
                        symptomViewModel.resultFlow.collect { command ->
                            when (command) {
                                is ReceiptEffect.ShowDialog -> {
                                    // requireActivity throws if the fragment is detached when the
                                    // effect arrives. Confirm dispatches Initial, and cancel has
                                    // no listener, so it only closes the dialog.
                                    val messageDialog = MessageDialog(
                                        context = requireActivity(),
                                        message = "${command.symptomName}은\n방문진료만 가능합니다.",
                                        messagePayload = "진료방식을 방문진료로 변경하시겠습니까?",
                                        confirm = "변경",
                                        listener = {
                                            symptomViewModel.dispatch(SectionAction.Initial)
                                        },
                                        cancel = "취소",
                                    )
                                    messageDialog.show()
                                    // The confirm text color is set after show() and not in the
                                    // constructor.
                                    messageDialog.setConfirmTextColor(ColorRes.dialogConfirm)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
