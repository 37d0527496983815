/*
 * Shows a one-image popup whose buttons, texts and key handling depend on PopupBannerType.
 * onCreate inflates the binding, styles and sizes the window, loads the image, wires the image
 * tap, checkbox and buttons, then applies per-type layout. For a HomeBanner, Glide's result goes
 * through a BehaviorProcessor: success reveals the footer and logs a show event, and failure
 * dismisses the dialog. For other items, show() reveals the footer directly. A tap on the image
 * logs a click and follows the banner's link type.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.navigation2.Navigator
import app.scroll.clicks
import app.ui.binding3.CheckableItemBinding
import com.valdevio.dallalia.presentation.enumeration.PopupBannerType
import com.valdevio.dallalia.presentation.enumeration.WebViewLinkType
import com.valdevio.dallalia.presentation.model.HomeBanner
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.LocalImage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.Glide
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import model.ItemData

/**
 * 공용 팝업 다이얼로그
 * - APP_EXIT         : 앱 종료 확인 (백버튼으로 종료)
 * - RECEIPT_COMPLETE : 수진완료 배너 (백버튼으로 닫기)
 * - MAIN_POPUP       : 메인 이벤트 팝업 (오늘 그만 보기)
 *
 * showBannerLog / clickBannerLog 는 콜백으로 주입받음
 */
class PopupBannerDialog(
        context: Context,
        private val type: PopupBannerType,
        private val item: ItemData,
        private val onTimeout: (() -> Unit)? = null,            // 오늘 그만 보기 체크 시 호출
        private val onClose: (() -> Unit)? = null,              // 닫기 시 호출
        private val showBannerLog: (Any, String) -> Unit,     // (bannerId, screenName) -> Unit
        private val clickBannerLog: (Any, String) -> Unit     // (bannerId, screenName) -> Unit
) : BaseDialog(context) {

    private lateinit var binding: CheckableItemBinding
    /**
     * Non-empty for every type, so logShow and logClick always forward to their callbacks.
     */
    private val screenName3 = when (type) {
        PopupBannerType.APP_EXIT         -> "app-exit"
        PopupBannerType.RECEIPT_COMPLETE -> "reception-complete"
        PopupBannerType.MAIN_POPUP       -> "main-event-popup"
    }
    /**
     * Matching "http" also covers "https"; any other link is treated as a deep link in openLink.
     */
    private val httpPrefix = "http"

    /**
     * Keeps its latest value or error, so the subscriber added at the end of onCreate still sees a
     * Glide result that arrived before it subscribed.
     */
    private val imageLoaded = BehaviorProcessor.create<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CheckableItemBinding.inflate(layoutInflater)

        applyDialogWindowStyle()
        setContentView(binding.root)
        // Only the exit popup closes on an outside tap; the other types need a button, the image
        // or a key.
        setCanceledOnTouchOutside(type == PopupBannerType.APP_EXIT)

        // Uses BaseDialog's defaults: 80% of the display width, height wrapping the content.
        setDialogSize()
        bindImage(item)
        bindBannerClick(item)
        bindDismissText()
        observeCheckbox()
        bindConfirmButton()
        applyTypeLayout(type)

        binding.label.text = when (type) {
            PopupBannerType.APP_EXIT         -> "뒤로가기 버튼을 한번 더 누르면 종료됩니다."
            PopupBannerType.RECEIPT_COMPLETE -> "최근 진료 완료한 경우 일 1회 표시합니다."
            else                             -> ""
        }

        // Only a true load signal reveals the footer. The error sent by onLoadFailed takes the
        // error branch and closes the popup.
        imageLoaded.onBackpressureBuffer()
                .filter(TruePredicate)
                .subscribe({
                            binding.footer.visibility = View.VISIBLE
                }, { error ->
                    dismiss()
                })
    }

    // 수진완료 팝업이면 onClose 호출 후 닫는다
    private fun bindConfirmButton() {
        // Only RECEIPT_COMPLETE reports onClose here; every type then dismisses.
        binding.actionButton.setOnClickListener {
            when (type) {
                PopupBannerType.RECEIPT_COMPLETE -> {
                    onClose?.invoke()
                }
                else -> {}
            }
            dismiss()
        }
    }

    private fun bindImage(item: ItemData) {
        // Only HomeBanner loads through the listener that feeds imageLoaded. A LocalImage never
        // signals it, which is why show() reveals the footer for non-banner items.
        when (item) {
            is HomeBanner -> loadRemoteImage(item.mainImage)
            is LocalImage -> loadLocalImage(item.resId)
        }
    }

    private fun loadLocalImage(resId: Int) {
        Glide.with(context)
                .load(resId)
                .into(binding.icon)
    }

    private fun loadRemoteImage(image: Image) {
        Glide.with(context)
                .load(image.url)
                .override(image.size?.width ?: 0, image.size?.height ?: 0)
                .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean
                        ): Boolean {
                            imageLoaded.onError(Throwable("이미지 로딩 실패"))
                            // Returning false leaves Glide's own handling of the target in place;
                            // this listener only observes the result.
                            return false
                        }

                        override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                        ): Boolean {
                            // The show event is logged only once the image is actually ready, not
                            // when the popup opens.
                            imageLoaded.onNext(true)
                            if (item is HomeBanner) {
                                logShow(item, screenName3)
                            }
                            return false
                        }
                    })
                .into(binding.icon)
    }

    private fun applyTypeLayout(type: PopupBannerType) {
        when (type) {
            // APP_EXIT and RECEIPT_COMPLETE get the same layout: a visible label and a button that
            // reports onClose, then dismisses.
            PopupBannerType.APP_EXIT -> {
                binding.label.visibility = View.VISIBLE
                binding.button.visibility = View.VISIBLE
                binding.button.setOnClickListener {
                    onClose?.invoke()
                    dismiss()
                }
            }
            PopupBannerType.RECEIPT_COMPLETE -> {
                binding.label.visibility = View.VISIBLE
                binding.button.visibility = View.VISIBLE
                binding.button.setOnClickListener {
                    onClose?.invoke()
                    dismiss()
                }
            }
            PopupBannerType.MAIN_POPUP -> {
                // The main popup shows the content area (which holds the dismiss checkbox) instead
                // of the label and button.
                binding.content.visibility = View.VISIBLE
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return when (type) {
            PopupBannerType.MAIN_POPUP     -> super.onKeyUp(keyCode, event)
            PopupBannerType.APP_EXIT -> {
                // The key-up counts only if its key-down was tracked and not canceled; the
                // platform Dialog starts tracking on back/escape key-down. Finishing affinity
                // closes the owner activity and those below it in the task. Any other key returns
                // false and is not handled.
                if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE )&& event.isTracking && !event.isCanceled) {
                    ownerActivity?.finishAffinity()
                    return true
                }
                return false
            }
            PopupBannerType.RECEIPT_COMPLETE -> {
                if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE ) && event.isTracking && !event.isCanceled) {
                    onClose?.invoke()
                    dismiss()
                    return true
                }
                return false
            }
        }
    }

    private fun openLink(title: String, link: String) {
        if(link.startsWith(httpPrefix)) {
            Navigator.openWebViewWithTitle(context, title, link)
        } else {
            val uri = Uri.parse(link)
            Navigator.openDeepLink(context, uri);
        }

        // Dismisses itself after navigating, so the APP link type closes the popup from here as
        // well as in handleLinkType.
        dismiss()
    }

    override fun show() {
        // Dialog.show runs onCreate on first show, so binding is ready. A HomeBanner's footer
        // waits for its image; other items show it at once.
        super.show()
        when(item) {
            is HomeBanner -> {}
            else ->  binding.footer.visibility = View.VISIBLE
        }
    }

    private fun handleLinkType(banner: HomeBanner) {
        // WEB always opens the web view even for non-http links. APP decides between web view and
        // deep link by prefix. NONE neither navigates nor dismisses.
        when(banner.linkType) {

            WebViewLinkType.APP -> {
                openLink(banner.title, banner.link)
            }
            WebViewLinkType.WEB -> {
                Navigator.openWebViewWithTitle(context, banner.title, banner.link)
            }
            WebViewLinkType.EXTERNAL_WEB -> {
                Navigator.openCustomTab(context, banner.link)
            }
            WebViewLinkType.NONE -> {
            }
        }

        if(banner.linkType != WebViewLinkType.NONE) {
            dismiss()
        }
    }

    private fun logClick(banner: HomeBanner, screenName: String?) {
        // Skips logging for a null or empty screen name.
        if(!screenName.isNullOrEmpty()) {
            clickBannerLog(banner.bannerId, screenName)
        }
    }

    private fun logShow(banner: HomeBanner, screenName: String?) {
        if(!screenName.isNullOrEmpty()) {
            showBannerLog(banner.bannerId, screenName)
        }
    }

    private fun bindBannerClick(item: ItemData) {
        binding.icon.setOnClickListener {
            if (item is HomeBanner) {
                logClick(item, screenName3)
            }

            // A MAIN_POPUP banner with link type NONE stays open after the tap. The other two
            // types always dismiss, whatever the item.
            when (type) {
                PopupBannerType.MAIN_POPUP -> {
                    // Only a HomeBanner has a link to follow; other ItemData ignore the tap.
                    if (item is HomeBanner) handleLinkType(item)
                }
                PopupBannerType.APP_EXIT -> {
                    if (item is HomeBanner) handleLinkType(item)
                    dismiss()
                }
                PopupBannerType.RECEIPT_COMPLETE -> {
                    if (item is HomeBanner) handleLinkType(item)
                    dismiss()
                }
            }
        }
    }

    private fun observeCheckbox() {
         // onTimeout is invoked at once and dismissal follows 380 ms later on an RxJava timer.
         // Unchecking never triggers either.
         binding.checkBox.clicks()
            // 체크된 경우에만 처리
            .filter { it }
            .onEach {
                onTimeout?.invoke()
                Completable.timer(380, TimeUnit.MILLISECONDS)
                        .subscribe {
                            dismiss()
                        }
            }
            .launchIn(CoroutineScope(Dispatchers.Main))
    }

    private fun bindDismissText() {
        // Only the main popup labels its checkbox; the other types leave it blank.
        binding.checkBox.text = when (type) {
            PopupBannerType.MAIN_POPUP -> "오늘 그만 보기"
            else -> ""
        }
    }

    // true 일 때만 흘린다
    object TruePredicate : Predicate<Boolean> {
        override fun test(t: Boolean): Boolean {
            return t
        }
    }
}
