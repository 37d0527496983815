/*
 * Shows a transparent, bottom-anchored dialog about a questionnaire in one of three modes set by
 * the confirm type: closing, confirming a submission, or continuing with the next child. The
 * constructor stores every value and prepares the window. onCreate inflates the binding, and the
 * setter methods then fill the header, icon, message, text and buttons from the stored fields.
 * Left taps run their action at once. Right taps are posted to RxBus as Click events, which the
 * subscription created in onStart throttles and runs; dismiss and window detachment both release
 * that subscription.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import app.di.DialogTheme
import app.ui.DisplayUtil
import app.ui.applyColorFromIndex
import app.ui.binding3.ResultRowBinding
import app.ui.makeBold
import com.valdevio.dallalia.presentation.app.questionnaire.enumeration.QuestionnaireConfirmType
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.Click
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.GenderType
import com.valdevio.dallalia.presentation.model.Image
import com.bumptech.glide.Glide
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import logging.Logger2
import resource.R

class QuestionnaireConfirmDialog : BaseDialog {
    private val mContext: Context

    private val confirmType: QuestionnaireConfirmType

    private val receptionType: HospitalMedicalType

    private val writerName: String?

    private val childName: String?

    private val leftButtonText: String?

    private val leftAction: (() -> Unit)?

    private val rightButtonText: String?

    private val rightAction: (() -> Unit)?

    private val submitPlace: String?

    private val image: Image?

    private val gender: GenderType?

    private val note: String?
    lateinit var binding: ResultRowBinding

    /**
     * Every field is assigned once here and never changed, so onCreate and the setters always read
     * the values fixed at construction.
     */
    constructor(
        mContext: Context,
        type: QuestionnaireConfirmType,
        receptionType: HospitalMedicalType,
        writerName: String?,
        childName: String?,
        image: Image?,
        gender: GenderType?,
        submitPlace: String?,
        leftButtonText: String?,
        leftAction: (() -> Unit)?,
        rightButtonText: String?,
        rightAction: (() -> Unit)?,
        note: String?
    ) : super(mContext, DialogTheme.DIALOG_FRAGMENT) {
        this.mContext = mContext
        this.confirmType = type
        this.receptionType = receptionType
        this.writerName = writerName
        this.childName = childName
        this.image = image
        this.gender = gender
        this.submitPlace = submitPlace
        this.leftButtonText = leftButtonText
        this.leftAction = leftAction
        this.rightButtonText = rightButtonText
        this.rightAction = rightAction
        this.note = note

        // The title feature must be requested before setContentView, which only happens later in
        // onCreate. The transparent background and bottom gravity let the inflated layout supply
        // its own look at the screen's lower edge.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM)
    }

    private fun onLeftClick(view: View) {
        // The left action runs before dismiss and does not go through the bus.
        leftAction?.invoke()
        dismiss()
    }

    // Routed through the bus so repeated taps are throttled
    private fun onRightClick(view: View) {
        (RxBus.post(Click {
            // Posting only hands over this lambda; runRightAction runs once the onStart
            // subscription delivers the Click to runClickAction.
            runRightAction()
        }))
    }

    private fun runRightAction() {
        rightAction?.invoke()
        dismiss()
    }

    /**
     * Called from the onStart subscription for each Click that gets past the one-second throttle.
     */
    private fun runClickAction(event: Click) {
        event.action()
    }

    override fun dismiss() {
        RxBus.unsubscribe(this)
        super.dismiss()
    }

    override fun onDetachedFromWindow() {
        RxBus.unsubscribe(this)
        super.onDetachedFromWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so every setter below must run after this inflate; touching binding
        // earlier throws UninitializedPropertyAccessException.
        binding = ResultRowBinding.inflate(layoutInflater)

        val view = binding.root
        setContentView(view)

        val height = DisplayUtil.getScreenHeight()
        setDialogSize(height = height)

        // Visibility is set first. The two button blocks below then override subtitleText and
        // footerText based on whether their label is null or empty, so a CLOSE dialog with no left
        // text still hides subtitleText.
        setButtonVisibility()

        setMessage()
        setContentText()
        setIcon()

        if (!leftButtonText.isNullOrEmpty()) {
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = leftButtonText
            binding.subtitleText.setOnClickListener {
                onLeftClick(it)
            }
        }else {
            binding.subtitleText.visibility = View.GONE
        }

        if (!rightButtonText.isNullOrEmpty()) {
            binding.footerText.visibility = View.VISIBLE
            binding.footerText.text = rightButtonText
            binding.footerText.setOnClickListener {
                onRightClick(it)
            }
        }else {
            binding.footerText.visibility = View.GONE
        }

        showChildTitle()

        // Only CLOSE dialogs are cancelled by a tap outside; CONFIRM and NEXT_CHILD ignore such
        // taps.
        setCanceledOnTouchOutside(confirmType == QuestionnaireConfirmType.CLOSE)
    }

    /**
     * throttleFirst passes the first Click and drops any others that arrive within the next 1000
     * ms. Two taps 300 ms apart therefore run the right action once.
     */
    override fun onStart() {
        super.onStart()
        // RxBus 데이터 구독
        val disposable: Disposable = RxBus.getPublishSubject().ofType(Click::class.java)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS) // 중복되지 않게 버튼 제한시간 1초 두기
            .subscribe { event ->
                runClickAction(event)
            }
        // Subscriptions are stored per dialog instance, keyed by this, and dismiss() passes the
        // same key to RxBus.unsubscribe. Any reopened dialog builds a fresh subscription in
        // onStart.
        val disposables = RxBus.getDisposables()[this] ?: CompositeDisposable().also {
            RxBus.getDisposables()[this] = it
        }
        disposables.add(disposable)
    }

    // Back and escape key releases do not close this dialog
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Only a tracked release that was not cancelled is swallowed; other keys and cancelled
        // releases fall through to the default handling.
        return if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) &&
            event.isTracking && !event.isCanceled
        ) {
            false
        } else super.onKeyUp(keyCode, event)
    }

    override fun show() {
        // Skips showing while the hosting Activity is finishing, because adding a window to it
        // would fail; mContext must be an Activity for this cast to hold.
        if (!(mContext as Activity).isFinishing) {
            super.show()
        }
    }

    /**
     * Acts only for NEXT_CHILD; for other types headerText and arrowIcon keep their inflated
     * state.
     */
    fun showChildTitle() {
        if (confirmType == QuestionnaireConfirmType.NEXT_CHILD) {
            val builder = SpannableStringBuilder().apply {
                append(this@QuestionnaireConfirmDialog.childName)
                // makeBold is called with start 0 right after the name is appended and before the
                // rest of the sentence, so the bold span begins at the name.
                makeBold(0)
                append("의 사전문진을\n이어서 작성하시겠어요?")
            }
            binding.headerText.text = builder
            loadImage(image,gender)
        }
    }

    fun setIcon() {
        // CLOSE picks its drawable by reception type, RECEIPT versus any other. NEXT_CHILD falls
        // to 0, and setImageResource(0) leaves contentIcon without an image; setButtonVisibility
        // already hides it for that type.
        val iconState = when (confirmType) {
            QuestionnaireConfirmType.CLOSE -> {
                if (receptionType == HospitalMedicalType.RECEIPT) {
                    R.drawable.questionnaire_close_receipt //접수전
                } else {
                    R.drawable.questionnaire_close //진료전
                }
            }

            QuestionnaireConfirmType.CONFIRM -> R.drawable.questionnaire_confirm
            else -> 0
        }

        binding.contentIcon.setImageResource(iconState)
    }

    fun setContentText() {
        when (confirmType) {
            QuestionnaireConfirmType.CLOSE -> {

                val text = SpannableStringBuilder("의사선생님께 전달되는 사전문진표는\n")
                // length is taken before the second sentence is appended, so makeBold(length)
                // starts at that sentence. The first segment, newline included, is 19 characters
                // long, so bolding starts at index 19.
                val length = text.length
                text.append(
                    String.format(
                        "%s현황에서 언제든지 작성할 수 있어요.",
                        receptionType.typeName
                    )
                )
                text.makeBold(length)
                // The colour applies from index 0, so it covers both sentences.
                text.applyColorFromIndex(0, Color.parseColor("#FFF67778"))
                binding.descriptionText.text = text
                binding.descriptionText.setTextColor(ContextCompat.getColor(mContext, R.color.caption_close))
            }

            QuestionnaireConfirmType.CONFIRM -> {
                // The format string has no arguments, so the text is used exactly as written.
                val text = String.format("작성하신 문진표는 원장님이\n진료 보실 때 참고가 됩니다.")

                binding.descriptionText.text = text
                binding.descriptionText.setTextColor(ContextCompat.getColor(mContext, R.color.caption_confirm))
            }

            else -> {}
        }
    }

    fun setButtonVisibility() {
        // The when names all three types, so each one sets all seven views. divider and
        // contentLayout are shown only for NEXT_CHILD.
        when (confirmType) {
            QuestionnaireConfirmType.CLOSE -> {
                binding.headerIcon.visibility = View.GONE
                binding.descriptionText.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
                binding.contentIcon.visibility = View.VISIBLE
                binding.divider.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                binding.subtitleText.visibility = View.VISIBLE
            }

            QuestionnaireConfirmType.CONFIRM -> {
                binding.headerIcon.visibility = View.VISIBLE
                binding.descriptionText.visibility = View.VISIBLE
                binding.statusText.visibility = View.GONE
                binding.contentIcon.visibility = View.VISIBLE
                binding.divider.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                binding.subtitleText.visibility = View.GONE
            }

            QuestionnaireConfirmType.NEXT_CHILD -> {
                binding.headerIcon.visibility = View.VISIBLE
                binding.descriptionText.visibility = View.GONE
                binding.statusText.visibility = View.GONE
                binding.contentIcon.visibility = View.GONE
                binding.divider.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.VISIBLE
                binding.subtitleText.visibility = View.VISIBLE
            }
        }
    }

    fun loadImage(image: Image?, gender: GenderType?) {

        Logger2.log("image.url : ${image?.url}")
        // isNullOrEmpty on image?.url treats a null image, a null url and an empty url alike; all
        // three take the default-profile branch.
        if (!image?.url.isNullOrEmpty()) {
            Glide.with(context).load(image?.url).centerCrop()
                .circleCrop()
                .into(binding.arrowIcon)
        } else {
            // Clearing first cancels any Glide request still bound to arrowIcon, so that request
            // cannot overwrite the default drawable later.
            Glide.with(context).clear(binding.arrowIcon)
            binding.arrowIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.default_profile))
            // Selected is true only for MALE; a null or any other gender leaves it unselected.
            binding.arrowIcon.apply { isSelected = gender == GenderType.MALE }
        }
    }


    fun setMessage() {
        // This when is an expression with no else, so it compiles only because its branches cover
        // every QuestionnaireConfirmType. CONFIRM and NEXT_CHILD share the message built from the
        // writer and the submit place.
        val content = when (confirmType) {
            QuestionnaireConfirmType.CLOSE -> {
                String.format(
                    "정말 사전문진을 종료하시겠어요?",
                )
            }

            QuestionnaireConfirmType.CONFIRM, QuestionnaireConfirmType.NEXT_CHILD -> {
                String.format(
                    "%s의 사전문진표를\n%s에 제출했어요!",
                    writerName,
                    submitPlace
                )
            }
        }
    binding.contentText.text = content
    }
}
