/*
 * Drives the my-page screen. It inflates the data-bound layout and attaches the activity-scoped
 * HomeViewModel to it. It then turns the click, toolbar and badge LiveData that the view model
 * exposes into analytics events and screen launches. Most menu actions are passed to requireLogin,
 * but the document item takes a longer path: its click asks DocumentSettingViewModel to load
 * settings, and the observer of that setting then picks certification, an issuance guide or a
 * document screen. Banners come from BannerViewModel, which fills the pager and resolves clicks by
 * link type. User info is refreshed on view creation, on every resume, on a logged-in EventHub
 * event and on a successful login request result.
 */
package com.valdevio.dallalia.ui.view.mypage

import analytics.AnalyticsManager
import analytics.AnalyticsEvent as AnalyticsParam
import analytics.AnalyticsEvent.AnalyticsParamKey
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import banner.BannerViewModel
import bottomnav.BottomNavigationEnum
import app.click.DebouncedClickListener
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.mapToPresentation
import com.valdevio.dallalia.presentation.viewmodel.insurance.type.ClaimInsuranceTabType
import com.valdevio.dallalia.shared.model.membership.Destination
import com.valdevio.dallalia.shared.model.splash.onCompareLaunchFeatures
import app.mypage.navigation.IntentFactory
import dagger.hilt.android.AndroidEntryPoint
import app.document2.DocumentNavigation
import app.document.viewmodel2.DocumentSettingViewModel
import app.core.EventHub
import app.insurance.list.ClaimInsuranceNavigator as FamilyAddContract
import app.navigation.MedicalNavigator
import growth.KidsGrowthIntentFactory
import app.home.HomeViewModel
import app.navigation4.HospitalNavigation
import com.valdevio.dallalia.presentation.app.main.viewmodel.MainViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import app.navigation2.Navigator
import app.extensions.observeInFragment
import penalty.PenaltyNavigation
import app.prefs.RemoteConfigHolder
import app.di.LayoutIds
import app.di.StringResources
import app.navigation5.NavigationIntents
import app.ui.setLightStatusBar
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import app.web.navigation.InternalWebNavigator
import launcher.ActivityLauncher
import app.ui.binding3.MyPageBinding

@AndroidEntryPoint
class MyPageFragment : Hilt_MyPageFragment<MyPageBinding, HomeViewModel>() {
    /**
     * activityViewModels scopes these view models to the host activity, so other fragments of the
     * same activity share the same instances and their state.
     */
    override val viewModel: HomeViewModel by activityViewModels()
    val bannerVM by activityViewModels<BannerViewModel>()
    private val documentVM by activityViewModels<DocumentSettingViewModel>()
    /**
     * Used here only to forward the ssnCleared event from HomeViewModel.
     */
    val insuranceVM by activityViewModels<MainViewModel>()

    /**
     * Its response is nullable, and every read below falls back to an empty string, or skips the
     * action, when it is null.
     */
    @Inject
    lateinit var remoteUseCase: RemoteConfigHolder

    /** The screen navigators, over the host context. */
    private val router: Navigator get() = Navigator(hostContext)

    /**
     * 즐겨찾기 병원 네비게이션
     */
    @Inject
    lateinit var favoriteHospitalNavigation: MedicalNavigator

    @Inject
    lateinit var hospitalNavigation: HospitalNavigation

    @Inject
    lateinit var coreNavigation: InternalWebNavigator

    @Inject
    lateinit var insuranceNavigation: FamilyAddContract

    /**
     * Supplies the vaccination and infant list intents, both requested with null arguments.
     */
    @Inject
    lateinit var childScheduleCareNavigation: NavigationIntents

    @Inject
    lateinit var userNavigation: UserNavigation

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Builds both the convenience fallback intent and the profile launch intent.
     */
    @Inject
    lateinit var userConvenienceNavigation: IntentFactory

    @Inject
    lateinit var documentNavigation: DocumentNavigation

    @Inject
    lateinit var growthNavigation: KidsGrowthIntentFactory

    /**
     * 페널티 네게이션
     */
    @Inject
    lateinit var penaltyNavigation: PenaltyNavigation

    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)
        // Only a RESULT_OK result for the login request code refreshes user info; other results
        // get only the base handling.
        if (activityResultEvent.resultCode == Activity.RESULT_OK) {
            if (activityResultEvent.requestCode == Navigator.REQUEST_CODE_LOGIN) {
                // 로그인 결과 처리
                viewModel.refreshUserInfo()
            }
        }
    }

    /**
     * ActivityResultLauncher를 사용하여 결과를 처리
     */
    private val loginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing result intent or extra becomes "", which never equals "login", so nothing
            // opens.
            val payload = result.data?.getStringExtra("payload") ?: ""
            if (payload == "login") {
                Navigator.openLogin(hostContext, false)
            }
        }
    }

    /**
     * 로그인 화면으로 이동
     */
    fun navigateToLogin() {
        Navigator.openLogin(hostContext, false)
    }

    /**
     * 배너 정보
     */
    fun observeBanners() {
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // is added again on the next onViewCreated.
        bannerVM.liveDataProvider.getLiveData().observe(viewLifecycleOwner) { list ->
            val bannerView = binding.bannerView
            Logger.info("bannerList : $list")
            // A null list emission throws here. Each emission replaces the images (the cached list
            // and then the freshly loaded one would otherwise pile up) and then calls refreshPages.
            bannerView.clearItems()
            list!!.map { it.mainImage.mapToPresentation() }.forEach { bannerView.addImage(it) }
            bannerView.refreshPages()
            bannerView.setOffScreenPageLimit(list.size)
            // An empty list hides the whole banner area instead of showing an empty pager.
            binding.bannerLayout.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * toolbar 변화 체크
     */
    fun observeToolbarInfo() {
        viewModel.events.toolbarInfo.observe(viewLifecycleOwner) {
            // Null emissions are skipped, so the toolbar keeps its last state.
            it ?: return@observe
            updateToolbar(it.title, it.optionTitle, it.isLogin)
        }
    }

    fun collectLoginState() {
        // Collection runs in the view lifecycle scope and is cancelled with the view; LoggedResult
        // events with isLogin false are ignored.
        EventHub.eventFlow
            .filterIsInstance<EventHub.Event.LoggedResult>()
            .onEach {
                if (it.isLogin) {
                    viewModel.refreshUserInfo()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * toolBar 설정
     */
    fun updateToolbar(title: String, optionText: String, isLogin: Boolean) {
        with(binding.toolbar) {
            // Title, option text and option visibility are set before setMyPageToolbar is applied.
            setToolbarTitle(title)
            setTextOptionBtn(optionText)
            setVisibleOptionButton(isLogin)
            setMyPageToolbar()
        }
    }

    /**
     * 마이페이지 탭 재선택 시 최상단으로 이동
     */
    private fun registerResultListener() {
        // The listener key is the my-page tab title. Bundles without a "Reselect" selectType,
        // including ones missing the key, are ignored.
        setFragmentResultListener(BottomNavigationEnum.MY_PAGE.title) { _, bundle ->
            if (bundle.getString("selectType") == "Reselect") {
                // The collapsing toolbar is expanded as well, so the top of the page is fully
                // visible after the scroll.
                binding.toolbar.setExpanded(true)
                binding.scrollView.smoothScrollTo(0, 0)
            }
        }
    }

    /**
     * objectName may be null and is passed on as is. The screen name and type "button" are fixed
     * for every click.
     */
    private fun sendClickEvent(section: String, objectName: String?) {
        analyticsManager.sendEvent(
            "click",
            AnalyticsParam(AnalyticsParamKey.SCREEN_NAME to SCREEN_NAME),
            AnalyticsParam(AnalyticsParamKey.OBJECT_SECTION to section),
            AnalyticsParam(AnalyticsParamKey.OBJECT_TYPE to "button"),
            AnalyticsParam(AnalyticsParamKey.OBJECT_NAME to objectName),
        )
    }

    /**
     * 메뉴 클릭 이벤트, 툴바 버튼, 배너 클릭 처리
     */
    fun observeEvents() {
        val events = viewModel.events
        // This convenience item opens without a login check, while serviceMenuClick below sends
        // the same fallback intent through requireLogin.
        events.convenienceClick.observe(viewLifecycleOwner) {
            sendClickEvent(MENU_SECTION, binding.menuConvenience.title)
            startActivity(userConvenienceNavigation.createFallbackIntent(requireContext()))
        }
        events.documentClick.observe(viewLifecycleOwner) {
            sendClickEvent(MENU_SECTION, binding.tvDocument.text.toString())
            // Only the settings load runs here; the navigation happens later, in the
            // settingLiveData observer further down, once the setting arrives.
            requireLogin({ documentVM.loadDocumentSetting() }, true)
        }
        events.penaltyClick.observe(viewLifecycleOwner) {
            sendClickEvent(MENU_SECTION, binding.tvPenalty.text.toString())
            requireLogin({ startActivity(penaltyNavigation.createIntent(requireContext())) })
        }
        events.growthClick.observe(viewLifecycleOwner) {
            sendClickEvent(MENU_SECTION, binding.tvGrowth.text.toString())
            requireLogin({ startActivity(growthNavigation.getKidsGrowthIntent(requireContext(), 0)) })
        }
        events.guideClick.observe(viewLifecycleOwner) {
            sendClickEvent(MENU_SECTION, binding.menuGuide.title)
            // A missing remote config or guide URL passes "" to openUrl.
            coreNavigation.openUrl(
                requireContext(),
                remoteUseCase.response?.ddocdocGuideURL ?: ""
            )
        }
        events.eventClick.observe(viewLifecycleOwner) {
            sendClickEvent(MENU_SECTION, binding.menuEvent.title)
            // Nothing opens when the event URL is absent. A missing endpoint still adds the slash:
            // base "E" with endpoint "p" gives "E/p", and a null endpoint gives "E/".
            remoteUseCase.response?.ddocdocEventURL?.let { eventUrl ->
                val payload = InternalWebPayload(
                    null,
                    eventUrl + "/" + remoteUseCase.response?.eventEndPoint.orEmpty()
                )
                startActivity(coreNavigation.createIntent(requireContext(), payload))
            }
        }
        events.certifiedMenuClick.observe(viewLifecycleOwner) {
            sendClickEvent(MENU_SECTION, binding.tvCertifiedMenu.text.toString())
            requireLogin({
                // The user is read with !!, so a null user throws inside the action. A user who is
                // not certified gets no screen.
                if (UserManager.user!!.isCertification) {
                    router.documentNavigator.openDocumentList(UserManager.userDi)
                }
            }, true)
        }
        events.serviceMenuClick.observe(viewLifecycleOwner) {
            sendClickEvent(MENU_SECTION, binding.tvServiceMenu.text.toString())
            requireLogin({ startActivity(userConvenienceNavigation.createFallbackIntent(requireContext())) })
        }
        events.profileClick.observe(viewLifecycleOwner) {
            analyticsManager.logEvent("mymenu_profile")
            loginLauncher.launch(userConvenienceNavigation.createLaunchIntent(requireContext()))
        }
        events.loginClick.observe(viewLifecycleOwner) {
            analyticsManager.logEvent("mymenu_login_and_join")
            Logger.debug("hello goLogin")
            navigateToLogin()
        }
        // Schedule and care clicks send no click analytics, unlike the other menu items.
        events.scheduleClick.observe(viewLifecycleOwner) {
            requireLogin({ startActivity(childScheduleCareNavigation.getVaccinationListIntent(null, null)) }, true)
        }
        events.careClick.observe(viewLifecycleOwner) {
            requireLogin({ startActivity(childScheduleCareNavigation.getInfantListIntent(null, null)) }, true)
        }
        events.familyClick.observe(viewLifecycleOwner) {
            sendClickEvent(MENU_SECTION, binding.menuFamily.title)
            // This item uses ActivityLauncher.launchWithLoginCheck rather than requireLogin. Both
            // branches of the flag check open the same family screen.
            ActivityLauncher.launchWithLoginCheck(requireContext(), {
                val familyManage = remoteUseCase.response?.featureFlagAndroid?.familyManage
                familyManage?.value.onCompareLaunchFeatures(
                    "10.29.2",
                    { Navigator.openFamilyInfo(hostContext) },
                    { Navigator.openFamilyInfo(hostContext) }
                )
            }, true)
        }
        events.insuranceClick.observe(viewLifecycleOwner) {
            sendClickEvent(MENU_SECTION, binding.tvInsurance.text.toString())
            requireLogin({
                // Opens the insurance tab container on the GUIDE tab position, titled from a
                // string resource.
                router.claimInsuranceNavigator.openTabContainer(
                    ClaimInsuranceTabType.GUIDE.position,
                    getString(StringResources.claimInsuranceTabTitle)
                )
            })
        }
        events.alarmBadgeVisible.observe(viewLifecycleOwner) {
            // The emitted value is unwrapped with !!, so a null emission throws.
            binding.toolbar.setVisibilityRightBadgeIcon(it!!)
        }
        events.membershipClick.observe(viewLifecycleOwner) {
            sendClickEvent(MENU_SECTION, binding.tvMembership.text.toString())
            requireLogin({
                val setting = Destination.MembershipSetting(
                    url = remoteUseCase.response?.membershipGuideURL ?: ""
                )
                // The membership guide URL falls back to "" and is passed as a Destination under
                // the "payload" key.
                router.membershipNavigator.openMembershipChecker(bundleOf("payload" to setting))
            })
        }
        // Follows documentVM.loadDocumentSetting. With no saved user info, or an empty userDi,
        // certification opens. A null entity.use opens the issuance guide. Otherwise the
        // documentPapers feature flag picks between the document tab and the papers screen.
        documentVM.liveDataProvider.settingLiveData.observe(viewLifecycleOwner) { entity ->
            val userDi = if (UserManager.isUserInfoSaved()) UserManager.userDi else null
            if (!userDi.isNullOrEmpty()) {
                if (entity.use == null) {
                    router.documentNavigator.openDocumentIssuanceGuide(getString(StringResources.document_issuance_setting_title))
                } else {
                    val documentPapers = remoteUseCase.response?.featureFlagAndroid?.documentPapers
                    documentPapers?.value.onCompareLaunchFeatures(
                        "10.29.2",
                        { router.documentNavigator.openDocumentTab() },
                        { startActivity(documentNavigation.documentPapersIntent()) }
                    )
                }
            } else {
                startActivity(userNavigation.createCertificationIntent(CertificationPayload.OTHERS))
            }
        }
        // ssnCleared values are forwarded to the activity-scoped MainViewModel, so other screens
        // that share it can react.
        observeInFragment(events.ssnCleared) {
            insuranceVM.updateHospitalCheckUpSSNCleared(it)
        }
        // The two option buttons only delegate to the view model's toolbar actions; any navigation
        // they cause comes back through the events observed above.
        binding.toolbar.setOnClickListenerOptionBtn { viewModel.toolbarActions.onOptionClick() }
        binding.toolbar.setOnClickListenerOptionButton2 { viewModel.toolbarActions.onOption2Click() }
        binding.toolbar.setOnClickListenerRight1Btn {
            sendClickEvent("header", "병원알림")
            requireLogin({ startActivity(hospitalNavigation.createPushListIntent(requireContext())) })
        }
        // Settings open without a login check, unlike the hospital alert list on the first right
        // button.
        binding.toolbar.setOnClickListenerRight2Btn {
            sendClickEvent("header", "푸시설정")
            Navigator.openSettings(hostContext)
        }
        binding.bannerView.setOnItemClickListener { _, position ->
            val banners = bannerVM.liveDataProvider.getLiveData().value
            // With no banner list loaded the click is ignored. A linkType outside the four cases
            // also does nothing, like "NONE". The pager position is mapped back to the banner's index.
            val banner = banners?.get(binding.bannerView.toRealPosition(position)) ?: return@setOnItemClickListener
            // "APP" links are parsed as a Uri and opened as a deep link with a message string,
            // "WEB" opens an in-app web view with the banner title, and "EXTERNAL_WEB" opens a
            // custom tab.
            when (banner.linkType) {
                "APP" -> Navigator.openDeepLink(
                    hostContext,
                    Uri.parse(banner.link),
                    getString(StringResources.deepLinkMessage)
                )
                "WEB" -> Navigator.openWebViewWithTitle(hostContext, banner.title, banner.link)
                "NONE" -> {}
                "EXTERNAL_WEB" -> Navigator.openCustomTab(hostContext, banner.link)
            }
        }
        // This listener is attached straight to the view and wrapped in DebouncedClickListener,
        // unlike the menu items that arrive as view model events. The favoriteHospital flag
        // chooses which navigator builds the favorites intent.
        binding.tvFavoriteHospital.setOnClickListener(DebouncedClickListener(500) {
            sendClickEvent(MENU_SECTION, binding.tvFavoriteHospital.text.toString())
            requireLogin({
                val favoriteHospital = remoteUseCase.response?.featureFlagAndroid?.favoriteHospital
                favoriteHospital?.value.onCompareLaunchFeatures(
                    "10.29.2",
                    { startActivity(favoriteHospitalNavigation.createFavoriteIntent()) },
                    { startActivity(hospitalNavigation.createFavoriteIntent(requireContext())) }
                )
            })
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is bound and pending bindings run before any observer is attached, so the
        // layout shows view model state on the first frame.
        with(binding) {
            /** 전반적인 설정 */
            setViewModel(this@MyPageFragment.viewModel)
            executePendingBindings()
        }
        // 로그인 상태 변화 -> 사용자 정보 갱신
        collectLoginState()
        // 배너 정보
        bannerVM.loadBanners()
        // toolbar 설정
        observeToolbarInfo()
        // 메뉴 클릭 이벤트 관찰
        observeEvents()
        // 배너 관찰
        observeBanners()
        // (선택된 탭이 마이페이지 일 경우) 재선택 클릭 시 최상단 이동 처리
        registerResultListener()
        // 사용자 정보 갱신
        viewModel.refreshUserInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // binding is assigned before super.onCreateView runs, and the view returned is the one the
        // base class gives back.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.FRAGMENT_MY_PAGE, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /** 마이페이지 화면 */
    override fun onResume() {
        super.onResume()

        // Each resume reports a screen view under SCREEN_NAME, so returning from another screen
        // counts again.
        analyticsManager.trackScreen(AnalyticsManager.AnalyticsEvent.screen(SCREEN_NAME))

        // The status bar style is applied on every resume, so it is restored after another screen
        // has changed it.
        requireActivity().setLightStatusBar()

        /**
         * 사용자 정보
         */
        viewModel.refreshUserInfo()
    }

    companion object {
        /**
         * Sent as the screen name in both screen tracking and click events.
         */
        private const val SCREEN_NAME = "마이페이지"
        /**
         * Section value for menu clicks; header buttons send "header" instead.
         */
        private const val MENU_SECTION = "마이페이지 메뉴영역"

        /**
         * Takes no arguments, so the fragment needs no bundle to start.
         */
        fun createInstance(): MyPageFragment {
            return MyPageFragment()
        }
    }

}
