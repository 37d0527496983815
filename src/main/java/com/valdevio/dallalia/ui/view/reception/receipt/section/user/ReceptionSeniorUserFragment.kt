/*
 * Shows the last user entry from the activity-scoped receipt view model, loading its profile image
 * and name into the header, and selects that user automatically when no selection exists yet. The
 * automatic selection dispatches a click action whose questionnaire type depends on whether the
 * shared reception state is a receipt or a reservation. View-model effects lead to navigation or
 * notice dialogs, and activity results become actions for the view model. A fragment result stores
 * hospital prerequisites, and an EventHub empty event finishes the activity. In onViewCreated the
 * observers start before Refresh is dispatched, so the state and effects that Refresh produces are
 * collected.
 */
package com.valdevio.dallalia.ui.view.reception.receipt.section.user

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding3.ProfileScrollBinding
import com.valdevio.dallalia.domain.handler.reception.ReceptionContainerState
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import com.valdevio.dallalia.ui.dialog.FamilyReceiptNoticeDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import androidx.core.content.ContextCompat
import dialog.showNoticeDialog
import app.core.EventHub
import imageres.DrawableRes
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import lifecycleutil.launchOnLifecycle
import navigation.open
import navigation.openNextStep
import app.receipt.state.ReceiptUserAction
import app.receipt.state.ReceptionEffect
import app.inspection2.ReceptionViewModel
import app.di.StringResources
import app.reception.user2.UserReceptionViewModel

class ReceptionSeniorUserFragment :
    Hilt_ReceptionSeniorUserFragment<ProfileScrollBinding, UserReceptionViewModel>() {
    companion object {
        /**
         * The medical type travels in the fragment arguments under the key "medicalType".
         */
        fun newInstance(type: HospitalMedicalType) = ReceptionSeniorUserFragment().apply {
            arguments = bundleOf("medicalType" to type)
        }
    }

    /**
     * Holds the three values read from the "hospital_prerequisites" fragment result.
     */
    data class HospitalPreRequisites(
        val supportSsn: Boolean,
        val visitedUser: List<String>,
        val isSenior: Boolean
    )

    /**
     * Becomes true once the family notice dialog has been shown from a questionnaire effect.
     */
    var noticeShown = false

    /**
     * Stays null until a prerequisites result arrives that carries a "visited_users" array. A
     * result without that array keeps the previous value.
     */
    private var prerequisites: HospitalPreRequisites? = null

    /**
     * Both view models are activity-scoped, so other fragments in the same activity share these
     * instances.
     */
    private val hospitalViewModel: ReceptionViewModel by activityViewModels()

    private val receiptViewModel: UserReceptionViewModel by activityViewModels()

    /**
     * The base class receives the same activity-scoped receipt view model.
     */
    override fun getViewModel() = receiptViewModel

    /**
     * Lazy creation defers requireActivity until first use, after the fragment is attached, and
     * binds Glide requests to the activity.
     */
    val requestManager: RequestManager by lazy {
        Glide.with(requireActivity())
    }

    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)
        // Any result other than RESULT_OK is dropped for every request code.
        if (activityResultEvent.resultCode != Activity.RESULT_OK) return
        when (activityResultEvent.requestCode) {
            // This result carries no data into the action, only the fact that selection finished.
            3344 -> {
                receiptViewModel.dispatch(
                    ReceiptUserAction.ActivityResultUserSelection
                )
            }

            3345 -> {
                // A missing intent returns from the whole method, so no SSN action is dispatched.
                // The extra is read as a serialized list of users.
                val list: List<WrappingUser> =
                    (activityResultEvent.intent ?: return)
                        .getSerializableExtra("selectedUserList") as List<WrappingUser>
                receiptViewModel.dispatch(
                    ReceiptUserAction.ActivityResultInputSsn(
                        list
                    )
                )
            }
        }
    }

    private fun onPrerequisitesResult(key: String, bundle: Bundle) {
        // Missing boolean keys read as false.
        val supportSsn = bundle.getBoolean("support_SSN")
        val visitedUser = bundle.getStringArray("visited_users")
        val isSenior = bundle.getBoolean("isSenior")
        if (visitedUser != null) {
            prerequisites = HospitalPreRequisites(supportSsn, visitedUser.toList(), isSenior)
        }
    }

    fun registerResultListener() {
        // Listening on the activity's fragment manager lets results posted at activity level reach
        // this fragment. Passing viewLifecycleOwner removes the listener when the view is
        // destroyed, so this can only run after the view exists.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "hospital_prerequisites",
            viewLifecycleOwner,
            ::onPrerequisitesResult

        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is assigned before super builds the returned view.
        setBinding(ProfileScrollBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButton()
        observeEvents()
        // Refresh is sent after the collectors above are running, so its resulting effects and
        // state are observed.
        receiptViewModel.dispatch(ReceiptUserAction.Refresh)
        registerResultListener()
    }

    fun setupButton() {
        binding.headerBinding.nextButton
            .setOnClickListener {
                component.nextStepRouter().openNextStep(true)
            }
    }

    private fun observeEvents() {
        // Effect collection is scoped to the view lifecycle and ends with the view.
        launchOnLifecycle(viewLifecycleOwner) {
            launch {
                receiptViewModel
                    .getEffectFlow()
                    .collect { event ->
                        when (event) {
                            is ReceptionEffect.NavigateToConfirm -> {
                                component.confirmRouter().open()
                            }

                            is ReceptionEffect.NavigateToQuestionnaire -> {
                                FamilyReceiptNoticeDialog.newInstance().show(
                                    childFragmentManager,
                                    "FamilyReceiptNoticeDialog"
                                )
                                noticeShown = true
                            }

                            is ReceptionEffect.NavigateToHealthCheck -> {
                                showNoticeDialog(
                                    requireContext(),
                                    getString(StringResources.noticeTitle),
                                    getString(StringResources.noticeMessage),
                                    cancelable = true,
                                    onAction = {

                                    })
                            }
                        }
                    }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // With CREATED, collection keeps running while the view is stopped and only ends when
            // the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    receiptViewModel.stateFlow
                        .filter { state ->
                            state.userList.isNotEmpty()
                        }.map { state ->
                            val list =
                                state.userList.filterIsInstance<ListItem.Item>()
                            // Only plain item entries count, and only the last one is shown.
                            list.last()
                        }.collect { item ->
                            val data = (item.data as WrappingUser.User)
                            val (profileImage, placeholderRes) =
                                data.profileImage to DrawableRes.DEFAULT_PROFILE
                            // A null or empty image URL falls back to the default drawable. The
                            // clear call cancels any pending Glide load so it cannot replace the
                            // placeholder later.
                            if (!profileImage.isNullOrEmpty()) {
                                requestManager.load(profileImage).d().e()
                                    .into(binding.imageView)
                            } else {
                                requestManager.clear(binding.imageView)
                                binding.imageView.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        placeholderRes
                                    )
                                )
                            }

                            binding.titleView.text = data.name

                            // This reads the view model's current state at collection time rather
                            // than the emitted state.
                            val isSelectedUser =
                                receiptViewModel.stateFlow.value.selectedUsers.isNotEmpty()

                            // With no user selected, the shown user is clicked automatically. For
                            // example, a container state whose isReceipt() is true yields RECEIPT,
                            // and false yields RESERVATION.
                            if (!isSelectedUser) {
                                val questionnaireType = when (
                                    (hospitalViewModel
                                        .getUiState()
                                        .value as ReceptionContainerState).isReceipt()
                                ) {
                                    true -> MedicalQuestionnaireType.RECEIPT
                                    false -> MedicalQuestionnaireType.RESERVATION
                                }

                                receiptViewModel.dispatch(
                                    ReceiptUserAction.ClickUserItem(
                                        questionnaireType, data
                                    )
                                )
                            }
                            // The container's selected look reflects whether a selection existed
                            // before any automatic click in this emission.
                            this@ReceptionSeniorUserFragment.binding.container.isSelected =
                                isSelectedUser
                        }
                }
            }
        }

        // FinishedEvent is posted before the activity finishes. The collector uses the view's
        // lifecycleScope, so it ends when the view is destroyed.
        EventHub.getEventFlow().filterIsInstance<EventHub.Event.EmptyEvent>().onEach {
            // Every EmptyEvent that arrives while the view exists ends the activity. No field of
            // the event is inspected.
            EventHub.post(EventHub.Event.FinishedEvent)
            requireActivity().finish()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
