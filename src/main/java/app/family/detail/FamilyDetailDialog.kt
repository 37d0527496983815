/*
 * Shows one family member's details in a bottom sheet, driven by a shared ContentViewModel: user
 * taps and activity results become EntryAction dispatches, and the view model answers through two
 * flows. The state flow is split per field to fill views and to push values to a privacy child
 * fragment via fragment results, while the events flow opens other screens, toggles a progress
 * dialog or closes the sheet. The payload comes from the arguments written by newInstance.
 * Observers are attached before the first dispatch so nothing emitted in reply is missed. Outcomes
 * go back to the parent as fragment results under fixed keys.
 */
package app.family.detail

import app.event2.EntryAction
import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import bitmap.compressToByteArray
import com.valdevio.dallalia.feature.user.databinding.DialogFamilyDetailBinding
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyManagementEditPayload
import com.valdevio.dallalia.feature.user.navigation.payload.QRCreatePayload
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.click.DebouncedClickListener
import app.click.DensityUtils
import app.share.model.ShareScreen
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.core.EventHub
import design.R
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import app.user.family.FamilyDetailPrivacyFragment
import ui.snackbar.BuiltSnackbar
import app.ui.setSecure
import app.state5.ContentViewModel

/**
 * 가족 상세 화면을 BottomSheetDialog로 노출하는 시트형 컨테이너입니다.
 */
class FamilyDetailDialog : SnackBarHandler<DialogFamilyDetailBinding>(DialogFamilyDetailBinding::inflate) {
    @Inject
    lateinit var userNavigation: UserNavigation

    /**
     * Single source of UI data and navigation events; every click and activity result in this
     * sheet ends up as a dispatch to it.
     */
    private val viewModel: ContentViewModel by viewModels()

    /**
     * Lazy and non-null: the first access throws from requireNotNull when the arguments carry no
     * "payload", so code that can run without a payload probes readPayloadOrNull instead.
     */
    private val payload: FamilyManagementEditPayload by lazy { readPayload() }

    /**
     * Registered as property initializers so registration happens while the fragment is being
     * created, which the Activity Result API requires before the fragment is started.
     */
    private val addressResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleAddressResult(result)
    }

    /**
     * Receives the result of the QR create screen opened on RetryAction.
     */
    private val updateResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleUpdateResult(result)
    }

    /**
     * Order matters: clicks and both observers are set up before any dispatch, so events produced
     * by the entry actions are already collected.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners(binding)
        observeUiState(viewModel)
        observeSharedState(viewModel)
        // Without a payload the lazy getter would throw, so only the error action is sent and the
        // EventHub subscription, which reads payload, is never made.
        if (readPayloadOrNull() == null) {
            viewModel.dispatch(EntryAction.EntryPayloadError)
            return
        }
        viewModel.dispatch(EntryAction.EntryScreen(payload))
        observeEvents()
    }

    private fun readPayload(): FamilyManagementEditPayload = requireNotNull(readPayloadOrNull())

    /**
     * API 33 and later use the typed getParcelable overload; older levels fall back to the
     * deprecated untyped one, which needs the declared type for the cast.
     */
    private fun readPayloadOrNull(): FamilyManagementEditPayload? {
        val parcelableOrNull: FamilyManagementEditPayload? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("payload", FamilyManagementEditPayload::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable("payload")
            }

        return parcelableOrNull
    }

    /**
     * 가족 편집 화면에서 돌아왔을 때 결과를 처리합니다.
     * 결과 코드가 OK가 아니면 무시합니다.
     */
    private fun handleAddressResult(result: androidx.activity.result.ActivityResult) {
        // A cancelled or failed edit changes nothing: no address update and no result to the
        // parent.
        if (result.resultCode != Activity.RESULT_OK) return

        @Suppress("DEPRECATION")
        val addressResult =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.data?.getSerializableExtra("payload", AddressEntity::class.java)
            } else {
                result.data?.getSerializableExtra("payload") as? AddressEntity
            }

        // Missing extras collapse to empty strings, so an absent "message" takes the update branch
        // and an absent "user_id" is sent as "".
        val message = result.data?.getStringExtra("message").orEmpty()
        val userId = result.data?.getStringExtra("user_id").orEmpty()

        // Dispatched only when the extra exists and is an AddressEntity, and before the branch
        // below, so even the delete path updates the address first.
        addressResult?.let { viewModel.dispatch(EntryAction.OnUpdateAddressAction(it)) }

        // A non-empty message is what marks a deletion here, for example message "deleted" with
        // user_id "42" sends {"user_id": "42"} and closes the sheet.
        if (message.isNotEmpty()) {
            // 삭제된 경우: 부모에게 user_id를 전달하고 시트를 닫음
            setFragmentResult("family_delete_result", bundleOf("user_id" to userId))
            dismiss()
        } else {
            setFragmentResult("family_update_result", Bundle.EMPTY)
        }
    }

    /**
     * 가족 정보 갱신 화면에서 돌아왔을 때 QR을 재발급합니다.
     */
    private fun handleUpdateResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // Reissues the QR from the fields of the argument payload, not from any address dispatched
        // later by handleAddressResult.
        viewModel.dispatch(EntryAction.OnUpdateQRAction(payload.address, payload.gender, payload.birthDate))
    }

    /**
     * 뷰모델 이벤트를 구독해 시트 닫기/QR 화면/주소/보안번호/프로그레스 등을 처리합니다.
     */
    private fun observeSharedState(viewModel: ContentViewModel) {
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and restarts with the next onViewCreated.
        viewModel.events.onEach {
            when (it) {
                // BackAction and SubmitAction form a pair that hides and shows the progress dialog
                // held by the child fragment manager.
                ShareScreen.ShareAction.BackAction -> childFragmentManager.dismissProgressDialog()
                ShareScreen.ShareAction.CloseAction -> dismiss()
                ShareScreen.ShareAction.SubmitAction -> childFragmentManager.showProgressDialog()
                is ShareScreen.ShareAction.OnNavigateFamilyEdit -> {
                    // The edit screen receives a copy of the argument payload whose address
                    // carries the base, detail, zip code and bCode from the event, and its result
                    // returns through handleAddressResult.
                    addressResultLauncher.launch(
                        userNavigation.createFamilyManagementEditIntent(
                            payload.copy(
                                address = payload.address.copy(base = it.base, detail = it.detail, zipCode = it.zipCode, bCode = it.bCode),
                            ),
                        ),
                    )
                }
                is ShareScreen.ShareAction.PayloadErrorResult -> {
                    // Sent on the parent's manager so the host can show the message, and the sheet
                    // then closes itself.
                    parentFragmentManager.setFragmentResult(
                        "family_detail_payload_result",
                        bundleOf("message" to it.message),
                    )
                    dismiss()
                }

                // Opens QR creation for this member's id; an OK result reissues the QR in
                // handleUpdateResult.
                ShareScreen.ShareAction.RetryAction ->
                    updateResultLauncher.launch(
                        userNavigation.createQRCreateIntent(
                            payload.id,
                            QRCreatePayload.Create,
                        ),
                    )
                is ShareScreen.ShareAction.OnNavigateToQRCode -> startActivity(userNavigation.createQRCodeDetailIntent(it.encryptMessage))
                // Tells the child fragment to reset its blur and tells the parent, under the key
                // "result", that the address changed.
                ShareScreen.ShareAction.OnUpdateAddress -> {
                    childFragmentManager.setFragmentResult("blur_reset", Bundle.EMPTY)
                    parentFragmentManager.setFragmentResult("result", Bundle.EMPTY)
                }

                is ShareScreen.ShareAction.OnUpdateSecurityNumber -> {
                    // The new number is pushed before the blur reset so the child can show it in
                    // the same pass.
                    childFragmentManager.setFragmentResult("security_number", bundleOf("payload" to it.securityNumber))
                    childFragmentManager.setFragmentResult("blur_reset", Bundle.EMPTY)
                }

                is ShareScreen.ShareAction.OnErrorSecurityNumber -> BuiltSnackbar.Builder(binding.root).setMessage(it.message).show()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * 상태 Flow별로 UI를 갱신하고 자식 프래그먼트에 `setFragmentResult`로 값을 전달합니다.
     */
    private fun observeUiState(viewModel: ContentViewModel) {
        // Each field is mapped and collected on its own, so each collector runs on every state
        // emission, not only when its own field changes.
        viewModel.state.map { it.name }.onEach {
            binding.tvName.text = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.map { it.familyType }.onEach {
            // Any other familyType, including an unexpected string, sets a transparent color
            // resource, which blanks the icon.
            binding.ivFamilyType.setImageResource(
                when (it) {
                    "MYSELF" -> R.drawable.icMyself
                    "SENIOR" -> R.drawable.icSenior
                    "THIRD_PARTY" -> R.drawable.icThirdParty
                    "CHILD" -> R.drawable.icChild
                    else -> android.R.color.transparent
                },
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.map { it.privacy.isFetchedPrivacy }.onEach {
            if (it) {
                // 프라이버시 영역 프래그먼트는 한 번만 추가합니다.
                if (childFragmentManager.findFragmentByTag("privacy_tag") == null) {
                    // The tag lookup keeps a second copy from being added when this collector sees
                    // true again on a later emission.
                    childFragmentManager.beginTransaction()
                        .add(binding.containerPrivacy.id, FamilyDetailPrivacyFragment.newInstance(), "privacy_tag")
                        .commit()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.map { it.privacy.securityNumber }.onEach {
            // An empty number shows the no-QR group with the guideline at 301dp; a non-empty one
            // shows the QR group with it at 335dp.
            binding.groupNoneQr.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            binding.groupHasQr.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE

            binding.guidelineQr.setGuidelineBegin(if (it.isEmpty()) DensityUtils.dpToPx(301) else DensityUtils.dpToPx(335))
            // Fragment results without a listener are kept until one registers, and a newer value
            // for the same key replaces the older, so values pushed before the privacy fragment
            // exists still reach it.
            childFragmentManager.setFragmentResult("security_number", bundleOf("payload" to it))
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.map { it.privacy.address.fullAddressWithZipCode }.onEach {
            childFragmentManager.setFragmentResult("address", bundleOf("payload" to it))
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.map { it.privacy.phone }.onEach {
            childFragmentManager.setFragmentResult("phone", bundleOf("payload" to it))
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.map { it.privacy.isUser }.onEach {
            childFragmentManager.setFragmentResult("user", bundleOf("payload" to it))
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.map { it.privacy.birthDate }.onEach {
            childFragmentManager.setFragmentResult("birthdate", bundleOf("payload" to it))
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.map { it.qrBitmap }.onEach {
            // Disk caching is off so the encoded QR bytes are not written to Glide's disk cache; a
            // null bitmap passes null to load.
            Glide.with(requireContext())
                .asBitmap()
                .load(it?.compressToByteArray(Bitmap.CompressFormat.PNG, 10))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(binding.ivRatioQr)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * 외부 이벤트를 받아 QR 재발급을 요청합니다.
     */
    private fun observeEvents() {
        // Registered only after a payload is confirmed, because the handler reads it; each
        // ChangeFamilySerialNumber event reissues the QR like an OK result in handleUpdateResult.
        EventHub.state.filterIsInstance<EventHub.Event.ChangeFamilySerialNumber>()
            .onEach { viewModel.dispatch(EntryAction.OnUpdateQRAction(payload.address, payload.gender, payload.birthDate)) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * BottomSheet 동작 옵션과 클릭 핸들러를 등록합니다.
     * - 시트는 펼친 상태로 시작하고 숨길 수 없습니다.
     */
    private fun setupClickListeners(binding: DialogFamilyDetailBinding) {
        // Throws if the fragment has no dialog or if the dialog is not a BottomSheetDialog.
        val bottomSheetDialog = requireDialog() as BottomSheetDialog
        val behavior = bottomSheetDialog.behavior
        behavior.apply {
            // Starts fully expanded and cannot be hidden, so a downward swipe does not dismiss it.
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = false
        }

        requireDialog().window?.let { window ->
            window.setSecure()
        }

        // Each view gets its own DebouncedClickListener with 500; both frameDetail and ivRatioQr
        // send Retry, while tvMake sends Dismiss.
        binding.apply {
            buttonFamilyEdit.setOnClickListener(
                DebouncedClickListener(500) {
                    viewModel.dispatch(EntryAction.Confirm)
                },
            )
            frameClose.setOnClickListener(
                DebouncedClickListener(500) {
                    viewModel.dispatch(EntryAction.Cancel)
                },
            )
            tvMake.setOnClickListener(
                DebouncedClickListener(500) {
                    viewModel.dispatch(EntryAction.Dismiss)
                },
            )
            frameDetail.setOnClickListener(
                DebouncedClickListener(500) {
                    viewModel.dispatch(EntryAction.Retry)
                },
            )
            ivRatioQr.setOnClickListener(
                DebouncedClickListener(500) {
                    viewModel.dispatch(EntryAction.Retry)
                },
            )
        }
    }

    companion object {
        /**
         * 주어진 가족 편집 payload로부터 다이얼로그 인스턴스를 생성합니다.
         *
         * 부모 프래그먼트와 [setFragmentResult] 채널(`family_delete_result`, `family_update_result`,
         * `family_detail_payload_result`)을 통해 결과를 주고받습니다.
         *
         * @param payload 상세 화면 렌더링에 필요한 가족 편집 데이터
         * @return 설정된 인자가 부착된 [FamilyDetailDialog] 인스턴스
         */
        fun newInstance(payload: FamilyManagementEditPayload): FamilyDetailDialog =
            FamilyDetailDialog().apply {
                // Stored under "payload", the same key readPayloadOrNull looks up.
                arguments = bundleOf("payload" to payload)
            }
    }
}
