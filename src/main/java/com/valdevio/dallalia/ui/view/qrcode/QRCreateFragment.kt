/*
 * Runs a screen where the user agrees to terms, enters the back part of a resident number through
 * a dialog and confirms to create a QR code. A confirm click goes to QRCodeCreateViewModel, whose
 * GenerateQRCode event makes this fragment call GenerateQRViewModel.generateQRCode. An emission
 * from that second view model then sends the user on to a place chosen by createType. The
 * createType argument, read lazily from the arguments bundle, also decides back-press handling,
 * skip-button wiring and the toolbar. onViewCreated wires bindings, views, observers and the
 * dialog-result listener before it sends the first SetUserInfo event.
 */
package com.valdevio.dallalia.ui.view.qrcode

import databinding.QrCreateBinding
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.PasswordAddType
import com.valdevio.dallalia.presentation.enumeration.FenneViaType
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.qrcode.QRCreateEvent
import com.valdevio.dallalia.presentation.viewmodel.qrcode.GenerateQRViewModel
import com.valdevio.dallalia.presentation.viewmodel.qrcode.QRCodeCreateViewModel
import com.valdevio.dallalia.shared.model.qrcode.GenerateQR
import com.valdevio.dallalia.ui.dialog.FenneViaDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import config.AppConfigHolder
import navigation.AppNavigator
import listener.ThrottledClickListener
import analytics.Analytics

@AndroidEntryPoint
class QRCreateFragment : Hilt_QRCreateFragment() {
    /**
     * The cast throws if the fragment was not built with newInstance, because a missing argument
     * gives null and null cannot be cast to QRCreateType.
     */
    private val createType: QRCreateType by lazy {
        requireArguments().getParcelable<Parcelable>(ARG_CREATE_TYPE) as QRCreateType
    }

    /**
     * Overrides a property declared by the base class, so the base can reach the same view model
     * instance.
     */
    override val generateQrViewModel: GenerateQRViewModel by viewModels()
    private val qrCodeCreateViewModel: QRCodeCreateViewModel by viewModels()

    companion object {
        private const val ARG_CREATE_TYPE = "createType"
        // The only shown way to supply createType; it is stored in the arguments bundle, which the
        // lazy createType reads back.
        fun newInstance(
            createType: QRCreateType
        ) =
            QRCreateFragment().apply {
                arguments = bundleOf(
                    ARG_CREATE_TYPE to createType
                )
            }
    }

    /**
     * CreateMine and FamilyInfoQR just pop this screen, while OnBoarding and ReceiptReservation
     * open the reservations screen instead.
     */
    override fun handleBackPress() {
        when (createType) {
            is QRCreateType.FamilyInfoQR -> {
                navigateBack()
            }

            is QRCreateType.CreateMine -> {
                navigateBack()
            }

            is QRCreateType.OnBoarding -> {
                AppNavigator.navigateToReservations(requireContext())
            }

            is QRCreateType.ReceiptReservation -> {
                AppNavigator.navigateToReservations(requireContext())
            }
        }
    }

    private fun initObservers() {
        // launchWhenStarted pauses collection while the view lifecycle is below STARTED, and
        // collectLatest cancels handling of an older event when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            qrCodeCreateViewModel.eventFlow.collectLatest { event ->
                when (event) {
                    is QRCreateEvent.EventResult.GenerateQRCode -> {
                        if (createType is QRCreateType.FamilyInfoQR) { // 가족이 생성하는 QR
                            // createType is a lazy delegated property, so the is-check above does
                            // not smart-cast it; the explicit cast is what exposes familyType for
                            // this branch.
                            generateQrViewModel.generateQRCode(
                                params = GenerateQR.Request(createType.userId, event.ssn),
                                familyType = (createType as QRCreateType.FamilyInfoQR).familyType
                            )
                        } else {
                            generateQrViewModel.generateQRCode(
                                params = GenerateQR.Request(createType.userId, event.ssn)
                            )
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The event's content is never inspected: any emission counts as a finished
            // generation, and only createType picks what happens next.
            generateQrViewModel.eventFlow.collectLatest { event ->
                when (createType) {
                    // 내 QR 코드 생성에서 들어옴
                    is QRCreateType.CreateMine -> {
                        // Opens the QR detail for the same userId and then pops this fragment, so
                        // back from the detail does not return here.
                        AppNavigator.navigateToQRDetail(requireContext(), createType.userId)
                        navigateBack()
                    }

                    is QRCreateType.OnBoarding -> {
                        requireMainActivity().getAnalytics()
                            .logEvent("addFamilyViewTypeWithOutToolBar")
                        navigateBack()
                    }

                    is QRCreateType.ReceiptReservation -> {
                        // Unlike the other branches, this one does not call navigateBack after
                        // navigating.
                        AppNavigator.navigateToReservations(requireContext())
                    }

                    // 등록된 가족 QR 가족 상세에서 들어옴
                    is QRCreateType.FamilyInfoQR -> {
                        // RESULT_OK with a userId extra lets whoever started the host activity
                        // learn which family member's QR was created.
                        requireActivity().setResult(
                            AppCompatActivity.RESULT_OK,
                            Intent().apply {
                                putExtra("userId", createType.userId) // 가족 userId 전달
                            }
                        )
                        navigateBack()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is stored in _binding, and the view returned is whatever super.onCreateView
        // produces.
        _binding = QrCreateBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding {
            this.viewModel = qrCodeCreateViewModel
            this.createType = this@QRCreateFragment.createType
            // Forces the new viewModel and createType variables into the layout now rather than on
            // the next frame.
            executePendingBindings()
        }

        // screenName holds the current user id. It must be set here, because logGenerateEvent
        // reads this lateinit field and would throw if it were never assigned.
        screenName = AppConfigHolder.currentUserId()
        setScreenTitle("QR 생성")
        setupToolbar()
        setupViews()
        initObservers()
        registerResultListener() // FenneViaDialog 결과를 받기 위해 사용

        // Sent last, after the click handlers, observers and dialog-result listener are in place.
        qrCodeCreateViewModel.onEvent(QRCreateEvent.Event.SetUserInfo(createType.userId)) // 데이터 전달
    }

    private fun setupViews() {
        when (createType) {
            is QRCreateType.OnBoarding -> {
                // During onboarding, skip logs the same analytics event as a successful generation
                // and pops the screen.
                binding.tvSkip.setOnClickListener(
                    ThrottledClickListener(300) {
                        requireMainActivity().getAnalytics()
                            .logEvent("addFamilyViewTypeWithOutToolBar")
                        navigateBack()
                    }
                )
            }

            is QRCreateType.CreateMine, is QRCreateType.FamilyInfoQR -> {
                // Only these two types get a toolbar title and a navigation listener.
                setToolbarTitle("QR코드 만들기")
                setNavigationListener {
                    navigateBack()
                }
            }

            is QRCreateType.ReceiptReservation -> {
                binding.tvSkip.setOnClickListener(
                    ThrottledClickListener(300) {
                        AppNavigator.navigateToReservations(requireContext())
                    }
                )
            }
        }

        with(binding.foldableCheckBoxView) {
            setTitle("새봄 QR 진료카드 이용약관 (필수)")
            setDotDescriptions(
                listOf(
                    getString(R.string.qr_create_first_description),
                    getString(R.string.qr_create_second_description)
                )
            )
            // Each change of the terms checkbox is forwarded as SetAgree with its checked state.
            setOnAfterRegisterCheckListener { checked ->
                qrCodeCreateViewModel.onEvent(QRCreateEvent.Event.SetAgree(checked))
            }
        }

        // 뒷 주민번호 클릭
        binding.clickBackSsn.setOnClickListener(
            ThrottledClickListener(300) {
                // FenneViaDialog Show
                FenneViaDialog.newInstance(
                    pwPageMode = PasswordAddType.QR_SSN,
                    inputType = FenneViaType.SSN
                )
                    .show(childFragmentManager, "FenneViaDialog")
            }
        )

        // 수락버튼
        binding.btnConfirm.setOnClickListener(
            ThrottledClickListener(300) {
                // Logged on every confirm click, before the view model decides whether generation
                // goes ahead.
                logGenerateEvent()
                qrCodeCreateViewModel.onEvent(QRCreateEvent.Event.ClickConfirm(createType.userId))
            }
        )
    }

    /**
     * A result bundle without a SECURITY_DATA char array is ignored; otherwise the characters go
     * unchanged into SetUserBackSSN.
     */
    private fun registerResultListener() { // FenneViaDialog 에 대한 결과값을 받기 위한 FragmentResultLister 등록
        // The key must match the one FenneViaDialog posts its result under. Tying the
        // listener to viewLifecycleOwner drops it when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            "FenneViaDialog",
            viewLifecycleOwner
        ) { _, bundle ->
            with(bundle.getCharArray("SECURITY_DATA") ?: return@setFragmentResultListener) {
                // 여기서 받은 값을 ViewModel에 전달
                qrCodeCreateViewModel.onEvent(
                    event = QRCreateEvent.Event.SetUserBackSSN(
                        this@with
                    )
                )
            }
        }
    }

    /**
     * Public and lateinit; it is assigned only in onViewCreated.
     */
    lateinit var screenName: String

    /**
     * Sends a qr_generate event whose REF_SCREEN_NAME parameter is the value held in screenName.
     */
    private fun logGenerateEvent() {
        Analytics.logEvent(
            event = "qr_generate",
            params = listOf(
                FirebaseEventParams(FirebaseEventProperty.REF_SCREEN_NAME, screenName)
            )
        )
    }
}
