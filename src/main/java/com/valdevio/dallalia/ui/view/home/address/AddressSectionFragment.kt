/*
 * Runs the home screen's address section. It shows the current address, a pager of reception
 * cards, shortcut buttons and a healthy-alarm title, and sends taps to analytics and navigation.
 * Data moves from AddressSectionViewModel's flows into the binding through collectors started in
 * observeViewModel. Taps either go straight to the navigator or become HomeEvent values handed to
 * that view model, whose event flow is collected back here to open the QR scanner.
 * HomeContentsViewModel is shared at activity scope, so this fragment reacts to its hasReception
 * flag and reports whether several reservations exist. onCreateView assigns binding, and
 * onViewCreated then wires the pager, clicks and collectors in that order.
 */
package com.valdevio.dallalia.ui.view.home.address

import a7.FragmentAddressSectionBinding
import a8.HomeEvent
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionItem
import com.valdevio.dallalia.presentation.viewmodel.address.AddressSectionViewModel
import com.valdevio.dallalia.presentation.viewmodel.home.HomeContentsViewModel
import com.valdevio.dallalia.shared.enumeration.SatisfactionType
import dagger.hilt.android.AndroidEntryPoint
import ej.ReceptionItemAdapter
import g3.Barcode
import gl.EventBus
import i8.SsnEncryptor
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o8.AppNavigator
import qa.ThrottledClickListener
import ta.Analytics
import va.LocationProvider

@AndroidEntryPoint
class AddressSectionFragment : Hilt_AddressSectionFragment() {
    /**
     * Scoped to this fragment and also returned by the viewModel override below, so viewModel and
     * addressSectionViewModel are the same instance.
     */
    private val addressSectionViewModel: AddressSectionViewModel by viewModels()
    /**
     * Activity-scoped, so it is the instance other fragments of the host activity get through
     * activityViewModels.
     */
    private val homeContentsViewModel: HomeContentsViewModel by activityViewModels()

    override val viewModel: AddressSectionViewModel get() = addressSectionViewModel

    /**
     * Handles taps on reception cards. Each handler logs an analytics event tagged with the card's
     * state text and then navigates; the adapter receives this object when it is built.
     */
    private val itemClickListener = object : ReceptionItemAdapter.ItemClickListener {
        override fun onStatusClick(item: ReceptionItem, isDetail: Boolean) {
            // isDetail separates the detail button from a tap on the card body; only the button
            // event carries a BUTTON_NAME parameter.
            if (isDetail) {
                Analytics.logEvent(
                    eventName = "home_personal_status_button",
                    listOf(
                        FirebaseEventParams(FirebaseEventProperty.STATUS, item.stateText()),
                        FirebaseEventParams(FirebaseEventProperty.BUTTON_NAME, getString(R.string.common_view_detail))
                    )
                )
            } else {
                Analytics.logEvent(
                    eventName = "home_personal_status_card",
                    listOf(
                        FirebaseEventParams(FirebaseEventProperty.STATUS, item.stateText()),
                    )
                )
            }

            // Both kinds of tap open the same reception screen by the item id.
            navigator.survey.openReception(item.id)
        }

        override fun onQuestionnaireClick(item: ReceptionItem) {
            // A null or empty answer id leads to the write event with hospital details; otherwise
            // only the modify click is logged. A missing subject is sent as an empty string.
            if (item.questionnaireAnswerId.isNullOrEmpty()) {
                Analytics.logEvent(eventName = "${item.faPrefix}_checklist_write",
                    listOf(
                        FirebaseEventParams(
                            FirebaseEventProperty.HOSPITAL_NAME, item.hospital.title
                        ),
                        FirebaseEventParams(
                            FirebaseEventProperty.HOSPITAL_CATEGORY_NAME, item.subject ?: ""
                        )
                    )
                )
            } else {
                Analytics.logClick("${item.faPrefix}_checklist_modify")
            }

            // Logged in addition to the write or modify event above, so every questionnaire tap
            // produces two analytics events.
            Analytics.logEvent(
                eventName = "home_personal_status_button",
                listOf(
                    FirebaseEventParams(FirebaseEventProperty.STATUS, item.stateText()),
                    FirebaseEventParams(FirebaseEventProperty.BUTTON_NAME, item.questionnaireText)
                )
            )

            // A null unitKey is sent as an empty document id, while a null answer id is passed
            // through as is.
            navigator.survey.openQuestionnaire(
                questionnaireId = item.questionnaireId,
                questionnaireAnswerId = item.questionnaireAnswerId,
                familyMemberId = item.familyMemberId,
                documentId = item.unitKey ?: "",
                reservationId = item.id,
                hospitalId = item.hospital.id,
                hospitalName = item.hospital.title,
                false
            )
        }

        override fun onReviewClick(item: ReceptionItem) {
            Analytics.logEvent("home_personal_status_button",
                listOf(
                    FirebaseEventParams(FirebaseEventProperty.STATUS, item.stateText()),
                    FirebaseEventParams(FirebaseEventProperty.BUTTON_NAME,getString(R.string.review_write_text))
                )
            )

            // Unlike the other handlers, which use the navigator property, this builds a new
            // AppNavigator from the current context.
            AppNavigator(requireContext()).survey.openSatisfaction(
                satisfactionType = SatisfactionType.DEFAULT,
                reservationId = item.id,
                hospitalName = item.hospital.title,
            )
        }

        override fun onNmeClick(item: ReceptionItem) {
            Analytics.logEvent(eventName = "home_personal_status_button",
                listOf(
                    FirebaseEventParams(FirebaseEventProperty.STATUS, item.stateText()),
                    FirebaseEventParams(FirebaseEventProperty.BUTTON_NAME, getString(R.string.health_checkup_questionnaire_button_short_text))
                )
            )

            // Without an nmeTargetId the event above is still logged, but no screen opens.
            item.nmeTargetId?.let {
                AppNavigator.openNme(requireContext(), it)
            }
        }

        override fun onInfantExaminationClick(item: ReceptionItem) {
            // The chat needs a family member id. Without it nothing is logged, and a toast is
            // shown instead.
            item.familyMemberId?.let { familyMemberId ->
                Analytics.logClick("${item.faPrefix}_infant")
                Analytics.logEvent(
                    "home_personal_status_button",
                    listOf(
                        FirebaseEventParams(FirebaseEventProperty.STATUS, item.stateText()),
                        FirebaseEventParams(FirebaseEventProperty.BUTTON_NAME, item.infantExaminationText)
                    )
                )

                // The last argument is derived from reservationDate using a yyyy-MM-dd pattern
                // string. If that yields null, an empty string is sent.
                navigator.chatLauncher.launchChat(
                    familyMemberId = familyMemberId,
                    reservationId = item.id,
                    hospitalId = item.hospital.id,
                    csPlatformSrvRsrvId = item.reservationDate.t(m40.a_2.b("yyyy-MM-dd").t(org.joda.time.b_2.l())) ?: ""
                )
            } ?: run {
                showToast(getString(R.string.not_found_family_member_id_for_infant_examination))
            }
        }
    }

    /**
     * Created on first access in setupViewPager and kept on the fragment, so it is reused when the
     * view is recreated.
     */
    private val adapter by lazy { ReceptionItemAdapter(itemClickListener) }
    /**
     * Lazy because requireContext() throws until the fragment is attached; it is first read in
     * onViewCreated.
     */
    private val helper by lazy { LocationProvider[requireContext()] }

    /**
     * Field-injected by Hilt and used only by the QR shortcut, which checks whether an encrypted
     * value exists for the current user.
     */
    @Inject
    lateinit var encryptedSSN: SsnEncryptor

    companion object

    /**
     * Groups resource ids for colors and a drawable with a View visibility constant; the two
     * presets below differ in all four fields.
     */
    data class State(
        @param:ColorRes val background: Int,
        @param:DrawableRes val toolbarColor: Int,
        @param:ColorRes val textColor: Int,
        val visible: Int,
    ) {
        companion object {
            /**
             * Highlighted look: accent background, translucent toolbar shape, darker text and
             * content shown.
             */
            val VISIBLE_STATE = State(
                background = R.color.key_color_ffed49,
                toolbarColor = R.drawable.shape_corner12_bg_2c3744_alpha10,
                textColor = R.color.cool_gray_900_alpha70,
                visible = View.VISIBLE
            )
            /**
             * Plain look: white background, light shape and gray text, with content set to GONE.
             */
            val GONE_STATE = State(
                background = R.color.colorset_white,
                toolbarColor = R.drawable.shape_corner12_bg_edf0f3,
                textColor = R.color.gray_abafb4,
                visible = View.GONE
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager attaches the view itself; binding
        // is assigned before the superclass call.
        binding = FragmentAddressSectionBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from another screen reloads the in-progress
        // receptions.
        addressSectionViewModel.loadInProgressReception()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withBinding { binding ->
            binding.viewModel = addressSectionViewModel
            // The found callback overwrites the text only for a non-empty address, so an empty
            // lookup keeps the current text. A denial falls back to the default coordinates, and
            // errors are ignored.
            helper.requestLocation(
                locationFoundCallback = { address ->
                    if (address.isNotEmpty()) {
                        binding.textAddress.text = address
                    }
                },
                locationDeniedCallback = {
                    viewModel.fetchDefaultAddress(
                        LocationProvider.DEFAULT_LATITUDE, LocationProvider.DEFAULT_LONGITUDE
                    )
                },
                locationErrorCallback = {}
            )
            // Applies the pending data-binding changes now, so the viewModel variable set above
            // takes effect at once.
            binding.executePendingBindings()
        }

        // Fetch default address data
        viewModel.fetchDefaultAddress(
            LocationProvider.DEFAULT_LATITUDE, LocationProvider.DEFAULT_LONGITUDE
        )

        // The pager gets its adapter before the collectors start, so the first list submitted in
        // observeViewModel has a place to render.
        setupViewPager(binding)
        setupClickListeners(binding)
        observeViewModel()
    }

    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        // Any result other than OK is ignored; only an OK result carrying AppNavigator's request
        // code resets the reception data.
        if (activityResultEvent.resultCode != Activity.RESULT_OK) {
            return
        }

        when (activityResultEvent.requestCode) {
            AppNavigator.requestCode -> {
                addressSectionViewModel.resetReception()
            }
        }
    }

    /**
     * True for two or more items; drives the indicator and the reservation flag sent to
     * HomeContentsViewModel.
     */
    private fun hasMultipleItems(list: List<*>): Boolean = list.size > 1

    /**
     * Calls body right away with the current binding and adds no check of its own.
     */
    fun withBinding(body: (FragmentAddressSectionBinding) -> Unit) {
        body(binding)
    }

    private fun setupClickListeners(binding: FragmentAddressSectionBinding) {
        binding.frameFavorite.setOnClickListener(ThrottledClickListener(300) {
            Analytics.logClick("home_shortcut_wish")
            // Only whether a token is saved is passed on; the view model chooses what follows.
            addressSectionViewModel.handleEvent(
                HomeEvent.WishShortcut(DdocDocToken.isTokenSaved())
            )
        })

        binding.frameQr.setOnClickListener(ThrottledClickListener(300) {
            Analytics.logClick("home_shortcut_qr")
            val ddocToken = DdocDocToken.isTokenSaved()
            // A missing user id is encrypted as an empty string. An empty result counts as no
            // registered number, and only that boolean leaves this handler.
            val ssn = encryptedSSN.encrypt(UserManager.user?.id ?: "", Barcode.CodeType.QR_CODE)
            val hasSsnRegistered = ssn.isNotEmpty()
            addressSectionViewModel.handleEvent(
                HomeEvent.QrShortcut(ddocToken, hasSsnRegistered)
            )
        })

        binding.viewSearchBar.setOnClickListener(ThrottledClickListener(300) {
            navigator.chatLauncher.openChat()
        })

        binding.constraintAddress.setOnClickListener(ThrottledClickListener(300) {
            addressSectionViewModel.handleEvent(
                HomeEvent.Address(DdocDocToken.isTokenSaved())
            )
        })

        binding.viewQrBanner.setOnClickListener(
            ThrottledClickListener(300) {
                // Takes the first reception currently held by the flow and opens its record for
                // the family member, or for the user when no family member id is set.
                val hasItemList = addressSectionViewModel.receptionItemsFlow.value.first()

                AppNavigator.openRecord(
                    requireContext(),
                    hasItemList.familyMemberId ?: hasItemList.userId
                )
            }
        )

        binding.viewSearchBar.setOnClickListener(
            ThrottledClickListener(300) {
                navigator.chatLauncher.openChat()
            }
        )
    }

    private fun observeViewModel() {
        // Every collector here runs in the view's lifecycle scope, and repeatOnLifecycle restarts
        // it each time the view reaches the given state.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only OpenQrScan is acted on; every other event is collected and dropped.
                addressSectionViewModel.event.collect { event ->
                    when (event) {
                        is HomeEvent.OpenQrScan -> {
                            navigator.qr.openQrScan(
                                hasSsn = event.hasSsn
                            )
                        }

                        else -> {}
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Bound to RESUMED rather than STARTED, so a true hasReception resets the reception
            // data only while the fragment is resumed.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                homeContentsViewModel.hasReception.collect { hasReception ->
                    if (hasReception) {
                        addressSectionViewModel.resetReception()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null address hides the arrow and clears the text, while a value shows both.
                addressSectionViewModel.currentAddress.collect { viewData ->
                    viewData?.let {
                        binding.tvAddressArrow.visibility = View.VISIBLE
                        binding.textAddress.text = it
                        binding.executePendingBindings()
                    } ?: run {
                        binding.tvAddressArrow.visibility = View.GONE
                        binding.textAddress.text = ""
                        binding.executePendingBindings()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                addressSectionViewModel.healthyAlarmItemFlow.collect { item ->
                    if (item != null) {
                        binding.textTitleHealthyAlarm.text = item.title?.trim()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                addressSectionViewModel.receptionItemsFlow.collect { items ->
                    if (items.isNotEmpty()) {
                        adapter.submitList(items)
                        binding.indicator.visibility =
                            if (hasMultipleItems(items)) View.VISIBLE else View.GONE

                        // This suspends for five seconds inside the collector, so the next list
                        // emission is not handled until it returns.
                        dismissCoachMark()
                    }

                    homeContentsViewModel.collectIsReservationVisible(
                        hasMultipleReservation = hasMultipleItems(items),
                    )
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The QrShortcut and WishShortcut subscriptions below are launched directly in the
            // view's scope without repeatOnLifecycle, and each forwards its event to the view
            // model.
            EventBus.subscribe(this@AddressSectionFragment) { event: HomeEvent.QrShortcut ->
                viewModel.collectEvent(event)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.subscribe(this@AddressSectionFragment) { event: HomeEvent.WishShortcut ->
                viewModel.collectEvent(event)
            }
        }
    }

    private fun setupViewPager(binding: FragmentAddressSectionBinding) {
        // The indicator takes its pages from the pager, so it is attached after the adapter is
        // set.
        binding.viewPager.adapter = adapter
        binding.indicator.setViewPager(binding.viewPager)
    }

    private suspend fun dismissCoachMark() {
        // Waits five seconds, records the coach mark as shown, then fades it to zero alpha over
        // 1500 ms. The view stays in the layout while transparent.
        delay(5000L)
        addressSectionViewModel.markCoachMarkShown()
        binding.coachMark.animate().alpha(0f).setDuration(1500)
            .setInterpolator(f1.b_2()).start()
    }
}
