/*
 * Shows a hospital detail web page in a WebView and links it to native calls, sharing, directions,
 * login-gated screens and analytics. Callbacks from the page arrive through the bridge that
 * createBridge builds and become view model events. Results come back on eventResults(), which
 * EventResultCollector maps onto the internal methods here. Login state reaches the page through
 * localStorage: after each page load the user token is requested, and setUserToken writes it and
 * may fire a page event. onCreate binds and observes before it loads the URL, and onDestroy
 * releases the bridge and the share helper.
 */
package com.valdevio.dallalia.ui.view.webview

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.activity.viewModels
import bl.PermissionHelper
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.enumeration.BottomSheetListType
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.LogEventType
import com.valdevio.dallalia.presentation.enumeration.NaverMapType
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTelvoLin
import com.valdevio.dallalia.presentation.model.web.HospitalDetailWebEvent
import com.valdevio.dallalia.presentation.model.web.RequestTokenType
import com.valdevio.dallalia.presentation.viewmodel.web.HospitalDetailWebViewModel
import com.valdevio.dallalia.shared.model.receipt.HospitalDetailEntity
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import dl.HospitalWebPresenter
import dl.WebBridge
import dl.WebPresenter
import fh.BatteryOptimizationDialog
import fh.HospitalActionDialog
import fh.ListSelectDialog
import fh.LoadingDialog
import fh.SearchSortDialog
import fh.TreatmentDateDialog
import g3.Encryption.SsnType
import gl.CoroutineLauncher
import i8.SsnEncryptor
import javax.inject.Inject
import org.json.JSONObject
import jl.NetworkErrorHandler
import ka.AppConfigHolder
import ml.MedicalDisposables
import o8.AppNavigator
import permissions.dispatcher.PermissionRequest
import ta.Analytics
import ta.ClickLogger
import va.ToastUtil
import yv.Logger

@AndroidEntryPoint
class HospitalDetailWebViewActivity :
    Hilt_HospitalDetailWebViewActivity(R.layout.activity_hospital_detail_web_view) {

    @Inject
    lateinit var encryptSSN: SsnEncryptor

    @Inject
    lateinit var networkErrorHandler: NetworkErrorHandler

    /**
     * Shared with EventResultCollector, which dispatches analytics events through it.
     */
    internal val viewModel: HospitalDetailWebViewModel by viewModels()
    /**
     * Set to the screen label in onCreate. sendScreenEvent uses it as the screen name, and the
     * collector uses it as keywordName.
     */
    internal var title: String? = null
    private val navigator: AppNavigator by lazy { AppNavigator(this) }
    private val kakaoSharer by lazy { MedicalDisposables(this) }
    override val webView: WebView by lazy { binding.webView }
    private val loadingDialog by lazy { LoadingDialog(this) }
    /**
     * Wraps the callbacks from createBridge. onDestroy releases it before the superclass teardown.
     */
    override val bridge: WebPresenter by lazy { HospitalWebPresenter(this, createBridge()) }
    override val webViewType = WebViewContract.WebViewType.HOSPITAL

    fun logPermissionDenied() {
        Logger.debug("denied phone")
    }

    /**
     * The address falls back from the top-level address to the one in the info section, then to an
     * empty string. The two loading lambdas let the dialog show and hide the shared loading
     * dialog, and networkErrorHandler turns errors into messages.
     */
    internal fun handleHospitalRequest(hospital: HospitalDetailEntity.Response) {
        viewModel.dispatch(HospitalDetailWebEvent.Event.SendToFA("hospital_detail_request"))
        val name = hospital.title
        HospitalActionDialog(
            this,
            name,
            hospital.id,
            hospital.tel,
            hospital.address ?: hospital.section.info.place.address ?: "",
            { showLoading() },
            { hideLoading() },
            { throwable -> networkErrorHandler.getMessage(throwable) }
        ).show()
    }

    /**
     * The user id, or an empty string when no user is set, is encrypted with the HOSPITAL_NME type
     * before it is passed to the health check screen. The navigation runs inside runWithLogin.
     */
    internal fun handleHealthCheck(hospital: HospitalDetailEntity.Response) {
        runWithLogin({
            navigator.healthCheck().openHealthCheck(
                hospital.id,
                hospital.title,
                encryptSSN.encrypt(UserManager.user?.id ?: "", SsnType.HOSPITAL_NME)
            )
        }, true)
    }

    internal fun handleReceipt(hospital: HospitalDetailEntity.Response) {
        // The analytics event is dispatched before runWithLogin, so it is recorded whether or not
        // the navigation block runs.
        viewModel.dispatch(HospitalDetailWebEvent.Event.SendToFA("hospital_detail_receipt"))
        runWithLogin({
            navigator.receipt().openReceipt(hospital.id, hospital.title)
        }, true)
    }

    internal fun handleReservation(hospital: HospitalDetailEntity.Response) {
        // As in handleReceipt, the event is dispatched before the login-gated navigation.
        viewModel.dispatch(HospitalDetailWebEvent.Event.SendToFA("hospital_detail_reserve"))
        runWithLogin({
            navigator.reservation().openReservation(hospital.id, hospital.title)
        }, true)
    }

    override fun onBackPressed() {
        // Back steps through the WebView's history first and closes the activity only when the
        // page has no history left.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun setupClickListeners() {
        binding.requestButton.setOnClickListener { viewModel.dispatch(HospitalDetailWebEvent.Event.RequestDdocdocClick) }
        binding.leftButton.setOnClickListener { viewModel.dispatch(HospitalDetailWebEvent.Event.LeftButtonClick) }
        binding.rightButton.setOnClickListener { viewModel.dispatch(HospitalDetailWebEvent.Event.RightButtonClick) }
        webView.isVerticalScrollBarEnabled = false
    }

    private fun observeViewModel() {
        // Results are collected in a coroutine that CoroutineLauncher ties to this activity.
        // Messages are observed as LiveData with the activity as lifecycle owner, and each one is
        // shown as a toast.
        CoroutineLauncher.collectIn(this) { viewModel.eventResults().collect(EventResultCollector(this@HospitalDetailWebViewActivity)) }
        viewModel.messages().observe(this@HospitalDetailWebViewActivity) { ToastUtil.show(this@HospitalDetailWebViewActivity, it) }
    }

    internal fun shareKakao(url: String, hospital: HospitalDetailEntity.Response) {
        // The preview uses the first hospital image, if there is one. Its width defaults to 800
        // when there is no image or no size, and two analytics events are dispatched before the
        // share call.
        val image = hospital.images?.firstOrNull()
        val title = "${hospital.title} - 예약방법/진료시간/주차 | 메디앱"
        val desc = hospital.section.info.default.introduction
        viewModel.dispatch(HospitalDetailWebEvent.Event.SendToFA("hospital_detail_share"))
        viewModel.dispatch(
            HospitalDetailWebEvent.Event.RequestLogEvent(
                LogEventType.click_hospital_sns_kakaotalk
            )
        )
        kakaoSharer.shareKakao(title, url, image?.url, desc, image?.size?.width ?: 800)
    }

    fun showPermissionDialog() {
        val content = String.format(
            getString(R.string.neverAskForPermissionMsg),
            "전화"
        )
        // The never-ask message is formatted with the word for phone, and the confirm button opens
        // this app's system settings. Because setCancelable(false) is set, the dialog closes only
        // through one of its two buttons.
        BatteryOptimizationDialog(
            this@HospitalDetailWebViewActivity,
            null,
            content,
            "설정",
            { AppNavigator.openAppSettings(this@HospitalDetailWebViewActivity) },
            "취소",
            { },
        ).apply {
            setCancelable(false)
        }.show()
    }

    internal fun showReceiptOffices(receiptRooms: List<ReceiptTelvoLin>) {
        viewModel.dispatch(HospitalDetailWebEvent.Event.SendToFA("hospital_detail_receipt"))
        SearchSortDialog(
            this@HospitalDetailWebViewActivity,
            BottomSheetListType.RECEIPT_DOCTOR_OFFICE,
            null,
            receiptRooms
        ).show()
    }

    /**
     * Built when the activity is constructed, so buildInitScripts runs at that point. After each
     * page finishes, the init scripts seed localStorage and the user token is requested with
     * LoadPage, which makes setUserToken store the token without firing a page event.
     * shouldOverrideUrl returns false for every URL.
     */
    override val pageListener: WebViewContract.WebViewPageListener =
        object : WebViewContract.WebViewPageListener(buildInitScripts()) {
            override fun onPageStarted(view: WebView, scripts: List<String>) { }

            override fun onPageFinished(view: WebView, scripts: List<String>) {
                scripts.forEach { view.evaluateJavascript(it, null) }
                viewModel.dispatch(HospitalDetailWebEvent.Event.GetUserToken(RequestTokenType.LoadPage))
            }

            override fun shouldOverrideUrl(url: String): Boolean = false
        }

    override val bridgeListener = object : WebViewContract.WebViewBridgeListener {
        override fun onOpenUrl(url: String) {
            AppNavigator.openUrl(this@HospitalDetailWebViewActivity, url)
        }

        override fun onProgress(progress: Int) {
            // Progress from 0 to 99 shows the bar and 100 hides it: 42 keeps the bar visible,
            // while 100 removes it.
            binding.progressBar.visibility = if (progress in 0..99) View.VISIBLE else View.GONE
        }
    }

    fun onPhoneGranted(url: String) {
        Logger.debug("granted phone")
        // An empty number shows a notice instead of dialing; any other string is handed to the
        // navigator to place the call.
        if (url.isEmpty()) {
            BatteryOptimizationDialog(
                this@HospitalDetailWebViewActivity,
                null,
                "전화번호가 등록되지 않았습니다",
                "확인",
                { },
            ).show()
        } else {
            navigator.callPhone(url)
        }
    }

    private fun callPhone(tel: String) {
        // Delegates to PermissionHelper. Permission results reach it again through
        // onRequestPermissionsResult.
        PermissionHelper.callPhoneWithPermissionCheck(this, tel)
    }

    private fun showLoading() {
        // Skips show when the dialog is already visible, so repeated loading callbacks do not
        // stack dialogs.
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    private fun hideLoading() {
        loadingDialog.dismiss()
    }

    fun showPhonePermission(request: PermissionRequest) {
        // The confirm button proceeds with the pending permission request and the cancel button
        // cancels it. The dialog is not cancellable, so the request is resolved only through one
        // of these two buttons.
        BatteryOptimizationDialog(
            this@HospitalDetailWebViewActivity,
            null,
            getString(R.string.permissionPhone),
            "확인",
            { request.proceed() },
            "취소",
            { request.cancel() },
        ).apply {
            setCancelable(false)
        }.show()
    }

    internal fun showTreatmentDateDialog(
        isTodayEnable: Boolean,
        todayTitle: String,
        todayMessage: String
    ) {
        // Dismissing the dialog sends the screen view event again. Choosing reservation dispatches
        // SelectReservation and then closes the parent dialog through the callback, while choosing
        // today only dispatches SelectReceiptToday.
        TreatmentDateDialog.Builder(this@HospitalDetailWebViewActivity)
            .enableToday(isTodayEnable)
            .setTitle(R.string.search_date_dialog_hospital_treatment)
            .setTodayTitle(todayTitle)
            .setOnDismissListener {
                sendScreenEvent()
            }
            .setOnReservationListener { _, parentDialogDismiss ->
                viewModel.dispatch(HospitalDetailWebEvent.Event.SelectReservation)
                parentDialogDismiss()
            }
            .setOnTodayListener {
                viewModel.dispatch(HospitalDetailWebEvent.Event.SelectReceiptToday)
            }
            .setTodayMessage(todayMessage)
            .build().show()
    }

    fun buildInitScripts(): List<String> {
        // Each line stores one device value in the page's localStorage: the device id comes from
        // AppConfigHolder, and the model and OS release come from Build. Splitting with lines()
        // gives the list that onPageFinished evaluates one entry at a time.
        return buildString {
            appendLine("localStorage.setItem('dd-device-id','${AppConfigHolder.getDeviceInfo().deviceId}');")
            appendLine("localStorage.setItem('dd-app-version','9.7.5');")
            appendLine("localStorage.setItem('dd-platform','android');")
            appendLine("localStorage.setItem('dd-device-model','${android.os.Build.MODEL}');")
            appendLine("localStorage.setItem('dd-device-os-version','${android.os.Build.VERSION.RELEASE}');")
        }.lines()
    }

    private fun createBridge(): WebBridge = object : WebBridge {
        override fun onCall(tel: String) {
            // Analytics and a click log are recorded before the permission-checked call, so the
            // tap is counted even when the call does not go through.
            viewModel.dispatch(HospitalDetailWebEvent.Event.SendToFA("hospital_detail_tel"))
            viewModel.dispatch(
                HospitalDetailWebEvent.Event.RequestLogEvent(
                    LogEventType.click_hospital_call
                )
            )
            ClickLogger.log("gh9k2j")
            callPhone(tel)
        }

        override fun onShareKakaoTalk(url: String) {
            viewModel.dispatch(HospitalDetailWebEvent.Event.ShareKakaoTalk(url))
        }

        override fun onGoFindLoad() {
            viewModel.dispatch(HospitalDetailWebEvent.Event.GoFindLoad)
        }

        override fun onHospitalData(hospital: String) {
            // The page sends the hospital as JSON text. A parse failure shows a toast and is
            // reported to Crashlytics, and no SetHospitalData is dispatched.
            try {
                val hospitalResponse = Gson().fromJson(hospital, HospitalDetailEntity.Response::class.java)
                viewModel.dispatch(HospitalDetailWebEvent.Event.SetHospitalData(hospitalResponse))
            } catch (e: Exception) {
                ToastUtil.show(this@HospitalDetailWebViewActivity, "일시적인 장애 또는 네트워크 문제일 수 있습니다.\n잠시 후 다시 이용해주세요.")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        override fun onBridgeReady() {
            // Posting to the WebView's queue runs the login check and the dispatch on the UI
            // thread. The token is requested with RequestLogin, so setUserToken then fires
            // loginSuccess in the page.
            webView.post {
                runWithLogin({
                    viewModel.dispatch(HospitalDetailWebEvent.Event.GetUserToken(RequestTokenType.RequestLogin))
                })
            }
        }

        override fun onTokenRequest(eventName: String) {
            // The event name travels with the request, so setUserToken can fire the matching
            // refresh event.
            viewModel.dispatch(HospitalDetailWebEvent.Event.GetUserToken(RequestTokenType.Event(eventName)))
        }

        override fun onCopyUrl(url: String) {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("HOSPITAL_DETAIL", url)
            clipboard.setPrimaryClip(clip)
        }

        override fun onBottomButtonVisibility(isVisible: Boolean) {
            viewModel.dispatch(HospitalDetailWebEvent.Event.SetBottomButtonVisibility(isVisible))
        }
    }

    internal fun setUserToken(token: String, tokenRequestType: RequestTokenType) {
        // JSONObject.quote wraps the token in quotes and escapes it, so it goes into the script as
        // one JavaScript string literal. The token is stored for every request type; only after
        // that does the type decide whether an event is fired.
        webView.evaluateJavascript("localStorage.setItem('userToken',${JSONObject.quote(token)});", null)
        when (tokenRequestType) {
            is RequestTokenType.Event -> {
                // The event name is inserted into the script unquoted, so only plain identifiers
                // pass. For example, review produces reviewTokenRefresh, while a name containing a
                // hyphen or a space fires no event.
                if (isScriptIdentifier(tokenRequestType.eventName)) {
                    webView.evaluateJavascript(
                        "(function() { window.dispatchEvent(${tokenRequestType.eventName}TokenRefresh); })();",
                        null
                    )
                }
            }

            RequestTokenType.LoadPage -> {
                // do nothing
            }

            RequestTokenType.RequestLogin -> {
                webView.evaluateJavascript("(function() { window.dispatchEvent(loginSuccess); })();", null)
            }
        }
    }

    /**
     * Matches names that start with a letter, underscore or dollar sign and continue with those
     * characters or digits: _tab1 passes, while 1tab and empty input fail.
     */
    private fun isScriptIdentifier(name: String): Boolean =
        Regex("^[A-Za-z_$][A-Za-z0-9_$]*$").matches(name)

    internal fun removeUserToken() {
        webView.evaluateJavascript("localStorage.removeItem('userToken');", null)
    }

    internal fun showDirectionsDialog(hospitalName: String, latLng: LatLng) {
        ListSelectDialog(
            this@HospitalDetailWebViewActivity,
            "길찾기 선택",
            listOf("카카오맵으로 길찾기", "네이버지도로 길찾기")
        ) { _, which ->
            when (which) {
                0 -> AppNavigator.openKakaoMap(this@HospitalDetailWebViewActivity, hospitalName, latLng)
                1 -> AppNavigator.openNaverMap(this@HospitalDetailWebViewActivity, NaverMapType.ROUTE, hospitalName, latLng)
            }
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is bound and observers are attached before the URL loads. A missing url
        // extra loads an empty string.
        binding.setViewModel(viewModel)
        binding.executePendingBindings()

        title = "병원상세"
        setupClickListeners()
        observeViewModel()

        val url = intent.getStringExtra("url") ?: ""
        webView.loadUrl(url)
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger.debug("on request permission result, requestCode: $requestCode, permissions: $permissions, grantResult: $grantResults")
        // After the framework's own handling, the request code and grant results are forwarded to
        // PermissionHelper.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    private fun sendScreenEvent() {
        // A view event is sent only when the title differs from the screen name held in
        // AppConfigHolder, and then the title is passed to setRefScreenName. For example, title
        // 병원상세 with stored name search logs SCREEN_NAME 병원상세 and REF_SCREEN_NAME search. If the
        // stored name is already 병원상세, nothing is sent.
        title?.let {
            if (it != AppConfigHolder.getScreenName()) {
                Logger.info("sendEvent : ${it}, refScreenName : ${AppConfigHolder.getScreenName()}")
                Analytics.logEvent(
                    "view",
                    listOf(
                        FirebaseEventParams(
                            FirebaseEventProperty.SCREEN_NAME,
                            it
                        ),
                        FirebaseEventParams(
                            FirebaseEventProperty.REF_SCREEN_NAME,
                            AppConfigHolder.getScreenName()
                        )
                    )
                )
                AppConfigHolder.setRefScreenName(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenEvent()
    }

    override fun onDestroy() {
        // The bridge is released and the share helper disposed before the superclass destroys the
        // activity.
        bridge.release()
        kakaoSharer.dispose()
        super.onDestroy()
    }
}
