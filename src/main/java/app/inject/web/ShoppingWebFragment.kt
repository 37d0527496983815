package app.inject.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.click.DebouncedClickListener
import app.dialog2.showDescriptionSingleButtonDialog
import app.shopping.ShoppingNavigation
import app.shopping.ShoppingPage
import com.valdevio.dallalia.feature.core_web.WebViewJsBridge
import com.valdevio.dallalia.feature.shopping.databinding.FragmentShoppingWebViewBinding

/**
 * ## ShoppingWebFragment - 쇼핑몰 웹뷰 Fragment
 *
 * ### 역할
 * - 쇼핑몰 웹뷰 표시
 * - JavaScript Bridge로 주문 완료 URL 수신
 * - 주문 완료 시 WebUrlCallback 호출
 *
 * ### 주요 기능
 * 1. JavaScript 실행 (페이지 로드 시작 시 스크립트 주입)
 * 2. 주문 완료 시 주문 완료 화면으로 이동
 * 3. 네트워크 오류 처리 (재시도 버튼)
 */
abstract class ShoppingWebFragment : HiltWebFragment<FragmentShoppingWebViewBinding>(
    FragmentShoppingWebViewBinding::inflate
) {

    /**
     * 쇼핑 네비게이션 인터페이스
     *
     * 외부에서 설정 필요
     */
    lateinit var shoppingNavigation: ShoppingNavigation

    /**
     * 웹뷰 인스턴스 (ViewBinding의 WebView)
     */
    @get:JvmName("webViewInstance")
    val webView: WebView
        get() = binding.webview

    override fun getWebView(): WebView = webView

    /**
     * ## setupRetryButton - 재시도 버튼 설정
     *
     * ### 동작
     * - 재시도 버튼 클릭 시 웹 페이지 다시 로드
     * - DebouncedClickListener로 중복 클릭 방지 (500ms)
     */
    private fun setupRetryButton() {
        with(binding.layoutError) {
            tvRetry.setOnClickListener(
                DebouncedClickListener(500) {
                    webView.reload()
                }
            )
        }
    }

    /**
     * ## 웹뷰 JavaScript Bridge
     *
     * ### 설명
     * 웹(쇼핑몰)에서 네이티브 앱을 호출하는 브릿지
     * 주문 완료 시 전달받은 URL로 주문 완료 화면을 연다
     */
    private val jsBridge = ShoppingJsBridge(
        getBridgeListener(),
        object : WebUrlCallback {
            override fun onUrl(url: String) {
                startActivity(shoppingNavigation.createIntent(url, ShoppingPage.ORDER_COMPLETE))
            }
        }
    )

    /**
     * ## createJsInterface
     *
     * ### 설명
     * JavaScript Bridge 설정
     *
     * ### 반환값
     * - 쇼핑 JavaScript Bridge 인스턴스
     */
    override fun createJsInterface(): WebViewJsBridge {
        return jsBridge
    }

    /**
     * ## WebViewClient 인스턴스
     */
    private val webViewClient2 = ShoppingWebViewClient()

    /**
     * ## createWebViewClient
     *
     * ### 설명
     * 웹뷰 클라이언트 설정
     *
     * ### 반환값
     * - WebViewClient: 쇼핑몰 전용 웹뷰 클라이언트
     */
    override fun createWebViewClient(): WebViewClient {
        return webViewClient2
    }

    /**
     * ## ShoppingWebViewClient - 쇼핑 전용 웹뷰 클라이언트
     *
     * ### 설명
     * WebViewClient를 상속받아 쇼핑몰 전용 동작 추가
     *
     * ### 주요 기능
     * - onPageFinished: 페이지 로드 완료 시 처리
     * - onPageStarted: 페이지 로드 시작 시 스크립트 실행
     */
    inner class ShoppingWebViewClient: WebViewClient(){

        /**
         * ## onPageFinished - 페이지 로드 완료
         *
         * ### 설명
         * 웹 페이지 로드가 완료되면 호출됨
         *
         * ### 동작
         * - 네트워크 연결 상태에 따라 오류 화면 표시/숨김
         *
         * ### 파라미터
         * - view: WebView 인스턴스
         * - url: 로드 완료된 URL
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            requireActivity().runOnUiThread {
                updateRootVisibility()
            }
        }

        /**
         * ## onPageStarted - 페이지 로드 시작
         *
         * ### 설명
         * 웹 페이지 로드가 시작되면 호출됨
         *
         * ### 동작
         * - JavaScript 실행: 페이지 제어 스크립트 주입
         *
         * ### 파라미터
         * - view: WebView 인스턴스
         * - url: 로드 시작된 URL
         * - favicon: 파비콘 이미지
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            requireActivity().runOnUiThread {
                runPageScript()
            }
        }

        /**
         * ## updateRootVisibility - 네트워크 상태에 따른 UI 표시 업데이트
         *
         * ### 설명
         * 네트워크 연결 여부에 따라 오류 화면 표시 여부 결정
         *
         * ### 동작
         * - 네트워크 연결됨: 오류 화면 숨김
         * - 네트워크 연결 안 됨: 오류 화면 표시
         */
        private fun updateRootVisibility() {
            with(binding) {
                layoutError.root.visibility =
                    if (!this@ShoppingWebFragment.networkConnectionChecker.isConnected())
                        View.VISIBLE
                    else
                        View.GONE
            }
        }

        /**
         * ## runPageScript - JavaScript 실행
         *
         * ### 설명
         * 페이지 로드 시 자동으로 실행할 스크립트 주입
         */
        private fun runPageScript() {
            webView.evaluateJavascript(viewModel.buildLocalStorageScript(), null)
        }

        /**
         * ## shouldOverrideUrlLoading
         *
         * ### 설명
         * 웹 페이지 내에서 URL 이동 시 처리
         *
         * ### 동작
         * 1. 특수 URL 처리: tel:, sms:, market:, intent:
         * 2. HTTP/JavaScript URL: WebView에서 처리
         * 3. 기타 URL: 외부 앱으로 열기
         *
         * ### 파라미터
         * - view: WebView 인스턴스
         * - request: 요청 정보 (URL 포함)
         *
         * ### 반환값
         * - true: 외부 앱에서 처리
         * - false: WebView에서 직접 로드 (외부 앱 실행 실패 포함)
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url.toString()
            when {
                // 전화 걸기 링크 처리
                url.startsWith("tel:") -> {
                    val intent = Intent(Intent.ACTION_DIAL, request.url)
                    startActivity(intent)
                }
                // SMS 링크 처리
                url.startsWith("sms:") -> {
                    val intent = Intent(Intent.ACTION_SENDTO, request.url)
                    startActivity(intent)
                }
                // 마켓 링크 처리 (스토어 이동)
                url.startsWith("market:") -> {
                    showDescriptionSingleButtonDialog(
                        view.context,
                        description = "서비스 이용에 필요한 앱 설치를 위해\n스토어로 이동합니다.",
                        submitButtonText = "확인",
                        cancelable = false,
                        onClickSubmitButton = { openUrlIntent(url) }
                    )
                    return true
                }
                // 인텐트 링크 처리
                url.startsWith("intent:") -> {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    val packageManager = requireActivity().packageManager
                    val isInstalled = intent.`package`?.let { packageManager.getLaunchIntentForPackage(it) } != null
                    if (isInstalled) {
                        startActivity(intent)
                    } else {
                        kotlin.runCatching {
                            startActivity(intent)
                        }.recoverCatching {
                            if (it is ActivityNotFoundException) {
                                showDescriptionSingleButtonDialog(
                                    view.context,
                                    description = "서비스 이용에 필요한 앱 설치를 위해\n스토어로 이동합니다.",
                                    submitButtonText = "확인",
                                    cancelable = false,
                                    onClickSubmitButton = {
                                        openMarketPage(intent)
                                    }
                                )
                            } else {
                                throw it
                            }
                        }.getOrThrow()
                    }
                }
                // 기타 HTTP/JavaScript URL은 WebViewClient 처리
                URLUtil.isNetworkUrl(url) || URLUtil.isJavaScriptUrl(url) -> {
                    return false
                }
                // 기타 외부 링크 처리
                else -> {
                    return runCatching {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    }.isSuccess
                }
            }
            return true
        }

        /**
         * ## openUrlIntent - URL 열기
         *
         * ### 설명
         * URL을 ACTION_VIEW 인텐트로 열기
         *
         * ### 파라미터
         * - url: 열 URL
         */
        private fun openUrlIntent(url: String) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }

        /**
         * ## openMarketPage - 마켓 페이지 열기
         *
         * ### 설명
         * 스토어의 앱 상세 페이지로 이동
         *
         * ### 파라미터
         * - intent: 원본 Intent (package 정보 포함)
         */
        private fun openMarketPage(intent: Intent) {
            val url = "market://details?id=${intent.`package`}"
            val marketIntent = Intent(Intent.ACTION_VIEW)
            marketIntent.data = Uri.parse(url)
            startActivity(marketIntent)
        }
    }

    /**
     * ## onViewCreated
     *
     * ### 설명
     * Fragment의 View 생성 완료 시 호출
     *
     * ### 초기화 작업
     * 1. 재시도 버튼 설정 (setupRetryButton)
     * 2. 웹뷰 초기화 (BaseWebFragment.onViewCreated)
     *
     * ### 파라미터
     * - view: 생성된 View
     * - savedInstanceState: Bundle (복원 데이터)
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRetryButton()
    }
}
