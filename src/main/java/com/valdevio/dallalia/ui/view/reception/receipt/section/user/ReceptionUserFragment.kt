/*
 * Shows the list of users to choose for a reception whose medical type comes from the fragment
 * arguments set in createInstance. User-row taps, the secondary button and the empty-state icon
 * become ReceiptUserAction dispatches to a view model shared with the host activity, and effects
 * come back through ReceptionEventCollector. onViewCreated binds callbacks, configures the list
 * and starts collecting effects before it dispatches Refresh. Activity results for two request
 * codes and a "hospital_prerequisites" fragment result feed additional data in.
 */
package com.valdevio.dallalia.ui.view.reception.receipt.section.user

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.ui3.SingleClickListener
import com.valdevio.dallalia.domain.handler.reception.ReceptionTracker
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.ScrollListBinding
import decoration.ItemSpacingDecoration
import lifecycleutil.launchWithLifecycle as launchOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.launch
import preference.PreferenceStore
import app.receipt.state.ReceiptUserAction
import app.click.DensityUtils
import app.reception.user2.UserReceptionViewModel

@AndroidEntryPoint
class ReceptionUserFragment : Hilt_ReceptionUserFragment<ScrollListBinding, UserReceptionViewModel>() {

    /**
     * Scoped to the activity, so the same instance and its state are shared with other fragments
     * of that activity and outlive this fragment's view.
     */
    override val viewModel: UserReceptionViewModel by activityViewModels()

    @Inject
    lateinit var receptionAnalyticsManager: ReceptionTracker

    @Inject
    lateinit var sharedPreference: PreferenceStore

    /**
     * Lazy, so it is first read after arguments exist; it throws if "medicalType" is absent or is
     * not a HospitalMedicalType, which createInstance guarantees.
     */
    internal val medicalType: HospitalMedicalType by lazy {
        requireArguments().getSerializable("medicalType") as HospitalMedicalType
    }

    /**
     * Recomputed on each read; for example OFFLINE_RECEIPT gives true and any type other than the
     * two listed gives false.
     */
    internal val isReceiptType: Boolean
        get() = when (medicalType) {
            HospitalMedicalType.RECEIPT, HospitalMedicalType.OFFLINE_RECEIPT -> true
            else -> false
        }

    /**
     * A plain field that starts false for each new fragment instance and is not written to saved
     * state, so recreation resets it.
     */
    internal var hasShownFamilyNotice = false

    override fun withBinding(block: ScrollListBinding.() -> Unit) {
        binding.block()
    }

    /**
     * MedicalQuestionnaireType.valueOf needs a constant with exactly the same name as medicalType,
     * otherwise it throws IllegalArgumentException; the preference flag is read afresh on each
     * tap.
     */
    private val userItemCallback: (WrappingUser) -> Unit = { user ->
        viewModel.dispatch(
            ReceiptUserAction.OnClickUserItem(
                receptionType = MedicalQuestionnaireType.valueOf(medicalType.name),
                selectedUser = user,
                skipTime = sharedPreference.getBoolean("FAMILY_RECEIPT_NOTICE"),
                didShown = hasShownFamilyNotice
            )
        )
    }

    /**
     * Logs the tapped button's title as the analytics object name, then asks the view model to go
     * back.
     */
    private val buttonClickCallback: (String) -> Unit = { btnTitle ->
        receptionAnalyticsManager.sendSelectEvent(
            category = medicalType.typeName,
            objectType = ReceptionTracker.TrackingObject.PATIENT,
            viewType = ReceptionTracker.ViewType.Button(),
            objectName = btnTitle,
            label = ""
        )
        viewModel.dispatch(ReceiptUserAction.BackPressed)
    }

    private data class HospitalPreRequisites(
        val supportSsn: Boolean,
        val visitedUser: List<String>
    )

    /**
     * Stays null until a prerequisites result arrives that contains a "visited_users" array.
     */
    private var hospitalPreRequisites: HospitalPreRequisites? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned before super runs, so the base implementation sees an inflated
        // binding.
        binding = ScrollListBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withBinding { bindView(this) }
        setupViews()
        observeEvents()

        viewModel.dispatch(ReceiptUserAction.Refresh)

        binding.emptyIcon.setOnClickListener(
            SingleClickListener(500) {
                // Logs the tap as a patient-button select event before submitting.
                receptionAnalyticsManager.sendSelectEvent(
                    category = medicalType.typeName,
                    objectType = ReceptionTracker.TrackingObject.PATIENT,
                    viewType = ReceptionTracker.ViewType.Button(),
                    objectName = "\ud234\ud301",
                    label = ""
                )
                viewModel.dispatch(ReceiptUserAction.Submit)
            }
        )

        registerPrerequisitesListener()
    }

    private fun bindView(binding: ScrollListBinding) = with(binding) {
        setHeaderModel(viewModel)
        setOnPrimaryAction(userItemCallback)
        setOnSecondaryAction(buttonClickCallback)
    }

    private fun observeEvents() {
        viewLifecycleOwner.launchOnLifecycle {
            launch {
                viewModel.effectFlow.collect(ReceptionEventCollector(this@ReceptionUserFragment))
            }
        }
    }

    /**
     * The listener is registered on the activity's fragment manager but tied to
     * viewLifecycleOwner, so it is removed with this view; "support_SSN" falls back to false when
     * absent.
     */
    private fun registerPrerequisitesListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "hospital_prerequisites",
            viewLifecycleOwner
        ) { _, bundle ->
            val supportSsn = bundle.getBoolean("support_SSN")
            // A bundle without "visited_users" leaves any previously stored prerequisites
            // unchanged.
            bundle.getStringArray("visited_users")?.let { visitedUsers ->
                hospitalPreRequisites = HospitalPreRequisites(supportSsn, visitedUsers.asList())
            }
        }
    }

    private fun setupViews() = with(binding) {
        itemList.apply {
            // Removing the item animator makes list updates redraw without change animations.
            itemAnimator = null
            // Adds 12 dp of spacing, converted to pixels, between items.
            addItemDecoration(ItemSpacingDecoration(DensityUtils.dpToPx(12)))
        }
        // The top and bottom areas appear only for RECEIPT and OFFLINE_RECEIPT.
        topLayout.isVisible = isReceiptType
        bottomLayout.isVisible = isReceiptType
    }

    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)

        // Cancelled or failed results are ignored for every request code.
        if (activityResultEvent.resultCode != Activity.RESULT_OK) return

        when (activityResultEvent.requestCode) {
            3345 -> {
                activityResultEvent.intent?.let { data ->
                    { data.getSerializableExtra("selectedUserList") as List<WrappingUser> }.let {
                        viewModel.dispatch(ReceiptUserAction.OnActivityResultInputSsn(it()))
                    }
                }
            }

            3344 -> {
                // Re-initialises the shared view model state after this result.
                viewModel.dispatch(ReceiptUserAction.Initialize)
            }
        }
    }

    companion object {
        /**
         * Use this factory rather than the constructor so the "medicalType" argument that
         * medicalType reads is always present.
         */
        fun createInstance(medicalType: HospitalMedicalType): ReceptionUserFragment =
            ReceptionUserFragment().apply {
                arguments = bundleOf("medicalType" to medicalType)
            }
    }
}
