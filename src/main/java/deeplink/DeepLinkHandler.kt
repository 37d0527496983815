/*
 * Routes incoming links to screens. handleLinkIntent reads an Intent, logs push analytics,
 * rewrites links that carry a fixed prefix literal into the app scheme, and calls handleDeepLink,
 * which splits the work by scheme. For app-scheme links, navigateToTab first applies an optional
 * tab reset; then the authority is mapped to a DeepLinkType and one branch opens tabs, activities
 * or web views. Links with http or https open an in-app web view. Screens come from the Navigator
 * instance and its static calls, from Hilt entry-point interfaces resolved once at construction,
 * and from ActivityLauncher gates that run a callback after login or certification. Paths that
 * open a screen end in finishScheme, which closes the host only when it is a SchemeActivity.
 */
package deeplink

import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import config.BuildFlags
import base.BaseActivity
import app.chat.ChatService
import app.navigation5.NavigationIntents
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.feature.community.navigation.CommunityWebType
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.PaperListType
import com.valdevio.dallalia.presentation.viewmodel.insurance.type.ClaimInsuranceTabType
import com.valdevio.dallalia.shared.model.membership.Destination
import com.valdevio.dallalia.shared.model.splash.onCompareLaunchFeatures
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import com.valdevio.dallalia.ui.view.setting.SettingFragment
import community.navigation.CommunityNavigation
import dagger.hilt.android.EntryPointAccessors
import app.click.findActivity
import app.map.navigation.FindRoadIntentFactory
import app.global.AppGlobals
import growth.KidsGrowthIntentFactory
import app.navigation4.HospitalNavigation
import app.web.navigation.InternalWebNavigator
import launcher.ActivityLauncher
import app.impl.UrlBuilder
import logging.Logger
import app.navigation2.Navigator
import navigation.MiscNavigation
import app.prescription.navigation.PrescriptionNavigator
import app.medicalrecord.MedicalRecordSource
import penalty.PenaltyNavigation
import app.maintab.ScreenType2
import shopping.ShoppingNavigation
import shoppingweb.ShopWebType
import app.shared.datetime.truncate

/**
 * Keeps one context for its whole life and starts every activity from it. The CH_CHAT branch also
 * needs that context to be a BaseActivity.
 */
class DeepLinkHandler(private val context: Context) {
    private val router = Navigator(context)
    /**
     * Resolved eagerly in the constructor from the activity that context.findActivity() returns,
     * so building the handler needs an activity-backed context. The navigators are looked up once
     * and reused for every link.
     */
    private val navigationComponent: NavigationComponent =
        EntryPointAccessors.fromActivity(context.findActivity(), NavigationComponent::class.java)
    /**
     * Looked up in the application-level component rather than the activity one.
     */
    private val chatComponent: ChatComponent =
        EntryPointAccessors.fromApplication(context.applicationContext, ChatComponent::class.java)

    /**
     * Property names do not always follow their types. reservationNavigator is the
     * KidsGrowthIntentFactory used for the growth lists, checkupNavigator serves the penalty list,
     * and insuranceNavigator supplies the community push settings intent. Go by the type when
     * adding a call.
     */
    interface NavigationComponent {
        val shopNavigator: ShoppingNavigation
        val drugStoreFinder: FindRoadIntentFactory
        val reservationNavigator: KidsGrowthIntentFactory
        val hospitalNavigator: MedicalRecordSource
        val communityNavigator: CommunityNavigation
        val checkupNavigator: PenaltyNavigation
        val insuranceNavigator: MiscNavigation
        val uriNavigator: UserNavigation
        val pushNavigator: HospitalNavigation
        val recordNavigator: PrescriptionNavigator
        val childNavigator: NavigationIntents
        val internalWebNavigator : InternalWebNavigator
    }

    interface ChatComponent {
        val chatManager: ChatService
    }

    // The test scheme is only accepted when the release flag is off
    fun isAllowedScheme(scheme: String): Boolean {
        // Matching is a plain, case-sensitive list membership test on the scheme exactly as the
        // Uri reports it.
        val allowedScheme = if (BuildFlags.IS_RELEASE) {
            listOf("dallalia")
        } else {
            listOf("sayuptest", "dallalia")
        }
        return scheme in allowedScheme
    }

    /**
     * Only lower-case http and https match. Any other scheme, including an empty one from a
     * relative Uri, falls to the do-nothing branch of handleDeepLink.
     */
    fun isHttpScheme(scheme: String): Boolean {
        return scheme == "http" || scheme == "https"
    }

    /**
     * Returns the first entry whose host equals type. No match, including an empty authority,
     * yields HOME, so an unknown host under an allowed scheme still opens the main screen on its
     * home tab.
     */
    fun findDeepLinkType(type: String): DeepLinkType {
        return DeepLinkType.entries.find { it.host == type } ?: DeepLinkType.HOME
    }

    fun navigateToTab(uri: Uri, type: String) {
        // toBooleanStrictOrNull accepts only the exact strings true and false. allClear=TRUE or
        // allClear=1 therefore counts as false, and no tab reset happens.
        val allClear = uri.getQueryParameter("allClear")?.toBooleanStrictOrNull() ?: false
        if (allClear) {
            // Reopens the main screen before picking a tab, so every allClear link lands on a
            // fresh main stack. handleDeepLink then still runs its own branch, which may open main
            // and a tab a second time.
            Navigator.openMain(context)
            when (findDeepLinkType(type)) {
                // Account, document, insurance, family, growth, notice, chat and drug store types
                // reset to the my-page tab before their own screen opens.
                DeepLinkType.MY_PAGE,
                DeepLinkType.CH_CHAT,
                DeepLinkType.DOCUMENT_SETTING_GUIDE,
                DeepLinkType.CHECKUP_DOCUMENT_LIST,
                DeepLinkType.MEDICAL_DOCUMENT_LIST,
                DeepLinkType.PAYMENT_LIST,
                DeepLinkType.CLAIM_INSURANCE_GUIDE,
                DeepLinkType.CLAIM_INSURANCE_LIST,
                DeepLinkType.CLAIM_INSURANCE_DETAIL,
                DeepLinkType.HOSPITAL_PUSH_LIST,
                DeepLinkType.FINISHED_RESERVATION,
                DeepLinkType.INFANT_LIST,
                DeepLinkType.VACCINATION_LIST,
                DeepLinkType.NOTI_SETTINGS,
                DeepLinkType.FAMILY,
                DeepLinkType.FAMILY_SHARE,
                DeepLinkType.FAMILY_SHARE_CREATE_CODE,
                DeepLinkType.FAMILY_SHARE_ENTER_CODE,
                DeepLinkType.PENALTY,
                DeepLinkType.NOTI_SETTINGS_COMMUNITY,
                DeepLinkType.GROWTH_LIST_HEIGHT,
                DeepLinkType.DDOCDOC_NOTICE_LIST,
                DeepLinkType.DDOCDOC_EVENT_LIST,
                DeepLinkType.DDOCDOC_VOTE_LIST,
                DeepLinkType.GROWTH_LIST_WEIGHT,
                DeepLinkType.FIND_DRUG_STORE,-> Navigator.openTabs(
                    context,
                    ScreenType2.MY_PAGE
                )

                // Community types reset to the community tab. COMMUNITY_LIST then opens that same
                // tab again, this time with the link in its bundle.
                DeepLinkType.COMMUNITY_LIST,
                DeepLinkType.COMMUNITY_DETAIL,
                DeepLinkType.COMMUNITY_WEB,
                DeepLinkType.COMMUNITY_PROFILE,
                DeepLinkType.COMMUNITY_PROFILE_DETAIL,
                DeepLinkType.COMMUNITY_SEARCH_RESULT,
                DeepLinkType.COMMUNITY_NOTIFICATION -> Navigator.openTabs(
                    context,
                    ScreenType2.COMMUNITY
                )

                // Shop types reset to the shopping tab. Every other type, including unknown hosts
                // mapped to HOME, resets to the home tab.
                DeepLinkType.SHOP_WEB,
                DeepLinkType.SHOP_HOME -> Navigator.openTabs(context, ScreenType2.SHOPPING)

                else -> Navigator.openTabs(context, ScreenType2.HOME)
            }
        }
    }

    /**
     * type becomes the web view title for http links, and deeplink is passed only to the claim
     * insurance guide; both may be null. A null uri returns at once without finishing a
     * SchemeActivity.
     */
    fun handleDeepLink(uri: Uri?, type: String?, deeplink: String?) {
        uri ?: return
        Logger.debug("deep link uri: $uri")
        val scheme = uri.scheme.orEmpty()
        // authority is used, not host, so any port or user info stays part of the string compared
        // with the DeepLinkType hosts.
        val host = uri.authority.orEmpty()
        val pathSegments = uri.pathSegments
        // Several branches read an id from this. For a path /abc/42 it is 42, and it is null when
        // the path is empty.
        val lastPathSegment = uri.lastPathSegment
        Logger.debug("deep link scheme: $scheme, authority: $host, pathSegments: $pathSegments, lastPathSegment: $lastPathSegment")
        when {
            isAllowedScheme(scheme) -> {
                // Runs before the type switch and acts only when allClear is true, so the screens
                // opened below stack on top of the reset tab.
                navigateToTab(uri, host)
                // Each branch either calls finishScheme itself or, for gated ones, leaves it to
                // the callback. Entries not listed fall to else and leave a SchemeActivity open.
                when (findDeepLinkType(host)) {
                    DeepLinkType.HOME,
                    DeepLinkType.MAIN,
                    -> {
                        Navigator.openMain(context)
                        Navigator.openTabs(
                            context,
                            ScreenType2.HOME
                        )
                        finishScheme()
                    }

                    DeepLinkType.MY_PAGE,
                    -> {
                        Navigator.openMain(context)
                        Navigator.openTabs(
                            context,
                            ScreenType2.MY_PAGE
                        )
                        finishScheme()
                    }

                    DeepLinkType.SHOP_HOME,
                    -> {
                        Navigator.openMain(context)
                        Navigator.openTabs(
                            context,
                            ScreenType2.SHOPPING
                        )
                        finishScheme()
                    }

                    // The map search gets the whole uri, so it can read its own parameters from
                    // it.
                    DeepLinkType.FIND_HOSPITAL -> {
                        router.hospitalNavigator.openSearchHospitalMap(uri = uri)
                        finishScheme()
                    }

                    DeepLinkType.RESERVATION,
                    DeepLinkType.RECEIPT,
                    DeepLinkType.RECEPTION, -> {
                        // Main and home are opened before the record detail so the detail sits on
                        // top of them. With no path segment, only the home tab is shown.
                        Navigator.openMain(context)
                        Navigator.openTabs(
                            context,
                            ScreenType2.HOME
                        )
                        lastPathSegment?.let {
                            context.startActivity(
                                navigationComponent.hospitalNavigator.createRecordDetailIntent(
                                    context,
                                    it
                                )
                            )
                        }
                        finishScheme()
                    }

                    DeepLinkType.MEDICAL_QUESTIONNAIRE -> {
                        // The three id parameters stay nullable, while the unit, reception and
                        // hospital values default to empty strings. goReceipt defaults to true
                        // when missing, and getBooleanQueryParameter reads false only for false or
                        // 0, ignoring case.
                        router.fragmentLauncher.openQuestionnaire(
                            uri.getQueryParameter("questionnaireId"),
                            uri.getQueryParameter("questionnaireAnswerId"),
                            uri.getQueryParameter("familyMemberId"),
                            uri.getQueryParameter("unitKey").orEmpty(),
                            uri.getQueryParameter("receptionId").orEmpty(),
                            uri.getQueryParameter("hospitalId").orEmpty(),
                            uri.getQueryParameter("hospitalTitle").orEmpty(),
                            uri.getBooleanQueryParameter("goReceipt", true)
                        )
                        finishScheme()
                    }

                    DeepLinkType.RECEPTION_REVIEW -> {
                        val receptionID = uri.getQueryParameter("receptionID")
                        val hospitalName = uri.getQueryParameter("hospitalName")
                        // Both parameters must be present and non-empty. Otherwise nothing opens,
                        // and because finishScheme is called only from openReceptionReview, a
                        // SchemeActivity stays open.
                        if (!receptionID.isNullOrEmpty() && !hospitalName.isNullOrEmpty()) {
                            // The review screen and finishScheme both run inside the callback, so
                            // both wait on the login gate. The same holds for the other gated
                            // branches below.
                            ActivityLauncher.launchWithLogin(context, {
                                openReceptionReview(
                                    receptionID,
                                    hospitalName
                                )
                            })
                        }
                    }

                    DeepLinkType.HOSPITAL_DETAIL -> {
                        // A missing segment skips the detail screen but still finishes the scheme
                        // host.
                        lastPathSegment?.let {
                            router.hospitalNavigator.openHospitalDetail(it)
                        }
                        finishScheme()
                    }

                    DeepLinkType.SEARCH -> {
                        // Unlike SEARCH_RESULT, no uri is passed here, so query parameters on a
                        // plain search link are not handed on.
                        router.hospitalNavigator.openDeepLink()
                        finishScheme()
                    }

                    DeepLinkType.SEARCH_RESULT -> {
                        router.hospitalNavigator.openDeepLink(uri = uri)
                        finishScheme()
                    }

                    DeepLinkType.DRUG_STORE_DETAIL -> {
                        // The last path segment is taken as the pharmacy id, e.g. 17 from a path
                        // /store/17. A missing segment opens nothing.
                        lastPathSegment?.let { pharmacyId ->
                            router.activityStarter.openById(pharmacyId)
                        }
                        finishScheme()
                    }

                    DeepLinkType.WEB -> {
                        val linkType = uri.getQueryParameter("linkType").orEmpty()
                        val queryString = uri.getQueryParameter("queryString").orEmpty()
                        val title = uri.getQueryParameter("title")
                        // WEB opens the in-app web view with the optional title, and EXTERNAL_WEB
                        // opens a custom tab. Any other or missing linkType opens nothing yet
                        // still finishes the host. queryString holds the target address and is
                        // empty when absent.
                        when (linkType) {
                            "WEB" -> Navigator.openWebViewWithTitle(context, title, queryString)
                            "EXTERNAL_WEB" -> Navigator.openCustomTab(context, queryString)
                        }
                        finishScheme()
                    }

                    DeepLinkType.WAITING -> {
                        // A missing uuid is passed on as an empty string rather than skipping the
                        // screen.
                        val queryUuid = uri.getQueryParameter("uuid").orEmpty()
                        router.openNoticeWaiting(queryUuid)
                        finishScheme()
                    }

                    DeepLinkType.CH_CHAT -> {
                        // Precondition: the handler's context must be a BaseActivity for this
                        // branch; the cast throws ClassCastException otherwise.
                        val activity = context as BaseActivity
                        chatComponent.chatManager.apply {
                            // The page is set before boot runs on the same service. Without a
                            // pageName parameter, a fixed Korean default is used.
                            setPage(uri.getQueryParameter("pageName") ?: "고객센터")
                        }
                            .run { boot(activity) }
                        finishScheme()
                    }

                    DeepLinkType.DOCUMENT_SETTING_GUIDE -> {
                        // Two gates apply in a row: login here, then certification inside
                        // openDocumentGuide, before the guide opens.
                        ActivityLauncher.launchWithLogin(context, { openDocumentGuide() })
                    }

                    DeepLinkType.PAYMENT_LIST -> {
                        // launchWithLoginCheck with true is shared by the payment list and both
                        // document lists. The document lists add a certification gate in their
                        // callbacks, while openPaymentList checks isCertification itself.
                        ActivityLauncher.launchWithLoginCheck(context, { openPaymentList() }, true)
                    }

                    DeepLinkType.CHECKUP_DOCUMENT_LIST -> {
                        ActivityLauncher.launchWithLoginCheck(context, { openCheckupDocumentList() }, true)
                    }

                    DeepLinkType.MEDICAL_DOCUMENT_LIST -> {
                        ActivityLauncher.launchWithLoginCheck(context, { openMedicalDocumentList() }, true)
                    }

                    DeepLinkType.CLAIM_INSURANCE_DETAIL -> {
                        // The claim id is the last path segment and may be null, in which case
                        // only finishScheme runs.
                        ActivityLauncher.launchWithLogin(context, { openClaimInsuranceDetail(lastPathSegment) })
                    }

                    DeepLinkType.CLAIM_INSURANCE_GUIDE -> {
                        // The raw deeplink argument, which handleLinkIntent fills from the
                        // screenEntrance extra, is forwarded as the guide's content.
                        ActivityLauncher.launchWithLogin(context, { openClaimInsuranceGuide(deeplink) })
                    }

                    DeepLinkType.CLAIM_INSURANCE_LIST -> {
                        ActivityLauncher.launchWithLogin(context, { openClaimInsuranceList() })
                    }

                    DeepLinkType.HOSPITAL_PUSH_LIST -> {
                        ActivityLauncher.launchWithLogin(context, { openHospitalPushList() })
                    }

                    DeepLinkType.VACCINATION_LIST -> {
                        ActivityLauncher.launchWithLogin(context, { openVaccinationList(uri) })
                    }

                    DeepLinkType.INFANT_LIST -> {
                        ActivityLauncher.launchWithLogin(context, { openInfantList(uri) })
                    }

                    DeepLinkType.FINISHED_RESERVATION -> {
                        // Only the medical record screen waits on login. The record detail below
                        // starts right after launchWithLogin returns and is skipped when there is
                        // no path segment.
                        ActivityLauncher.launchWithLogin(context, { refreshFinishedReservation() })
                        lastPathSegment?.let {
                            context.startActivity(navigationComponent.hospitalNavigator.createRecordDetailIntent(context, it))
                        }
                        finishScheme()
                    }

                    DeepLinkType.NOTI_SETTINGS -> {
                        // Opens settings directly, with no login gate, unlike
                        // NOTI_SETTINGS_COMMUNITY.
                        Navigator.openSettings(context)
                        finishScheme()
                    }

                    DeepLinkType.NOTI_SETTINGS_COMMUNITY -> {
                        ActivityLauncher.launchWithLogin(context, { openNotificationSettings(uri) })
                    }

                    // All four family types share one path. The full uri is passed on, so the
                    // target screen reads which variant was asked for.
                    DeepLinkType.FAMILY,
                    DeepLinkType.FAMILY_SHARE,
                    DeepLinkType.FAMILY_SHARE_CREATE_CODE,
                    DeepLinkType.FAMILY_SHARE_ENTER_CODE,-> {
                        ActivityLauncher.launchWithLogin(context, { openFamilyManage(uri) })
                    }

                    DeepLinkType.PENALTY -> {
                        // The handler's own context is passed explicitly as openPenaltyList's
                        // parameter.
                        ActivityLauncher.launchWithLogin(context, { openPenaltyList(context) })
                    }

                    // The whole uri is handed to the community tab under the key deeplink, so the
                    // tab can read the link after the switch.
                    DeepLinkType.COMMUNITY_LIST -> {
                        Navigator.openMain(context)
                        Navigator.openTabs(
                            context,
                            ScreenType2.COMMUNITY,
                            bundle = bundleOf("deeplink" to uri)
                        )
                        finishScheme()
                    }

                    DeepLinkType.GROWTH_LIST_HEIGHT -> {
                        ActivityLauncher.launchWithLogin(context, { openGrowthHeightList() })
                    }

                    DeepLinkType.GROWTH_LIST_WEIGHT -> {
                        ActivityLauncher.launchWithLogin(context, { openGrowthWeightList() })
                    }

                    DeepLinkType.COMMUNITY_DETAIL -> {
                        ActivityLauncher.launchWithLogin(context, { openCommunityDetail(lastPathSegment, uri) })
                    }

                    DeepLinkType.COMMUNITY_WEB -> {
                        // A missing url parameter becomes an empty string, and the web screen is
                        // still started with no title or type.
                        val url = uri.getQueryParameter("url").orEmpty()
                        context.startActivity(
                            navigationComponent.communityNavigator.webIntent(
                                context,
                                url = url,
                                title = null,
                                type = null
                            )
                        )
                        finishScheme()
                    }

                    DeepLinkType.COMMUNITY_PROFILE -> {
                        ActivityLauncher.launchWithLogin(context, { openCommunityProfile() })
                    }

                    DeepLinkType.COMMUNITY_PROFILE_DETAIL -> {
                        ActivityLauncher.launchWithLogin(context, { openCommunityProfileDetail(lastPathSegment) })
                    }

                    DeepLinkType.COMMUNITY_SEARCH_RESULT -> {
                        // Without queryString nothing opens, but the host still finishes. The
                        // title is the query cut by truncate(8), set in single curly quotes and
                        // followed by a fixed Korean suffix.
                        uri.getQueryParameter("queryString")?.let { query ->
                            val searchBaseUrl = UrlBuilder.buildSearchUrl(query)
                            context.startActivity(
                                navigationComponent.communityNavigator.webIntent(
                                    context,
                                    url = searchBaseUrl,
                                    title = "\u2018${query.truncate(8)}\u2019 검색 결과",
                                    type = CommunityWebType.SearchResult
                                )
                            )
                        }
                        finishScheme()
                    }

                    DeepLinkType.COMMUNITY_NOTIFICATION -> {
                        ActivityLauncher.launchWithLogin(context, { openCommunityNotification() })
                    }

                    DeepLinkType.SHOP_WEB -> {
                        // A missing url becomes an empty string and is opened as a NORMAL shop web
                        // page.
                        val url = uri.getQueryParameter("url").orEmpty()
                        context.startActivity(navigationComponent.shopNavigator.createIntent(url, ShopWebType.NORMAL))
                        finishScheme()
                    }

                    DeepLinkType.FIND_DRUG_STORE -> {
                        context.startActivity(
                            navigationComponent.drugStoreFinder.createDefaultFindRoadIntent(
                                context
                            )
                        )
                        finishScheme()
                    }

                    DeepLinkType.DDOCDOC_NOTICE_LIST -> {
                        // Remote config may be absent; then no screen opens, but finishScheme
                        // still runs. The link's own query parameters are merged into the
                        // configured notice address.
                        AppGlobals.remotePref?.ddocdocNoticeURL?.let { url ->
                            context.startActivity(
                                navigationComponent.internalWebNavigator.createIntent(
                                    context,
                                    InternalWebPayload(title = null, url = UrlBuilder.mergeQueryParameters(uri = uri, url = url))
                                )
                            )
                        }
                        finishScheme()
                    }

                    DeepLinkType.DDOCDOC_EVENT_LIST -> {
                        // The event list appends /app-event to the configured event base address
                        // before merging in the link's query parameters.
                        AppGlobals.remotePref?.ddocdocEventURL?.let { url ->
                            context.startActivity(
                                navigationComponent.internalWebNavigator.createIntent(
                                    context,
                                    InternalWebPayload(title = null, url = UrlBuilder.mergeQueryParameters(uri = uri, url = "$url/app-event"))
                                )
                            )
                        }
                        finishScheme()
                    }

                    DeepLinkType.DDOCDOC_VOTE_LIST -> {
                        // The vote list shares the event base address and differs from
                        // DDOCDOC_EVENT_LIST only in the /app-vote suffix.
                        AppGlobals.remotePref?.ddocdocEventURL?.let { url ->
                            context.startActivity(
                                navigationComponent.internalWebNavigator.createIntent(
                                    context,
                                    InternalWebPayload(title = null, url = UrlBuilder.mergeQueryParameters(uri = uri, url = "$url/app-vote"))
                                )
                            )
                        }
                        finishScheme()
                    }

                    DeepLinkType.MEMBERSHIP_INFORMATION -> {
                        ActivityLauncher.launchWithLogin(context, { openMembershipInformation() })
                    }

                    DeepLinkType.MEMBERSHIP_SETTING -> {
                        ActivityLauncher.launchWithLogin(context, { openMembershipSetting() })
                    }

                    DeepLinkType.MEMBERSHIP_PRE_COMMUNICATION -> {
                        ActivityLauncher.launchWithLogin(context, { openMembershipPreCommunication() })
                    }

                    // This and the next two types open the medical list tab and pick a child tab:
                    // pharmacy here, then hospital, then medicine management.
                    DeepLinkType.SCRAP_PHARMACY -> {
                        Navigator.openMain(context)
                        Navigator.openTabs(
                            context,
                            ScreenType2.MEDICAL_LIST,
                            childTabs = ScreenType2.MedicalTab.PHARMACY
                        )
                        finishScheme()
                    }

                    DeepLinkType.MY_HOSPITAL_HISTORY -> {
                        Navigator.openMain(context)
                        Navigator.openTabs(
                            context,
                            ScreenType2.MEDICAL_LIST,
                            childTabs = ScreenType2.MedicalTab.HOSPITAL
                        )
                        finishScheme()
                    }

                    DeepLinkType.PRESCRIPTION_LIST -> {
                        Navigator.openMain(context)
                        // patientName is put into the bundle even when null, so the tab sees a
                        // present key with a null value.
                        Navigator.openTabs(
                            context,
                            ScreenType2.MEDICAL_LIST,
                            childTabs = ScreenType2.MedicalTab.MEDICINE_MANAGEMENT,
                            bundle = bundleOf("patientName" to uri.getQueryParameter("patientName"))
                        )
                        finishScheme()
                    }

                    DeepLinkType.PRESCRIPTION_QR_REGISTRATION -> {
                        // Opens the prescription list intent directly, without resetting to a main
                        // tab first.
                        val intent = navigationComponent.recordNavigator.createPrescriptionListIntent(context)
                        context.startActivity(intent)
                        finishScheme()
                    }

                    DeepLinkType.REQUIRED_SERIAL_NUMBER -> {
                        context.startActivity(navigationComponent.uriNavigator.createInputSerialNumberIntent())
                        finishScheme()
                    }

                    else -> Unit
                }
            }

            // Web links reuse the type argument as the page title. A scheme that is neither
            // allowed nor web falls through without finishing the host.
            isHttpScheme(scheme) -> {
                Navigator.openWebViewWithTitle(context, type, uri.toString())
                finishScheme()
            }

            else -> Unit
        }
    }

    fun finishScheme() {
        // A no-op for any other host, so the same handler can run from screens that must stay
        // open.
        if (context is SchemeActivity) context.finish()
    }

    /**
     * Does not call finishScheme; the FINISHED_RESERVATION branch finishes on its own.
     */
    private fun refreshFinishedReservation() {
        router.fragmentLauncher.openMedicalRecord()
    }
    private fun openDocumentGuide() {
        ActivityLauncher.launchWithCertification(
            context,
            { openDocumentGuideDetail() })
    }

    private fun openDocumentGuideDetail() {
        // The guide is opened with the fixed source value PUSH, then the host is finished.
        router.documentNavigator.openDocumentIssuanceGuide("PUSH")
        finishScheme()
    }

    private fun openPaymentList() {
        val user = UserManager.user
        // Uncertified users get no screen, yet the scheme host still closes.
        if (user!!.isCertification) {
            router.paymentNavigator.openTossPaymentMethods()
        }
        finishScheme()
    }

    private fun openHospitalPushList() {
        context.startActivity(navigationComponent.pushNavigator.createPushListIntent(context))
        finishScheme()
    }

    private fun openClaimInsuranceDetail(id: String?) {
        // With a null id only finishScheme runs; the success screen always gets hasBasicInsurance
        // = true.
        id?.let {
            router.claimInsuranceNavigator.openInsuranceSuccess(it, hasBasicInsurance = true)
        }
        finishScheme()
    }

    private fun openClaimInsuranceGuide(content: String?) {
        // Opens the claim tab container at the GUIDE tab position; content may be null.
        router.claimInsuranceNavigator.openTabContainer(ClaimInsuranceTabType.GUIDE.position, content)
        finishScheme()
    }

    private fun openClaimInsuranceList() {
        // Same container, at the LIST tab position and without content.
        router.claimInsuranceNavigator.openTabContainer(ClaimInsuranceTabType.LIST.position)
        finishScheme()
    }

    private fun openCommunityNotification() {
        context.startActivity(navigationComponent.communityNavigator.notificationIntent(context))
        finishScheme()
    }

    private fun openCommunityProfile() {
        context.startActivity(navigationComponent.communityNavigator.profileModifyIntent(context))
        finishScheme()
    }

    private fun openCommunityProfileDetail(feedId: String?) {

        // webType is read only inside the let below, where feedId is non-null, so the intent
        // always carries ProfileDetail. The Normal case never reaches a screen.
        val webType = when {
            feedId != null -> CommunityWebType.ProfileDetail
            else -> CommunityWebType.Normal
        }

        feedId?.let {
            val profileUrl = UrlBuilder.buildProfileUrl(it)

            context.startActivity(
                navigationComponent.communityNavigator.webIntent(
                    context,
                    url = profileUrl,
                    title = "프로필",
                    type = webType
                )
            )
        }

        finishScheme()
    }

    private fun openCommunityDetail(feedId: String?, uri: Uri) {
        // As in the profile detail path, webType is used only when feedId is non-null, so the
        // started screen is always FeedDetail.
        val webType = when {
            feedId != null -> CommunityWebType.FeedDetail
            else -> CommunityWebType.Normal
        }

        feedId?.let {
            val feedUrl = UrlBuilder.buildFeedUrl(it)
            // Query parameters of the incoming link are combined into the feed address through
            // mergeQueryParameters.
            val mergedUrl = UrlBuilder.mergeQueryParameters(uri, feedUrl)
            context.startActivity(
                navigationComponent.communityNavigator.webIntent(
                    context,
                    url = mergedUrl,
                    title = "게시글 상세",
                    type = webType
                )
            )
        }

        finishScheme()
    }

    /**
     * context.run only changes the receiver. Nothing opens unless a user exists with nameCheck
     * set, but finishScheme runs either way. The possibly null remote flag value is compared with
     * the fixed version string, and onCompareLaunchFeatures picks the web or the native family
     * screen.
     */
    private fun openFamilyManage(uri: Uri) = context.run {
        UserManager.user?.takeIf { it.nameCheck }?.run {
            val familyManageVersion =
                AppGlobals.remotePref?.featureFlagAndroid?.familyManage
            familyManageVersion?.value.onCompareLaunchFeatures(
                "10.29.2",
                onLegacy = { openFamilyWeb(uri) },
                onFeature = { openFamilyApp(uri) }
            )
        }
        finishScheme()
    }

    private fun openFamilyApp(uri: Uri) {
        // Native family path: the uri is handed on whole so the screen can read its own
        // parameters.
        Navigator.openFamilyInfo(context, uri)
    }

    private fun openFamilyWeb(uri: Uri) {
        // Web family path: the intent is built from the same uri.
        context.startActivity(navigationComponent.uriNavigator.createFamilyRelationIntent(uri))
    }

    private fun openMembershipInformation() {
        // Opens tabs with the Navigator defaults before stacking the membership checker. A missing
        // guide address becomes an empty url.
        Navigator.openTabs(context)
        
        router.membershipNavigator.openMembershipChecker(
            bundleOf(
                "payload" to Destination.MembershipDeepLink(
                    url = AppGlobals.remotePref?.membershipGuideURL ?: ""
                )
            )
        )
        finishScheme()
    }

    private fun openNotificationSettings(uri: Uri) {
        val allClear = uri.getQueryParameter("allClear")?.toBooleanStrictOrNull()
        val isAgree = uri.getQueryParameter("isAgree")?.toBooleanStrictOrNull()

        // With allClear=true, the settings screen is placed beneath the community push settings in
        // one startActivities call, so back returns to settings. isAgree stays null unless it is
        // exactly true or false.
        if (allClear == true) {
            context.startActivities(
                arrayOf(
                    Intent(context, NavigationActivity::class.java).apply {
                        putExtra(
                            "FRAGMENT_CLASS",
                            SettingFragment::class.java
                        )
                        // The typed null selects the Bundle overload of putExtra, storing an
                        // explicit null bundle.
                        putExtra("FRAGMENT_BUNDLE", null as? Bundle)
                    },
                    navigationComponent.insuranceNavigator.communityPushSettingIntent(context, isAgree)
                )
            )
            finishScheme()
        } else {
            context.startActivity(navigationComponent.insuranceNavigator.communityPushSettingIntent(context, isAgree))
            finishScheme()
        }
    }

    private fun openMembershipSetting() {
        // Unlike the other two membership paths, this one names the my-page tab explicitly.
        Navigator.openTabs(
            context,
            ScreenType2.MY_PAGE
        )
        router.membershipNavigator.openMembershipChecker(
            bundleOf(
                "payload" to Destination.MembershipSetting()
            )
        )
        finishScheme()
    }

    private fun openMembershipPreCommunication() {
        // Same shape as openMembershipInformation, but it uses the pre-guide address, empty when
        // remote config lacks it.
        Navigator.openTabs(context)
        
        router.membershipNavigator.openMembershipChecker(
            bundleOf(
                "payload" to Destination.MembershipDeepLink(
                    url = AppGlobals.remotePref?.membershipPreGuideURL ?: ""
                )
            )
        )
        finishScheme()
    }

    /**
     * The parameter shadows the field, but the only caller passes the same context.
     */
    private fun openPenaltyList(context: Context) {
        context.startActivity(navigationComponent.checkupNavigator.createIntent(context))
        finishScheme()
    }

    private fun openInfantList(uri: Uri) {
        val childName = uri.getQueryParameter("childName")
        // The first argument is always null here; childName is passed as is and is null when
        // absent.
        context.startActivity(navigationComponent.childNavigator.getInfantListIntent(null, childName))
        finishScheme()
    }

    private fun openVaccinationList(uri: Uri) {
        val childName = uri.getQueryParameter("childName")
        // Mirrors openInfantList: null first argument, childName passed as is.
        context.startActivity(navigationComponent.childNavigator.getVaccinationListIntent(null, childName))
        finishScheme()
    }

    private fun openReceptionReview(receptionID: String, hospitalName: String) {
        context.startActivity(navigationComponent.hospitalNavigator.createSelteTiaIntent(context, receptionID, hospitalName))
        finishScheme()
    }

    private fun openGrowthHeightList() {
        // Index 0 is passed for the height list; openGrowthWeightList passes 1.
        context.startActivity(navigationComponent.reservationNavigator.getKidsGrowthIntent(context, 0))
        finishScheme()
    }

    private fun openGrowthWeightList() {
        context.startActivity(navigationComponent.reservationNavigator.getKidsGrowthIntent(context, 1))
        finishScheme()
    }

    private fun openCheckupDocumentList() {
        // Certification is required before the checkup tab opens. finishScheme runs only inside
        // that callback.
        ActivityLauncher.launchWithCertification(
            context,
            { openCheckupDocument() }
        )
    }

    private fun openCheckupDocument() {
        router.documentNavigator.openDocumentTab(PaperListType.CHECK_UP_DOCUMENT.position)
        finishScheme()
    }

    private fun openMedicalDocumentList() {
        // Same certification gate as the checkup list, but it ends on the medical document tab.
        ActivityLauncher.launchWithCertification(context, { openMedicalDocumentPaper() })
    }

    private fun openMedicalDocumentPaper() {
        router.documentNavigator.openDocumentTab(PaperListType.MEDICAL_DOCUMENT.position)
        finishScheme()
    }

    // Rewrites a Kakao link into the app's own "dallalia" scheme
    fun buildKakaoIntent(dataString: String) = Intent().apply {
        // Every occurrence is replaced, in order. A link
        // <prefix>://kakaolink?android_execution_params=home first becomes <app
        // scheme>://kakaolink?android_execution_params=home, then <app
        // scheme>://android_execution_params=home, then <app scheme>://home, so home ends up as
        // the authority.
        data = dataString.replace("kakaoYOUR_KAKAO_NATIVE_APP_KEY", "dallalia")
            .replace("kakaolink?", "")
            .replace("android_execution_params=", "").toUri()
    }

    fun handleLinkIntent(intent: Intent?) {
        intent ?: return
        // A link extra overrides the intent's own data and mutates the passed Intent, so the
        // routing below sees that link.
        intent.getStringExtra("link")?.let { intent.data = it.toUri() }

        val title = intent.getStringExtra("title").orEmpty()
        val message = intent.getStringExtra("message").orEmpty()
        val userInterest = intent.getStringExtra("screenEntrance")

        // Push analytics is logged only when both title and message are non-empty.
        if (title.isNotEmpty() && message.isNotEmpty()) {
            Analytics.logPush(title, message)
        }

        intent.dataString.orEmpty().run {
            when {
                // Links carrying the prefix literal are rewritten by buildKakaoIntent before
                // routing. The title goes through as type and screenEntrance as deeplink.
                contains("kakaoYOUR_KAKAO_NATIVE_APP_KEY") -> {
                    handleDeepLink(
                        buildKakaoIntent(intent.dataString.orEmpty()).data,
                        title,
                        userInterest
                    )
                }

                else -> {
                    // With no link extra and null data, handleDeepLink returns at once.
                    handleDeepLink(intent.data, title, userInterest)
                }
            }
        }
    }
}
