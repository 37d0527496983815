/*
 * Walks the user through turning on mobile document issuance, then closes the screen once the
 * setting is on. Tapping the top view either starts certification or calls routeNextStep.
 * routeNextStep posts a RouteState to the shared route view model. handleRouteState observes that
 * state and opens the family-relation screen or the password screen, or requests the setting
 * update. Each screen's OK result posts the next RouteState back through the same view model. All
 * three view models are activity-scoped, so their LiveData and route state are shared with other
 * screens of the same activity.
 */
package com.valdevio.dallalia.ui.view.document.setting

import analytics.Analytics
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.valdevio.dallalia.domain.entity.document.DocumentSettingEntity
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentFamilyRelationPayload
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.UserManager
import app.prefs.RemoteConfigHolder
import app.ui.binding3.IconTextBinding
import app.dialog.ConfirmDialog3
import app.family.FamilyViewModel
import javax.inject.Inject
import app.document2.DocumentNavigation
import app.document.payload.DocumentPasswordPayload
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPasswordNotice
import app.di.StringResources
import app.config.UserSession
import app.global.AppGlobals
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import app.ui.showToast
import app.document.viewmodel2.DocumentRouteViewModel
import app.document.viewmodel2.DocumentRouteViewModel.Companion.RouteState
import app.document.viewmodel2.DocumentSettingViewModel

class DocumentIssuanceSettingGuideFragment : Hilt_DocumentIssuanceSettingGuideFragment<IconTextBinding, FamilyViewModel>() {

    @Inject
    lateinit var userNavigation: UserNavigation

    @Inject
    lateinit var userManagerInterceptor: UserSession

    @Inject
    lateinit var helper: RemoteConfigHolder

    @Inject
    lateinit var documentNavigation: DocumentNavigation

    /**
     * Also returned as the base class viewModel, so the base class and this fragment use the same
     * activity-scoped instance.
     */
    private val documentViewModel by activityViewModels<FamilyViewModel>()

    override val viewModel: FamilyViewModel
        get() = documentViewModel

    private val routeViewModel by activityViewModels<DocumentRouteViewModel>()

    /**
     * Supplies the payments, setting and enabled LiveData read below, plus the load and update
     * calls.
     */
    private val paymentViewModel by activityViewModels<DocumentSettingViewModel>()

    /**
     * The launchers are created as field initializers so they exist before the fragment starts, as
     * the Activity Result API requires.
     */
    private val userNavigationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onUserManagerResult(it)
    }

    private val documentNavigationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onDocumentSettingResult(it)
    }

    /**
     * Payments not yet loaded count as no key, so routing then picks the password step.
     */
    private fun hasPublicKey(): Boolean {
        val data = paymentViewModel.liveDataProvider.paymentsLiveData.value
        return data?.hasPublicKey ?: false
    }

    private val familyRelationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onDocumentAuthResult(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(IconTextBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the loads at the end, so the first results from those
        // loads reach the handlers.
        requireBinding().topView.setOnClickListener { onGuideButtonClicked(it) }
        observeRouteState()
        observeDocumentSettings()

        setToolbarTitle(getString(StringResources.document_issuance_setting_title))
        trackScreen("모바일 서류 발급 설정(최초)")
        setToolbarLineHidden()

        paymentViewModel.loadDocumentSetting()
        paymentViewModel.loadUserPayments()
    }

    private fun observeDocumentSettings() {
        paymentViewModel.liveDataProvider.enabledLiveData.observe(viewLifecycleOwner) {
            handleDialogConsent(it)
        }
        paymentViewModel.liveDataProvider.settingLiveData.observe(viewLifecycleOwner) {
            handleDocumentSetting(it)
        }
    }

    private fun observeRouteState() {
        routeViewModel.routeStateProvider.liveData.observe(viewLifecycleOwner) {
            handleRouteState(it)
        }
    }

    /**
     * Any family member with a null or empty familyType forces the relation step first. For
     * example, members with types "x" and null give one relation-less member and lead to
     * FAMILY_RELATION. A null user gives an empty list, which skips straight to the key check.
     */
    private fun routeNextStep() {
        val familyMembers = userManagerInterceptor.getUserInfo()?.familyMembers.orEmpty()
        val relationLess = familyMembers.filter { it.familyType.isNullOrEmpty() }
        if (relationLess.isEmpty()) {
            if (hasPublicKey()) {
                routeViewModel.routeStateListener.onRouteStateChanged(RouteState.ROUTE_STATE_DOCUMENT_SETTING_DONE)
            } else {
                routeViewModel.routeStateListener.onRouteStateChanged(RouteState.ROUTE_STATE_DOCUMENT_PASSWORD_ADD)
            }
        } else {
            routeViewModel.routeStateListener.onRouteStateChanged(RouteState.ROUTE_STATE_FAMILY_RELATION)
        }
    }

    private fun showGuideDialog() {
        // userDi is read when the dialog is built, not when it is confirmed.
        val userDi = UserManager.userDi
        // popup
        val dialog = ConfirmDialog3(requireContext()) {
            logDocumentOptionOn(userDi)
        }
        dialog.show()
    }

    private fun handleDialogConsent(ok: Boolean) {
        // A false value is ignored, so the dialog is never dismissed from here.
        if (ok) showGuideDialog()
    }

    private fun handleDocumentSetting(setting: DocumentSettingEntity) {
        val use = setting.use
        // A null or false use leaves the screen unchanged.
        if (use != true) return
        val userDi = UserManager.userDi
        // With an empty userDi, nothing is stored and the screen stays open even though use is
        // true.
        if (userDi.isNotEmpty()) {
            // document setting done.
            requireContext().showToast(getString(StringResources.document_setting_complete))
            AppGlobals.pref.documentStore.userDi = userDi
            goBack()
        }
    }

    private fun handleRouteState(routeState: RouteState) {
        when (routeState) {
            RouteState.ROUTE_STATE_FAMILY_RELATION -> {
                // The relation screen starts with an empty list of members.
                familyRelationLauncher.launch(
                    documentNavigation.documentFamilyRelationIntent(
                        DocumentFamilyRelationPayload(emptyList())
                    )
                )
            }
            RouteState.ROUTE_STATE_DOCUMENT_PASSWORD_ADD -> {
                documentNavigationLauncher.launch(
                    documentNavigation.documentPasswordIntent(DocumentPasswordPayload(), DocumentPasswordNotice())
                )
            }
            RouteState.ROUTE_STATE_DOCUMENT_SETTING_DONE -> {
                // Leaving the screen is left to handleDocumentSetting, which acts only when
                // settingLiveData emits a setting with use equal to true.
                paymentViewModel.updateDocumentSetting(true)
            }
        }
    }

    private fun onGuideButtonClicked(view: View) {
        // A logged-in user skips certification. Otherwise routing resumes in onUserManagerResult
        // after an OK result.
        if (userManagerInterceptor.isLoggedIn()) {
            routeNextStep()
        } else {
            userNavigationLauncher.launch(userNavigation.createCertificationIntent(CertificationPayload.OTHERS))
        }
    }

    /**
     * An empty userDi makes confirmation a no-op. A missing screenEntrance argument only skips the
     * analytics event, and the option is still enabled.
     */
    private fun logDocumentOptionOn(userDi: String) {
        if (userDi.isNotEmpty()) {
            // log event
            val screenEntrance = arguments?.getString("screenEntrance")
            if (screenEntrance != null) {
                Analytics.logParams("document_option_on", arrayListOf(
                    FirebaseEventParams(FirebaseEventProperty.TYPE, screenEntrance),
                    FirebaseEventParams(FirebaseEventProperty.OPTION_ON_OFF, true),
                ))
            }

            AppGlobals.pref.documentStore.enableDocumentOption()

            goBack()
        }
    }

    private fun onUserManagerResult(activityResult: ActivityResult) {
        // A cancelled or failed certification leaves the user on this screen with no route change.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // login succeed: the loggedIn callback will trigger the next step
            routeNextStep()
        }
    }

    /**
     * Comes back from the relation screen, so the family check is not repeated and only the key
     * decides between finishing and adding a password.
     */
    private fun onDocumentAuthResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            if (hasPublicKey()) {
                routeViewModel.routeStateListener.onRouteStateChanged(RouteState.ROUTE_STATE_DOCUMENT_SETTING_DONE)
            } else {
                routeViewModel.routeStateListener.onRouteStateChanged(RouteState.ROUTE_STATE_DOCUMENT_PASSWORD_ADD)
            }
        }
    }

    /**
     * Only an OK result advances, so backing out of the password screen keeps the guide open.
     */
    private fun onDocumentSettingResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // document setting done.
            routeViewModel.routeStateListener.onRouteStateChanged(RouteState.ROUTE_STATE_DOCUMENT_SETTING_DONE)
        }
    }

}
