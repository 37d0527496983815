/*
 * Hosts the account privacy-edit screen. It renders a Compose screen and reacts to one-shot
 * actions from the shared view model by showing dialogs, launching activities, or finishing with a
 * result. Outcomes return as events dispatched to the same view model, coming from activity-result
 * launchers, Kakao manager callbacks and fragment-result listeners keyed by strings. Address
 * editing is a two-step chain: a web address search, then a detail-input screen, whose combined
 * data becomes one address event. onCreate wires the action observer and fragment listeners before
 * setting content.
 */
package com.valdevio.dallalia.feature.myPage

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.mypage2.PrivacyEditActivityBase
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.core_web.navigation.WebType
import com.valdevio.dallalia.feature.myPage.databinding.ActivityPrivacyEditBinding
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressPayload
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressResult
import com.valdevio.dallalia.manager.login.kakao.KakaoLoginManager
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import account.edit.AccountContract.AccountAction.FinishAccount
import account.edit.AccountContract.AccountAction.NaviToExpirationPeriod
import account.edit.AccountContract.AccountAction.NavigateBack
import account.edit.AccountContract.AccountAction.NavigatePasswordChange
import account.edit.AccountContract.AccountAction.NavigateToKakaoAccount
import account.edit.AccountContract.AccountAction.NavigateToWithdraw
import account.edit.AccountContract.AccountAction.SendToLoginRequest
import account.edit.AccountContract.AccountAction.ShowAddressEdit
import account.edit.AccountContract.AccountAction.ShowEditEmailDialog
import account.edit.AccountContract.AccountAction.ShowEditNameDialog
import account.edit.AccountContract.AccountAction.ShowErrorWithDrawDialog
import account.edit.AccountContract.AccountAction.ShowLogoutConfirm
import account.edit.AccountContract.AccountAction.ShowPasswordChange
import account.edit.AccountContract.AccountAction.ShowPhoneEdit
import account.edit.AccountContract.AccountAction.ShowWithDrawKakaoAccountDialog
import app.dialog2.showConfirmDialog
import app.dialog2.showTitleDescriptionSingleButtonDialog
import event.UiEvent as PrivacyEditEvent
import event.UiEvent.OnFailureUnlinkKakao
import event.UiEvent.OnSuccessEditEmail
import event.UiEvent.OnSuccessEditName
import event.UiEvent.OnSuccessKakaoLink
import event.UiEvent.OnSuccessLogin
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import login.LoginManager.LoginType as AccountType
import app.fragment.AccountRepository
import feature.privacyedit.PrivacyEditScreen
import app.core.SnackBarController
import ui.snackbar.BuiltSnackbar
import app.user.model.MainAccountLinkPayload
import app.user.model.PasswordChangePayload
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import app.share.viewmodel.ShareViewModel
import app.web.navigation.InternalWebNavigator

/**
 * binding.root serves as the anchor view for the Kakao error snackbar; the visible content itself
 * is set through Compose.
 */
class PrivacyEditActivity : PrivacyEditActivityBase<ActivityPrivacyEditBinding>(ActivityPrivacyEditBinding::inflate) {

    companion object

    /**
     * Injected lateinit fields throw UninitializedPropertyAccessException if read before injection
     * has run.
     */
    @Inject
    lateinit var userNavigation: UserNavigation

    /**
     * Used here only to create the default dialog fragment, for the password-change action and the
     * Kakao dialog error.
     */
    @Inject
    lateinit var loginNavigation: AccountRepository

    @Inject
    lateinit var coreWebNavigation: InternalWebNavigator

    @Inject
    lateinit var loginManager: KakaoLoginManager

    @Inject
    lateinit var snackBarHandler: SnackBarController

    /**
     * Activity-scoped view model; every action consumed below and every event sent back goes
     * through this one instance.
     */
    private val viewModel: ShareViewModel by viewModels()

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private val mainAccountLinkLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK dispatches; a cancelled certification leaves state unchanged.
            if (it.resultCode == Activity.RESULT_OK) {
                // The payload can be null when the result carries no data or the extra has another
                // type, and that null is still dispatched.
                viewModel.dispatch(
                    PrivacyEditEvent.OnSuccessUpdateCertification(
                        it.data?.let { data ->
                            if (Build.VERSION.SDK_INT >= 33) {
                                // The class-typed getSerializableExtra overload exists from API
                                // 33. Older devices use the untyped call with a safe cast, so a
                                // mismatch yields null instead of a crash.
                                data.getSerializableExtra("main_account_link_payload", MainAccountLinkPayload::class.java)
                            } else {
                                data.getSerializableExtra("main_account_link_payload") as? MainAccountLinkPayload
                            }
                        },
                    ),
                )
            }
        }

    /**
     * First step of the address chain: the web search result is repackaged and forwarded to the
     * detail-input screen.
     */
    private val addressSearchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // The WebType's payload becomes addressWebType and is null when the "type" extra
                // is absent.
                val type = it.data?.let { data ->
                    if (Build.VERSION.SDK_INT >= 33) {
                        data.getParcelableExtra("type", WebType::class.java)
                    } else {
                        data.getParcelableExtra<WebType>("type")
                    }
                }
                // Missing extras default to empty strings, so InputAddressResult always receives
                // non-null text fields.
                val zipCode = it.data?.getStringExtra("zip_code") ?: ""
                val fullRoadAddress = it.data?.getStringExtra("full_road_address") ?: ""
                val jiBunAddress = it.data?.getStringExtra("ji_bun_address") ?: ""
                val bCode = it.data?.getStringExtra("b_code") ?: ""
                val result = InputAddressResult(
                    addressWebType = type?.payload,
                    zipCode = zipCode,
                    fullRoadAddress = fullRoadAddress,
                    jibunAddress = jiBunAddress,
                    bCode = bCode,
                )
                // addressEditLauncher is declared below, but this lambda only runs at callback
                // time, when the property is already initialized.
                addressEditLauncher.launch(userNavigation.createInputDetailIntent(result))
            }
        }

    /**
     * Second step of the address chain: turns the detail-input result into an address-edit event.
     */
    private val addressEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val paylod = it.data?.let { data ->
                    if (Build.VERSION.SDK_INT >= 33) {
                        data.getParcelableExtra("payload", InputAddressResult::class.java)
                    } else {
                        data.getParcelableExtra<InputAddressResult>("payload")
                    }
                }
                // position may be null and is passed through unchanged.
                val position = it.data?.let { data ->
                    if (Build.VERSION.SDK_INT >= 33) {
                        data.getSerializableExtra("position", PositionEntity.Response::class.java)
                    } else {
                        data.getSerializableExtra("position") as? PositionEntity.Response
                    }
                }
                val detail = it.data?.getStringExtra("input_address_detail") ?: ""
                // Nothing is dispatched without a payload. base takes fullRoadAddress, so the
                // jibun address from step one is not carried into AddressEntity.
                paylod?.let { payload ->
                    viewModel.dispatch(
                        PrivacyEditEvent.OnSuccessEditAddress(
                            AddressEntity(
                                base = payload.fullRoadAddress,
                                detail = detail,
                                zipCode = payload.zipCode,
                                bCode = payload.bCode,
                            ),
                            position,
                        ),
                    )
                }
            }
        }

    /**
     * Opens the internal web page in MODIFY state; its result arrives in addressSearchLauncher.
     */
    private fun onAddressSearchClick() {
        addressSearchLauncher.launch(
            coreWebNavigation.createIntent(
                this@PrivacyEditActivity,
                InternalWebPayload(
                    title = "주소 검색하기",
                    url = "https://address.webview.example/?platform=aos",
                    type = WebType.ADDRESS(InputAddressPayload(state = InputAddressPayload.InputAddressState.MODIFY)),
                ),
            ),
        )
    }

    /**
     * Collection runs in lifecycleScope, so it continues until the activity is destroyed.
     */
    fun observeViewModelEvents() {
        viewModel.getActionFlow().onEach {
            // Actions with no branch fall to else and are ignored.
            when (it) {
                is ShowEditNameDialog ->
                    userNavigation.createEditNameFragment().show(supportFragmentManager, "name_edit_tag")

                is ShowEditEmailDialog ->
                    userNavigation.createEmailFragment(it.email).show(supportFragmentManager, "EMAIL_EDIT_TAG")

                // This action starts the address search chain.
                NavigateBack -> onAddressSearchClick()

                // Both finish with RESULT_OK and no data, unlike SendToLoginRequest, which adds a
                // payload extra.
                ShowLogoutConfirm, FinishAccount -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                // Starts certification in MainAccountLink mode; the outcome is handled by
                // mainAccountLinkLauncher.
                ShowAddressEdit -> mainAccountLinkLauncher.launch(userNavigation.createCertificationIntent(CertificationPayload.MainAccountLink))

                is NaviToExpirationPeriod -> startActivity(userNavigation.createDravaVanIntent(true, it.token))
                // Finishes without calling setResult here, so the caller gets whatever result was
                // set before, by default RESULT_CANCELED.
                ShowPhoneEdit -> finish()

                ShowPasswordChange -> loginNavigation.createDefaultDialogFragment().show(supportFragmentManager, "login_tag")

                is ShowErrorWithDrawDialog -> {
                    // The submit callback is empty, so confirming triggers no further event.
                    showTitleDescriptionSingleButtonDialog(
                        this,
                        title = it.title,
                        description = it.message,
                        submitButtonText = "확인",
                        cancelable = true,
                    ) {}
                }

                // Shows the account-withdraw fragment; the listener on "with_draw_result" turns
                // its result into OnClickConfirm.
                NavigateToKakaoAccount ->
                    userNavigation
                        .createAccountWithdrawFragment()
                        .show(supportFragmentManager, "with_draw_result_key")

                // Unlink callbacks feed back into the view model: success dispatches
                // OnSuccessLogin, and failure forwards the error inside OnFailureUnlinkKakao.
                NavigateToWithdraw ->
                    loginManager.unlink(
                        onSuccess = {
                            viewModel.dispatch(OnSuccessLogin)
                        },
                        onFailure = {
                            viewModel.dispatch(OnFailureUnlinkKakao(it))
                        },
                    )

                is ShowWithDrawKakaoAccountDialog ->
                    showConfirmDialog(
                        this,
                        description = "이메일 계정에 카카오 계정 연동을 위해서는 기존에 가입된 카카오 계정의 탈퇴가 필요합니다.\n\n" +
                            "현재 이용 중인 이메일 계정을 로그아웃 후, 카카오 로그인을 선택해주세요.\n\n" +
                            "이후 기존 카카오 계정을 탈퇴 후,\n이메일 계정으로 로그인하시면 연동이 가능합니다.",
                        title = "기존 카카오 계정 존재 안내",
                        submitButtonText = "로그아웃 후 로그인 화면으로 이동",
                        cancelButtonText = "취소",
                        cancelable = true,
                        onClickSubmitButton = { viewModel.dispatch(PrivacyEditEvent.OnClickAcceptLogout) },
                        onClickCancelButton = {},
                    )

                is SendToLoginRequest -> {
                    // The "login" payload lets the caller tell this exit apart from the plain
                    // RESULT_OK finish.
                    setResult(RESULT_OK, Intent().putExtra("payload", "login"))
                    finish()
                }

                is NavigatePasswordChange -> {
                    // The password-change screen always opens with type "KNOWN".
                    startActivity(userNavigation.createPasswordChangeIntent(PasswordChangePayload(type = "KNOWN")))
                }

                else -> Unit
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Each listener is tied to this activity's lifecycle, so results are delivered only while it
     * is at least STARTED, and re-registering a key replaces the earlier listener.
     */
    fun registerFragmentResultListeners() {
        supportFragmentManager.setFragmentResultListener("result", this) { _, bundle ->
            val type = bundle.getString("type")
            // Only two KakaoLoginManager errors get handling. Any other exception reaches this
            // handler, matches no branch and is dropped.
            lifecycleScope.launch(
                CoroutineExceptionHandler { _, exception ->
                    when (exception) {
                        // The Kakao dialog request is answered by showing the default dialog
                        // fragment with an empty tag.
                        KakaoLoginManager.Error.RequestKakaoDialog -> {
                            loginNavigation.createDefaultDialogFragment().show(supportFragmentManager, "")
                        }

                        // Unknown Kakao failures show a snackbar with the exception message, or an
                        // empty one when it is null.
                        KakaoLoginManager.Error.UnknowKakaoException -> {
                            BuiltSnackbar
                                .Builder(binding.root)
                                .setMessage(
                                    exception.message ?: "",
                                ).show()
                        }
                    }
                },
            ) {
                // valueOf needs the uppercased "type" string to match an enum name exactly. A null
                // type becomes "", which throws IllegalArgumentException and ends in the handler
                // without a dispatch.
                viewModel.dispatch(
                    OnSuccessKakaoLink(
                        loginManager.login(
                            AccountType.valueOf((type ?: "").uppercase()),
                        ),
                    ),
                )
            }
        }

        supportFragmentManager.setFragmentResultListener("email_edit_result", this) { _, bundle ->
            val email = bundle.getString("email") ?: ""
            // An empty or missing email is ignored, so no edit event is sent.
            if (email.isNotEmpty()) {
                viewModel.dispatch(OnSuccessEditEmail(email))
            }
        }

        supportFragmentManager.setFragmentResultListener("name_edit_tag", this) { _, bundle ->
            val name = bundle.getString("name_edit_result") ?: ""
            // The request key is "name_edit_tag", while the value is read from "name_edit_result".
            // An empty name dispatches nothing.
            if (name.isNotEmpty()) {
                viewModel.dispatch(OnSuccessEditName(name))
            }
        }

        // The bundle contents are ignored; receiving any result on this key counts as
        // confirmation.
        supportFragmentManager.setFragmentResultListener("with_draw_result", this) { _, _ ->
            viewModel.dispatch(PrivacyEditEvent.OnClickConfirm)
        }
    }

    /**
     * The observer and listeners are set up before setContent, so actions and fragment results
     * raised by the screen already have handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeViewModelEvents()
        registerFragmentResultListeners()

        // The screen's back callback finishes without setting a result.
        setContent {
            PrivacyEditScreen(
                onBack = { finish() },
                snackBarHandler = snackBarHandler,
            )
        }
    }
}
