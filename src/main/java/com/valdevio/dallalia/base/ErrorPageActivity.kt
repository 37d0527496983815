/*
 * Full-screen error page for two cases chosen by the errorType extra: a lost connection and a
 * server status error. onCreate reads the extras, lets showError fill the image, texts and two
 * buttons with per-case handlers, and subscribes to a shared retry subject that calls reconnect
 * only on the connection page. Retry there reopens SplashActivity once the network is back; the
 * status page can exit or open a detail link. The subscription lives from onCreate to onDestroy.
 */
package com.valdevio.dallalia.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import databinding.ErrorPageBinding
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.enumeration.ServerErrorType
import com.valdevio.dallalia.presentation.model.ServerStatus
import com.valdevio.dallalia.feature.misc.splash.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import network.NetworkConnectionChecker
import navigation.AppNavigator
import ui.BaseActivity

@AndroidEntryPoint
class ErrorPageActivity: BaseActivity() {

    lateinit var binding: ErrorPageBinding
    lateinit var errorType: ServerErrorType
    /**
     * Disposed in onDestroy so the static subject keeps no reference to a finished activity.
     */
    var subscription: Disposable? = null

    companion object {
        /**
         * Process-wide stream; any code can emit true to ask an open connection-error page to call
         * reconnect.
         */
        val retrySubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    }

    @Inject
    lateinit var networkConnectionChecker: NetworkConnectionChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ErrorPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extra must be present and a ServerErrorType, or the cast throws and onCreate fails.
        errorType = intent.getSerializableExtra("errorType") as ServerErrorType
        // May be null; showError then uses built-in texts.
        val serverStatus: ServerStatus? = intent.getParcelableExtra("serverStatus")

        showError(errorType, serverStatus)

        subscription = retrySubject.subscribe {
            // False values and status-error pages do nothing.
            if (it) {
                if (errorType == ServerErrorType.CONNECT_ERROR) {
                    reconnect()
                }
                return@subscribe
            }
        }
    }

    override fun onBackPressed() {
        // Back behaves normally on the connection page but goes through exitPage on the status
        // page.
        when (errorType) {
            ServerErrorType.CONNECT_ERROR -> super.onBackPressed()
            ServerErrorType.STATUS_ERROR -> exitPage()
        }
    }

    override fun onDestroy() {
        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroy()
    }

    private fun retryConnection() {
        // Only when the checker reports a connection does the page leave; otherwise it stays and
        // shows a message.
        if (networkConnectionChecker.isConnected()) {
            val intent = Intent(this, SplashActivity::class.java).apply {
                // CLEAR_TOP removes activities above an existing splash instance in the task
                // before it is shown.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            startActivity(intent)
            finish()
        }
        else {
            showMessage("현재 네트워크에 연결되어 있지 않습니다.\n확인 후 다시 시도해주세요")
        }
    }

    private fun showError(errorType: ServerErrorType, serverStatus: ServerStatus?) {
        val imageId: Int
        val titleText: String
        val contentText: String
        val topButtonText: String
        var bottomButtonText: String
        val topBtnClick: () -> Unit
        val bottomBtnClick: () -> Unit

        // Each branch assigns every label and handler once, so all are set before being bound
        // below.
        when (errorType) {
            ServerErrorType.CONNECT_ERROR -> {
                imageId = R.drawable.img_network_error
                titleText = "네트워크 연결 오류입니다."
                contentText = "현재 네트워크에 연결되어 있지 않습니다.\n확인 후 다시 시도해주세요."
                topButtonText = "다시시도"
                bottomButtonText = "종료"

                topBtnClick = this::retryConnection
                bottomBtnClick = this::exitPage
            }
            ServerErrorType.STATUS_ERROR -> {
                imageId = R.drawable.img_server_error
                titleText = serverStatus?.title ?: "서비스가 원활하지 않습니다."
                contentText = serverStatus?.description ?: "일시적인 오류로 인해 서비스를 이용할 수 없습니다.\n잠시 후 이용해주세요."

                // The second button shows only when the server gave a non-empty detail link; a
                // null status counts as empty.
                if (serverStatus?.errorDetailUrl.isNullOrEmpty()) {
                    bottomButtonText = ""
                    binding.detailButton.visibility = View.GONE
                }
                else {
                    bottomButtonText = "자세히 보기"
                    binding.detailButton.visibility = View.VISIBLE
                }

                topButtonText = "종료"
                topBtnClick = this::exitPage
                // Opens the server's detail link, or a built-in support page when that link is
                // null.
                bottomBtnClick = {
                    var detailUrl = "http://blog.example/support"

                    serverStatus?.errorDetailUrl?.let {
                        detailUrl = it
                    }

                    AppNavigator.openUrl(this, detailUrl)
                }
            }
        }

        binding.image.setImageDrawable(ContextCompat.getDrawable(this, imageId))
        binding.titleText.text = titleText
        binding.descriptionText.text = contentText
        binding.topButton.apply {
            text = topButtonText
            setOnClickListener {
                topBtnClick()
            }
        }
        binding.detailButton.apply {
            text = bottomButtonText
            setOnClickListener {
                bottomBtnClick()
            }
        }
    }
}
