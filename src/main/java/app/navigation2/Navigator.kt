/*
 * Gathers the app's screen transitions in one place. Each one builds an Intent and either starts
 * it directly or hands it to launchForResult with a request code from the companion object, so the
 * caller's result handling must check for that same code. Instance methods use the Context this
 * Navigator was built with, and the survey check needs that Context to be a BaseActivity.
 * Companion functions take their Context on each call. Feature areas are split into sub-navigators
 * that are created on first access and all share the same Context.
 */
package app.navigation2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import base.BaseActivity
import com.valdevio.dallalia.R
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.domain.entity.user.PasswordChangeType
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.enumeration.QuestionnaireSurveyType
import com.valdevio.dallalia.presentation.enumeration.WebType
import com.valdevio.dallalia.presentation.enumeration.WebURL
import com.valdevio.dallalia.presentation.model.InfantInfo
import com.valdevio.dallalia.ui.view.login.view.EmailLoginFragment
import com.valdevio.dallalia.ui.view.login.view.LoginFragment
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import com.valdevio.dallalia.ui.view.setting.SettingFragment
import com.valdevio.dallalia.ui.view.user.family.FamilyInfoListFragment
import com.valdevio.dallalia.ui.view.user.password.change.PasswordChangeFragment
import com.valdevio.dallalia.ui.view.webview.NoticeWaitingWebActivity
import com.valdevio.dallalia.ui.view.webview.WebViewActivity
import store.OneStoreInfo as StoreConstants
import app.global.AppGlobals
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import launcher.launchForResult
import logging.Logger
import app.maintab.ScreenType2 as ScreenType
import app.impl.UrlBuilder
import app.click.findActivity

class Navigator(private val context: Context) {

    /**
     * Each sub-navigator is built by lazy only on first use, and each one gets the same context
     * this Navigator was made with.
     */
    private val lazyHospitalNavigator = lazy { HospitalNavigator(context) }
    val hospitalNavigator: HospitalNavigator by lazyHospitalNavigator

    private val lazyMutateHandler = lazy { MutateHandler(context) }
    val mutateHandler: MutateHandler by lazyMutateHandler

    private val lazyFragmentLauncher = lazy { FragmentLauncher(context) }
    val fragmentLauncher: FragmentLauncher by lazyFragmentLauncher

    private val lazyConfigAccessor = lazy { ConfigAccessor(context) }

    val activityStarter: ActivityStarter by lazy { ActivityStarter(context) }

    private val lazyFamilyMemberNavigator = lazy { FamilyMemberNavigator(context) }
    val familyMemberNavigator: FamilyMemberNavigator by lazyFamilyMemberNavigator

    val paymentNavigator: PaymentNavigator by lazy {
        PaymentNavigator(context)
    }

    private val lazyDocumentNavigator = lazy { DocumentNavigator(context) }
    val documentNavigator: DocumentNavigator by lazyDocumentNavigator

    private val lazyClaimInsuranceNavigator = lazy { ClaimInsuranceNavigator(context) }
    val claimInsuranceNavigator: ClaimInsuranceNavigator by lazyClaimInsuranceNavigator

    private val lazySolriViaNavigator = lazy { SolriViaNavigator(context) }
    val solriViaNavigator: SolriViaNavigator by lazySolriViaNavigator

    private val lazyMembershipNavigator = lazy { MembershipNavigator(context) }
    val membershipNavigator: MembershipNavigator by lazyMembershipNavigator

    fun dial(tel: String) {
        // Adds the scheme only when it is missing, so "123" becomes "tel:123" and "tel:123" passes
        // through unchanged.
        val telNum = tel.let{
            if (it.startsWith("tel:")) {
                it
            } else {
                "tel:$it"
            }
        }

        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so
        // no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL, telNum.toUri())
        context.startActivity(intent)
    }

    /**
     * 사전 문진 열기
     */
    private fun openPreQuestionnaire(questionnaireSurveyType: QuestionnaireSurveyType) {
        context.startActivity(
            Intent(context, WebViewActivity::class.java).apply {
                // The survey type's own url is passed as is, without the UrlBuilder common
                // parameters that openWebView adds.
                putExtra("url", questionnaireSurveyType.url)
                putExtra("type", WebType.PRE_QUESTIONNAIRE)
            }
        )
    }

    fun openNoticeWaiting(uuid: String) {
        context.startActivity(
            Intent(context, NoticeWaitingWebActivity::class.java)
                .putExtra("uuid", uuid)
        )
    }

    /**
     * 사전문진 survey 리스트에 액션이 있는지 확인하고 없으면 이동 X
     */
    fun openSurveyList(type: QuestionnaireSurveyType, setUserProfileError: (() -> Unit)?) {
        // The callback is stored in AppGlobals before the request. It is cleared on the inactive
        // and error paths, but stays set when the questionnaire opens.
        AppGlobals.userProfile = setUserProfileError
        (context as BaseActivity).showProgress()

        // The cast above requires context to be a BaseActivity, otherwise it throws
        // ClassCastException. After that cast context is smart-cast, so addDisposable and
        // hideProgress need no further cast. The list is fetched on the io scheduler and handled
        // on the main thread, and doAfterTerminate hides the progress after either success or
        // error.
        context.addDisposable(
            Retro.instance.ddocdocCdnService
                .getQuestionnairSurveyList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doAfterTerminate {
                    (context).hideProgress()
                }
                .subscribe({
                    // Takes the first item whose type equals the requested type's title. With no
                    // match, survey is null and the else branch runs, just as for an inactive
                    // match.
                    val survey = it.items.firstOrNull { questionnaireSurvey ->
                        questionnaireSurvey.type == type.title
                    }

                    if (survey != null && survey.active) {
                        openPreQuestionnaire(type)
                    } else {
                        // The callback runs before the global is cleared, so
                        // AppGlobals.userProfile is still set while it runs.
                        setUserProfileError?.invoke()
                        AppGlobals.userProfile = null
                    }
                }, {
                    (context).showError(it)
                    setUserProfileError?.invoke()
                    AppGlobals.userProfile = null
                })
        )
    }

    /**
     * Unlike the companion's openDeepLink, this adds no screenEntrance extra, so SchemeActivity
     * gets only the URI as intent data.
     */
    fun startDeepLink(targetUrl: Uri) {
        Logger.log("go main deep link")

        val intent = Intent(context, SchemeActivity::class.java).apply {
            data = targetUrl
        }

        context.startActivity(intent)
    }

    /**
     * 앱을 설치한 스토어의 상세 화면 열기
     */
    @Suppress("DEPRECATION")
    fun openStore() {
        // API 30 and later read the installer from InstallSourceInfo. Older versions use the
        // deprecated getInstallerPackageName, which is what the suppression covers.
        val urlOfStore = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val storName = context.packageManager.getInstallSourceInfo(context.packageName)
                .installingPackageName
            if (storName == "com.android.vending") {
                "market://details?id=" + context.packageName
            } else if (StoreConstants.ONE_STORE_DOWNLOAD.contains(storName)) {
                "onestore://common/product/ONESTORE_PRODUCT_ID"
            } else {
                "market://details?id=" + context.packageName
            }
        } else {
            val storName = context.packageManager.getInstallerPackageName(context.packageName)
            if (storName == "com.android.vending") {
                "market://details?id=" + context.packageName
            } else if (StoreConstants.ONE_STORE_DOWNLOAD.contains(storName)) {
                "onestore://common/product/ONESTORE_PRODUCT_ID"
            } else {
                "market://details?id=" + context.packageName
            }
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlOfStore))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app handles the market or onestore scheme.
        }
    }

    /**
     * These codes are passed to launchForResult, and a result can be told apart only by its code.
     * Two launches that share a code, such as the two login entries, therefore come back looking
     * the same.
     */
    companion object {
        const val REQUEST_CODE_LOGIN = 29323
        const val REQUEST_CODE_3342 = 3342
        const val REQUEST_CODE_3344 = 3344
        const val REQUEST_CODE_1491 = 1491
        val REQUEST_CODE_APP_SETTINGS = 1492
        const val REQUEST_CODE_1019 = 1019
        const val REQUEST_CODE_2 = 2
        const val REQUEST_CODE_19224 = 19224
        const val REQUEST_CODE_1021 = 1021

        const val REQUEST_CODE_112 = 112
        const val REQUEST_CODE_113 = 113
        const val REQUEST_CODE_14432 = 14432
        const val REQUEST_CODE_34212 = 34212
        const val REQUEST_CODE_33100 = 33100
        const val REQUEST_CODE_3293 = 3293
        const val REQUEST_CODE_9104 = 9104
        const val REQUEST_CODE_3251 = 3251
        const val REQUEST_CODE_2149 = 2149
        const val REQUEST_CODE_2150 = 2150
        const val REQUEST_CODE_2151 = 2151

        val REQUEST_CODE_10000 = 0x2710
        val REQUEST_CODE_904 = 0x0388

        const val REQUEST_CODE_20000 = 0x4E20

        const val REQUEST_CODE_20001 = 0x4E21

        /** The hospital map's result code (4008 is openFamilyInfo's). */
        const val REQUEST_CODE_SEARCH_HOSPITAL_MAP = 4009

        /**
         * Returns the map code from a function, for callers that need a call rather than a
         * constant.
         */
        fun searchHospitalMapRequestCode(): Int = REQUEST_CODE_SEARCH_HOSPITAL_MAP

        /** Finishes the activity behind the context (the screen that asked to close). */
        fun closeActivity(context: Context) {
            context.findActivity().finish()
        }

        fun openMain(context: Context) {
            // The main screen is already showing, so nothing is started and no transition plays.
            if (context is RenewalMainActivity) {
                return
            } else {
                context.startActivity(
                    Intent(context, RenewalMainActivity::class.java).apply {
                        // CLEAR_TOP brings an existing main activity forward and finishes the
                        // activities above it. NEW_TASK lets the call work from a context that is
                        // not an activity.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )

                // The custom animation is applied only when context is an activity, because
                // overridePendingTransition is an Activity method.
                if (context is AppCompatActivity) {
                    context.overridePendingTransition(R.anim.highlight_slide_from_top, R.anim.highlight_slide_not_move)
                }
            }
        }

        fun openTabs(context: Context, tabs: ScreenType = ScreenType.HOME, childTabs: ScreenType.ChildType = ScreenType.Nothing, bundle: Bundle? = null) {
            // With all defaults this opens the HOME tab with no child tab and no bundle. The
            // intent itself comes from RenewalMainActivity.buildIntent.
            context.startActivity(RenewalMainActivity.buildIntent(context, tabs, childTabs, bundle))
        }

        fun openWebView(context: Context, url: String) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).apply {
                    // The url goes through UrlBuilder first, so the web view gets the given
                    // address with the common parameters added.
                    putExtra("url", UrlBuilder.buildUrlWithCommonParams(url))
                    putExtra("type", WebType.NORMAL)
                }
            )
        }

        fun openWebViewWithTitle(context: Context, title: String?, url: String) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).apply {
                    // The title extra is added only when it is non-null, so a null title leaves
                    // the key absent instead of storing null.
                    title?.let {
                        putExtra("title", it)
                    }
                    putExtra("url", UrlBuilder.buildUrlWithCommonParams(url))
                    putExtra("type", WebType.NORMAL)
                }
            )
        }

        fun openCustomTab(context: Context, url: String) {
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.custom_tab_toolbar))
            builder.setCloseButtonIcon(BitmapFactory.decodeResource(context.resources, R.drawable.custom_tab_close))

            val customTabsIntent = builder.build()
            // Keeps the URL bar visible while the page scrolls.
            customTabsIntent.intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_URLBAR_HIDING, false)


            try {
                // Double-quote characters are removed before parsing, so a url wrapped in quotes
                // opens without them. If no browser can open it, nothing happens.
                customTabsIntent.launchUrl(context, url.replace("\"", "").toUri())
            } catch (e: ActivityNotFoundException) {
                // 열 수 있는 브라우저가 없으면 무시
            }
        }

        /**
         * With the default Uri.EMPTY the fragment still gets a DEEP_LINK entry, but an empty one.
         */
        fun openFamilyInfo(context: Context, deepLink: Uri = Uri.EMPTY) {
            val intent =
                Intent(context, NavigationActivity::class.java).apply {
                    putExtra(
                        "FRAGMENT_CLASS",
                        FamilyInfoListFragment::class.java,
                    )
                    putExtra("FRAGMENT_BUNDLE", bundleOf("DEEP_LINK" to deepLink))
                }
            context.launchForResult(4008, intent)
        }

        fun openLogin(context: Context, isMovePreviousScreen: Boolean) {
            val intent =
                Intent(context, NavigationActivity::class.java).apply {
                    putExtra("isGoMain", isMovePreviousScreen)
                    putExtra("FRAGMENT_CLASS", EmailLoginFragment::class.java)
                    // The cast picks the Bundle overload of putExtra, which a bare null would make
                    // ambiguous. The key is then present with a null value.
                    putExtra("FRAGMENT_BUNDLE", null as Bundle?)
                }
            // Uses the same REQUEST_CODE_LOGIN as openLoginWithOnboarding, although this one shows
            // EmailLoginFragment instead of LoginFragment.
            context.launchForResult(REQUEST_CODE_LOGIN, intent)
        }

        fun openLoginWithOnboarding(context: Context, isMovePreviousScreen: Boolean = false, isOnBoarding: Boolean = false) {
            val intent =
                Intent(context, NavigationActivity::class.java).apply {
                    putExtra("isGoMain", isMovePreviousScreen)
                    putExtra(
                        "FRAGMENT_CLASS",
                        LoginFragment::class.java,
                    )
                    // isOnBoarding goes inside the fragment bundle, while isGoMain stays on the
                    // intent itself.
                    putExtra("FRAGMENT_BUNDLE", bundleOf("isOnBoarding" to isOnBoarding))
                }
            context.launchForResult(REQUEST_CODE_LOGIN, intent)
        }

        fun openSettings(context: Context) {
            val intent =
                Intent(context, NavigationActivity::class.java).apply {
                    putExtra("FRAGMENT_CLASS", SettingFragment::class.java)
                    putExtra("FRAGMENT_BUNDLE", null as Bundle?)
                }
            // Settings is started with no request code, so no result comes back.
            context.startActivity(intent)
        }

        fun openAppSettings(context: Context) {
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The package: URI picks this app's own details page. Without data the
                    // settings action has no app to show.
                    data = "package:${context.packageName}".toUri()
                }
            context.launchForResult(REQUEST_CODE_APP_SETTINGS, intent)
        }

        fun openSolriVia(context: Context, targetId: String) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).apply {
                    // This address is fixed and built by string interpolation without UrlBuilder,
                    // and targetId is inserted as given.
                    putExtra("url", "https://qnr.clinic.example?targetId=$targetId&platform=android")
                    putExtra("type", WebType.HEALTH_CHECKUP_QUESTIONNAIRE)
                }
            )
        }

        fun openInfantExamination(context: Context, infantInfo: InfantInfo) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).apply {
                    putExtra("url", UrlBuilder.buildUrlWithCommonParams(WebURL.INFANT_EXAMINATION.url))
                    // InfantInfo travels as an intent extra, so it must be one of the Parcelable
                    // or Serializable types that putExtra accepts.
                    putExtra("infantInfo", infantInfo)
                    putExtra("type", WebType.INFANT_EXAMINATION)
                }
            )
        }

        fun openPasswordChange(
            context: Context,
            id: String,
            email: String?,
            type: PasswordChangeType,
            createdAt: String?,
            phoneNumber: String?,
            di: String?,
            timestamp: String?,
            name: String?,
            hmac: String?
        ) {
            Logger.log("go change")

            val intent = Intent(context, NavigationActivity::class.java).apply {
                // Each nullable value is stored even when it is null, so every key is present on
                // the intent. The timestamp parameter is stored under the key "timeStamp".
                putExtra("id", id)
                putExtra("type", type)
                putExtra("email", email)
                putExtra("name", name)
                putExtra("createdAt", createdAt)
                putExtra("hmac", hmac)
                putExtra("timeStamp", timestamp)
                putExtra("di", di)
                putExtra("phoneNumber", phoneNumber)
                putExtra("FRAGMENT_CLASS", PasswordChangeFragment::class.java)
                putExtra("FRAGMENT_BUNDLE", null as Bundle?)
            }

            context.launchForResult(REQUEST_CODE_904, intent)
        }
        fun openDeepLink(context: Context, targetUrl: Uri, type: String? = null) {
            Logger.log("go main deep link")

            val intent = Intent(context, SchemeActivity::class.java).apply {
                data = targetUrl

                // screenEntrance is added only when a type is given.
                type?.let {
                    putExtra("screenEntrance", it)
                }
            }

            context.startActivity(intent)
        }

        fun openKakaoTalk(context: Context) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=com.kakao.talk")
                // NEW_TASK lets this start from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.kakao.talk")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
