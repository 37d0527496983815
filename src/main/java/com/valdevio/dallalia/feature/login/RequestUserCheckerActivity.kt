/*
 * Runs a login or sign-up flow that has no layout of its own. onCreate locks portrait, listens for
 * the login sheet's result, starts collecting viewModel.eventFlow and then dispatches EntryScreen.
 * Each ActionState the view model emits becomes one step here: showing the sheet, launching a
 * certification, link or finish screen, opening home, or finishing with a result. Results that
 * come back from the sheet or from the three launchers are turned into CertificationEvent values
 * and sent back through viewModel.dispatch. Control passes back and forth this way until a branch
 * finishes the activity.
 */
package com.valdevio.dallalia.feature.login

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.account.ActionState
import app.core.EventHub
import app.feature.ActionViewModel
import app.login.injection.InjectableRequestUserCheckerActivity
import app.navigation.UserNavigation
import app.user.model.CertificationResultPayload
import app.user.model.MainAccountLinkPayload
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import com.valdevio.dallalia.manager.login.kakao.KakaoLoginManager
import com.valdevio.dallalia.shared.model.user.CertificationEntity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import login.dialog.LoginBottomSheetFragment
import signup.event.CertificationEvent

@AndroidEntryPoint
class RequestUserCheckerActivity : InjectableRequestUserCheckerActivity() {

    @Inject
    lateinit var userNavigation: UserNavigation

    @Inject
    lateinit var kakaoLoginManager: KakaoLoginManager

    /**
     * viewModels() scopes this instance to the activity, so it outlives configuration changes and
     * receives every dispatch below.
     */
    val viewModel: ActionViewModel by viewModels()

    /**
     * The launchers are registered as property initialisers, which run during construction.
     * registerForActivityResult requires this to happen before the activity is started.
     */
    private val finishLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onFinishResult(result) }

    /**
     * Success is reported only on RESULT_OK, but the activity finishes whatever code the finish
     * screen returns.
     */
    private fun onFinishResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            viewModel.dispatch(CertificationEvent.SuccessCertification)
        }
        finish()
    }

    private val certificationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onCertificationResult(result) }

    private val mainAccountLinkLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onMainAccountLinkResult(result) }

    /**
     * On RESULT_OK this starts sign-up from the returned payload and di extra. Any other code
     * dispatches CancelMainAccountLink, and then the activity finishes.
     */
    private fun onMainAccountLinkResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val intent = result.data ?: return
            // orEmpty gives toUserInfo the non-null String it requires when the di extra is
            // absent.
            val di = intent.getStringExtra("di").orEmpty()
            // API 33 and above use the typed getSerializableExtra, while older versions use the
            // untyped one. The as? cast returns early when the extra is missing or has another
            // type.
            val payload = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    intent.getSerializableExtra(
                        "main_account_link_payload",
                        MainAccountLinkPayload::class.java
                    )

                else ->
                    intent.getSerializableExtra("main_account_link_payload")
            } as? MainAccountLinkPayload ?: return
            startActivity(userNavigation.signUpIntent(payload.toUserInfo(di)))
        } else {
            viewModel.dispatch(CertificationEvent.CancelMainAccountLink)
        }

        finish()
    }

    /**
     * The optional response and token are read first. Then, only on RESULT_OK, Kakao is asked for
     * the user's email, and success or failure is reported through the two callbacks below.
     */
    private fun onCertificationResult(result: ActivityResult) {
        val data = result.data?.let {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    it.getSerializableExtra(
                        "certificationResult",
                        CertificationEntity.Response::class.java
                    )

                else ->
                    it.getSerializableExtra("certificationResult")
            } as? CertificationEntity.Response
        }
        val token = result.data?.getStringExtra("token")
        if (result.resultCode == RESULT_OK) {
            kakaoLoginManager.fetchUser(
                success = { email -> onEmailReceived(data, token, email) },
                failure = ::onKakaoError
            )
        }

    }

    /**
     * The fetched email replaces the response's email via copy. If no response came back, data
     * stays null and the token is still sent.
     */
    private fun onEmailReceived(
        data: CertificationEntity.Response?,
        token: String?,
        email: String,
    ) {
        viewModel.dispatch(
            CertificationEvent.SuccessSignUp(
                data = data?.copy(email = email),
                token = token ?: ""
            )
        )
    }

    private fun onKakaoError(it: Throwable) {
        viewModel.dispatch(
            CertificationEvent.FailureSignUp(it)
        )
    }

    /**
     * Copies each payload field unchanged and adds the di that arrived as a separate intent extra.
     */
    private fun MainAccountLinkPayload.toUserInfo(di: String) = CertificationResultPayload(
        name = name,
        phone = phone,
        di = di,
        timeStamp = timeStamp,
        hmac = hmac,
        birthDate = birthDate,
        nationalInfo = nationalInfo,
        ci = ci,
        gender = gender
    )

    /**
     * The listener and collector are in place before EntryScreen is dispatched, so they already
     * exist when the view model reacts to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockPortrait()
        registerFragmentResultListener()
        collectUiEvents()
        viewModel.dispatch(CertificationEvent.EntryScreen)
    }

    /**
     * A non-empty bundle counts as a successful login, whatever keys it holds.
     */
    private fun onLoginResultBundle(
        requestKey: String,
        bundle: Bundle,
    ) {
        when {
            // An empty result bundle is treated as a cancelled login
            bundle.isEmpty -> viewModel.dispatch(CertificationEvent.RequestCancel)
            else -> {
                val token = bundle.getString("token").orEmpty()
                viewModel.dispatch(CertificationEvent.SuccessLogin(token))
            }
        }
    }

    private fun lockPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Tied to this activity's lifecycle, so a result posted while it is stopped is delivered once
     * it is started again.
     */
    fun registerFragmentResultListener() {
        supportFragmentManager.setFragmentResultListener(
            "login_result",
            this
        ) { requestKey, bundle -> onLoginResultBundle(requestKey, bundle) }
    }

    /**
     * Collection stops when lifecycleScope is cancelled on destroy. SignUp and MainAccountLink
     * build the same certification intent with different payloads and go to separate launchers, so
     * their results take different handlers. LoggedIn only posts to EventHub and leaves the
     * activity open.
     */
    private fun collectUiEvents() {
        viewModel.eventFlow
            .onEach { state ->
                when (state) {
                    ActionState.Certification -> finishLauncher.launch(userNavigation.finishIntent())
                    ActionState.ShowLoginDialog -> showLoginDialog()
                    ActionState.Finish -> finish()
                    is ActionState.Destination -> {
                        // Destination and ErrorMessage both return a result to the caller before
                        // finishing: RESULT_OK with a destination extra, or RESULT_CANCELED with a
                        // message extra.
                        setResult(RESULT_OK, Intent().putExtra("destination", state.destination))
                        finish()
                    }

                    is ActionState.ErrorMessage -> {
                        setResult(RESULT_CANCELED, Intent().putExtra("message", state.message))
                        finish()
                    }

                    is ActionState.LoggedIn -> EventHub.post(EventHub.Event.LoggedResult(isLoggedIn = true))
                    is ActionState.SignUp -> certificationLauncher.launch(
                        userNavigation.certificationIntent(
                            CertificationPayload.SignUp
                        )
                    )

                    is ActionState.MainAccountLink ->
                        mainAccountLinkLauncher.launch(userNavigation.certificationIntent(CertificationPayload.MainAccountLink))

                    is ActionState.Home -> startActivity(
                        userNavigation.mainIntent(
                            queryMode = false,
                            state.destination
                        )
                    )
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * The sheet goes on supportFragmentManager, the same manager whose login_result listener
     * onCreate registers.
     */
    private fun showLoginDialog() {
        LoginBottomSheetFragment.newInstance().show(supportFragmentManager, "")
    }

    companion object
}
