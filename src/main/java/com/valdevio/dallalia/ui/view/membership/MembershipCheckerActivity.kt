/*
 * Decides where a membership entry request should go and then hands off to that screen. On
 * creation it shows a progress dialog and asks the view model to check prerequisites. Callbacks
 * then send the user to the web sign-up guide in NavigationActivity, to a deep link, or to the
 * intent resolved from the incoming one. Before some targets open, login and real-name
 * certification are required, and the remaining step is kept in one of two pending lambdas. View
 * model flows and EventHub events can show dialogs, re-run the check, or finish the activity.
 */
package com.valdevio.dallalia.ui.view.membership

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import componentsupport.ComponentSource
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.dialog.MessageDialog
import app.dialog2.FadeDialog
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.membership.signup2.ReceptionViewModel
import app.membership.signup2.ReceptionViewModel.ReceptionPrerequisites
import app.navigation.destination.DestinationIntentResolver
import app.ui.showToast
import app.core.EventHub
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult
import com.valdevio.dallalia.shared.model.membership.Destination
import com.valdevio.dallalia.shared.model.membership.EntryFlow
import com.valdevio.dallalia.ui.dialog.RequestLoginDialog
import com.valdevio.dallalia.ui.view.membership.web.MembershipGuideWebFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import base.BaseActivity
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class MembershipCheckerActivity : BaseActivity() {

    /**
     * Source of checkPrerequisites and of the visibility, error and navigation flows that
     * observeViewModel collects.
     */
    private val viewModel: ReceptionViewModel by viewModels()

    /** The view model comes from the application's component (AppComponent.createViewModel). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Ho.DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Written by runWhenTokenSaved. It is invoked and cleared only when the login dialog returns
     * PositiveResult.
     */
    private var pendingLoginAction: (() -> Unit)? = null
    /**
     * Set only when the user lacks name check. On RESULT_OK from certification it is invoked once
     * and then cleared.
     */
    private var pendingNameCheckAction: (() -> Unit)? = null

    /**
     * Created lazily, the first time the view model's visible state is read.
     */
    private val loadingDialog by lazy {
        createLoadingDialog()
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires.
     */
    private val nameCheckLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onNameCheckResult(result)
    }

    /**
     * Injection runs before super.onCreate. The login listener is registered before
     * checkPrerequisites, so a RequestLoginDialog shown from its callbacks can deliver a result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ((application as ComponentSource).component as MembershipCheckerInjector).injectMembershipCheckerActivity(this)
        super.onCreate(savedInstanceState)
        supportFragmentManager.showProgressDialog()
        registerLoginResultListener()
        viewModel.checkPrerequisites(
            onPrerequisitesSuccess = { prereq -> handleMembershipState(prereq) },
            onMembershipUser = { _, isAdult -> handleDeepLinkIntent(isAdult) },
            onNonMembershipUser = { _, periodUrl, isAdult -> navigateWithFallbackUrl(periodUrl = periodUrl, isAdult = isAdult) }
        )
        observeViewModel(viewModel)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later resolveIntent calls, such as the EventHub
        // re-check, read the newest extras rather than the launch intent.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Only the fragment-based progress dialog is dismissed here. The lazy FadeDialog is driven
        // by the visible-state flow.
        supportFragmentManager.dismissProgressDialog()
    }

    /**
     * Any result other than RESULT_OK, including a cancelled certification, ends this activity
     * without running the pending step.
     */
    private fun onNameCheckResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            pendingNameCheckAction?.invoke()
            pendingNameCheckAction = null
        }  else {
            finish()
        }
    }

    private fun createLoadingDialog(): FadeDialog =
        FadeDialog(this)

    private fun launchNameCheck() {
        userNavigation.createCertificationIntent(CertificationPayload.OTHERS)
            .also { nameCheckLauncher.launch(it) }
    }

    private fun registerLoginResultListener() {
        // The listener is tied to this activity's lifecycle and receives results posted under the
        // same key used as the dialog tag in runWhenTokenSaved.
        supportFragmentManager.setFragmentResultListener(
            "RequestLoginDialog", this
        ) { reqKey, bundle ->
            onLoginDialogResult(reqKey, bundle)
        }
    }
    private fun onLoginDialogResult(reqKey: String, bundle: Bundle) {
        // From API 33 the typed getParcelable overload is used, and the older untyped call is used
        // below that. Both give null when the key is absent.
        val loginResultData = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                bundle.getParcelable("loginResult", CommonDialogResult::class.java)
            }
            else -> {
                bundle.getParcelable<CommonDialogResult>("loginResult")
            }
        }

        // Null or any other result leaves the activity open and the pending action untouched.
        when(loginResultData){
            CommonDialogResult.PositiveResult -> {
                pendingLoginAction?.invoke()
                pendingLoginAction = null
                // The activity finishes right after the pending action runs, whatever that action
                // started.
                finish()
            }
            CommonDialogResult.NegativeResult -> {
                finish()
            }
            else -> {}
        }
    }

    /**
     * Example: useMembership=false and isSenior=false sends the user to the normal sign-up flow
     * and does not finish this activity. Any other combination passes through login, then name
     * check, before openResultIntent runs.
     */
    private fun handleMembershipState(prereq: ReceptionPrerequisites) {
        if (!prereq.useMembership && !prereq.isSenior) {
            navigateToEntry(EntryFlow.NormalFlow(isAdult = prereq.isAdult))
        } else {
            runWhenTokenSaved {
                runWhenNameChecked {
                    openResultIntent(prereq)
                }
            }
        }
    }

    private fun openResultIntent(prereq: ReceptionPrerequisites) {
        val intent = buildResultIntent(
            prereq.supportSsn,
            prereq.visitedUsers,
            prereq.isSenior
        )
        if (intent.extras != null) {
            startActivity(intent)
        }
        // For senior users this activity stays open after the result screen is started.
        if (!prereq.isSenior) {
            finish()
        }
    }

    /**
     * Used for the EventHub re-check. Unlike handleMembershipState it skips the login and
     * name-check gates and always finishes. The destructuring depends on component order: the
     * second component is ignored, and the third to sixth are supportSsn, visitedUsers, isAdult
     * and isSenior.
     */
    private fun handlePrerequisites(prereq: ReceptionPrerequisites) {
        val (useMembership, _, supportSsn, visitedUsers, isAdult, isSenior) = prereq
        when {
            !useMembership && !isSenior -> {
                navigateToEntry(EntryFlow.NormalFlow(isAdult = isAdult))
            }
            else -> {
                val resultIntent = buildResultIntent(supportSsn, visitedUsers, isSenior)
                startActivity(resultIntent)
                finish()
            }
        }
    }


    /**
     * The target intent is resolved first. The "payload" extra of the current intent then picks
     * which branch runs.
     */
    private fun handlePayloadDestination(){
        val resultIntent = DestinationIntentResolver.resolveIntent(
            intent,
            activity = this@MembershipCheckerActivity
        )
        val intentData: Destination? = intent.extras
            ?.let { bundle ->
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        bundle.getSerializable("payload", Destination::class.java)
                    }
                    else -> {
                        bundle.getSerializable("payload") as? Destination
                    }
                }
            }

        // PreviousScreen, a missing payload and any unlisted destination simply finish. Only the
        // listed destinations are gated behind login and name check.
        when(intentData) {
            is Destination.PreviousScreen -> {
                finish()
            }
            is Destination.MembershipSetting,
            is Destination.Infant,
            is Destination.SolriVia,
            is Destination.InspectionReceipt,
            is Destination.Reception,
            is Destination.InspectionReservation -> {
                runWhenTokenSaved {
                    runWhenNameChecked {
                        startActivity(resultIntent)
                        finish()
                    }
                }
            }
            else -> {
                finish()
            }
        }
    }

    private fun handleDeepLinkIntent(isAdult: Boolean) {
        // Inside the initializer, intent still means the activity's intent. From the next line on,
        // intent refers to this resolved local.
        val intent = DestinationIntentResolver.resolveIntent(
            intent,
            activity = this@MembershipCheckerActivity
        )
        val deepLinkUrl = intent.extras?.getString("url") ?: ""
        // With no extras the intent counts as a deep link with url "", so navigateToDeepLink("",
        // isAdult) is called.
        val isDeepLink = intent.extras?.getBoolean("deeplink") ?: true

        if (isDeepLink) {
            navigateToDeepLink(deepLinkUrl, isAdult)
        } else {
            runWhenTokenSaved {
                runWhenNameChecked {
                    startOriginalIntent()
                }
            }
        }
    }

    /**
     * Resolves again from the current intent and does not finish this activity.
     */
    private fun startOriginalIntent() {
        val resultIntent = DestinationIntentResolver.resolveIntent(
            intent,
            activity = this@MembershipCheckerActivity
        )
        startActivity(resultIntent)
    }

    /**
     * ReceptionPrerequisites 조회 실패 시 intent에서 url을 복원 후 멤버십 프로세스 진행
     */
    private fun navigateWithFallbackUrl(periodUrl: String, isAdult: Boolean) {
        // Example: if the resolved intent has no "url" or an empty one, finalUrl becomes periodUrl
        // from the view model.
        val extractedUrl = intent
            .let { DestinationIntentResolver.resolveIntent(it, activity = this@MembershipCheckerActivity) }
            .extras
            ?.getString("url")
            ?: ""
        val finalUrl = if (extractedUrl.isNotEmpty()) extractedUrl else periodUrl
        navigateToDeepLink(finalUrl, isAdult)
    }

    private fun buildResultIntent(
        supportSsn: Boolean,
        visitedUsers: List<String>,
        isSenior: Boolean
    ): Intent {
        // The flags are attached to the resolved target under "support_SSN", "visited_users" (as a
        // String array) and "isSenior".
        return DestinationIntentResolver.resolveIntent(
            intent,
            activity = this@MembershipCheckerActivity
        ).apply {
            putExtra("support_SSN", supportSsn)
            putExtra("visited_users", visitedUsers.toTypedArray())
            putExtra("isSenior", isSenior)
        }
    }

    private fun navigateToEntry(entryFlow: EntryFlow) {
        // NavigationActivity receives the fragment class and its arguments as extras. This
        // activity is not finished here.
        val signUpIntent = Intent(
            this@MembershipCheckerActivity,
            NavigationActivity::class.java
        )
        val fragmentBundle = bundleOf(
            "IS_SIGN_UP" to true,
            "ENTRY_FLOW" to entryFlow
        )
        signUpIntent.putExtra("FRAGMENT_CLASS", MembershipGuideWebFragment::class.java)
        signUpIntent.putExtra("FRAGMENT_BUNDLE", fragmentBundle)
        startActivity(signUpIntent)
    }

    private fun navigateToDeepLink(url: String, isAdult: Boolean) {
        navigateToEntry(EntryFlow.DeepLink(url, isAdult))
    }

    private fun runWhenTokenSaved(afterLogin: () -> Unit) {
        // The action is always stored; with a token present it also runs at once. A later positive
        // login result would run it again, and only that result clears it.
        pendingLoginAction = afterLogin
        if (DdocDocToken.isTokenSaved) {
            afterLogin()
        } else {
            // The tag matches the request key that registerLoginResultListener listens on.
            RequestLoginDialog.newInstance().show(supportFragmentManager, "RequestLoginDialog")
        }
    }

    private fun runWhenNameChecked(afterNameCheck: () -> Unit) {
        // A null user counts as not checked, so certification is launched.
        if (UserManager.user?.nameCheck == true) {
            afterNameCheck()
        } else {
            pendingNameCheckAction = afterNameCheck
            launchNameCheck()
        }
    }

    /**
     * With minActiveState CREATED, collection continues while the activity is stopped and ends
     * when it is destroyed.
     */
    private fun observeViewModel(viewModel: ReceptionViewModel) {
        // 로딩 다이얼로그 처리
        viewModel
            .getVisibleState
            .flowWithLifecycle(lifecycle = this@MembershipCheckerActivity.lifecycle, minActiveState = Lifecycle.State.CREATED)
            .onEach { visibleState ->
                if (visibleState) loadingDialog.show()
                else loadingDialog.dismiss()
            }
            .launchIn(lifecycleScope)

        // Each error message is shown as a toast, and the activity then finishes.
        viewModel
            .getErrorFlow
            .flowWithLifecycle(lifecycle = lifecycle, minActiveState = Lifecycle.State.CREATED)
            .onEach { msg ->
                this@MembershipCheckerActivity.showToast(msg)
                finish()
            }
            .launchIn(lifecycleScope)

        // The emitted value is ignored. Confirming the dialog finishes the activity.
        viewModel
            .getNavigationFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .onEach {
                MessageDialog(
                    this,
                    title = "잠시 후 다시 시도해주세요.",
                    message = "일시적으로 페이지를 불러오지 못했습니다.",
                    confirmText = "확인",
                    confirmSpannable = null,
                    confirmListener = {
                        finish()
                    }
                ).show()
            }
            .launchIn(lifecycleScope)

        // Each EmptyEvent re-runs the prerequisite check with other handlers. For non-members the
        // url is read from the raw intent's extras, not from the resolved intent as in
        // navigateWithFallbackUrl.
        EventHub
            .state
            .filterIsInstance<EventHub.Event.EmptyEvent>()
            .onEach {
                viewModel.checkPrerequisites(
                    onPrerequisitesSuccess = { prereq -> handlePrerequisites(prereq) },
                    onMembershipUser = { _, _ -> handlePayloadDestination() },
                    onNonMembershipUser = { _, periodUrl, isAdult ->
                        // 원본 intent의 extras에서 url 조회
                        val extractedUrl = intent.extras?.getString("url") ?: ""
                        navigateToDeepLink(if (extractedUrl.isNotEmpty()) extractedUrl else periodUrl, isAdult)
                    }
                )
            }
            .launchIn(lifecycleScope)

        // Another component can close this activity by emitting MembershipCheckerFinished.
        EventHub
            .state
            .filterIsInstance<EventHub.Event.MembershipCheckerFinished>()
            .onEach { finish() }
            .launchIn(lifecycleScope)
    }
}
