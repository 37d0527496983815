/*
 * Shows a bottom-anchored dialog with a transparent background for one of the questionnaire
 * outcomes CONFIRM, NEXT_CHILD or CLOSE, chosen by type. onCreate inflates ExpandedCardBinding and
 * then runs applyVisibility, bindHeader, applyMessage and applyIcon. It then wires the two
 * optional buttons and finishes with bindNextChild. The close button calls onCloseClick and
 * dismisses at once, while the next button posts a Click to RxBus. The subscription made in
 * onCreate throttles those clicks and runs them, which calls onNextClick and dismisses. dismiss
 * unsubscribes this dialog from RxBus, releasing the CompositeDisposable kept under it.
 */
package app.dialog

import logging.Logger
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import app.di.DialogTheme
import app.ui.DisplayUtil
import app.ui.applyColorFromIndex
import app.ui.binding3.ExpandedCardBinding
import app.ui.makeBold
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
import com.valdevio.dallalia.presentation.app.questionnaire.enumeration.QuestionnaireConfirmType
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.Click
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.GenderType
import com.valdevio.dallalia.presentation.model.Image
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import res.R

class ConfirmDialog2(
        val mContext: Context,
        val type: QuestionnaireConfirmType,
        val receptionType: HospitalMedicalType,
        val title: String?,
        val message: String?,
        val image: Image?,
        val gender: GenderType?,
        val patientName: String?,
        val closeButtonText: String?,
        val onCloseClick: (() -> Unit)?,
        val nextButtonText: String?,
        val onNextClick: (() -> Unit)?,
        val childMessage: String?
) : BaseDialog(mContext, DialogTheme.DIALOG_FRAGMENT) {

    /**
     * Window features must be requested before content is set; init runs before onCreate, so this
     * precedes setContentView.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Assigned only in onCreate, so every helper below throws UninitializedPropertyAccessException
     * if it is called before the dialog is created.
     */
    lateinit var binding: ExpandedCardBinding

    /**
     * The close path does not go through RxBus, so it is not throttled.
     */
    private fun onCloseClicked(v: View) {
        onCloseClick?.invoke()
        dismiss()
    }

    /**
     * The action goes through the bus so that throttleFirst can drop repeated taps: taps at 0 ms
     * and 400 ms produce one invokeNextAction, and a tap at 1200 ms passes again.
     */
    private fun onNextClicked(v: View) {
        RxBus.post(Click { invokeNextAction() })
    }

    private fun invokeNextAction() {
        onNextClick?.invoke()
        dismiss()
    }

    private fun invokeClickAction(click: Click) {
        click.action.invoke()
    }

    /**
     * Runs last in onCreate and only for NEXT_CHILD, filling contentText and the avatar in
     * arrowIcon.
     */
    private fun bindNextChild() {
        if (type == QuestionnaireConfirmType.NEXT_CHILD) {
            binding.contentText.text = message
            loadImage(image, gender)
        }
    }

    /**
     * NEXT_CHILD falls to the else branch; applyVisibility has already hidden contentIcon for that
     * type.
     */
    private fun applyIcon() {
        binding.contentIcon.setImageResource(
                when (type) {
                    QuestionnaireConfirmType.CONFIRM -> R.drawable.img_questionnaire_confirm_popup_1
                    QuestionnaireConfirmType.CLOSE ->
                        if (receptionType == HospitalMedicalType.RECEIPT)
                            R.drawable.img_receipt_close_popup
                        else
                            R.drawable.img_reservation_close_popup
                    else -> 0
                }
        )
    }

    /**
     * CONFIRM shows fixed text; String.format with no arguments just returns the template.
     * NEXT_CHILD leaves descriptionText untouched, and applyVisibility hides it.
     */
    private fun applyMessage() {
        when (type) {
            QuestionnaireConfirmType.CONFIRM -> {
                val titleText = String.format(
                        "작성하신 문진표는 원장님이\n진료 보실 때 참고가 됩니다."
                )
                binding.descriptionText.text = titleText
                binding.descriptionText.setTextColor(ContextCompat.getColor(mContext, R.color.confirm_message_text))
            }
            QuestionnaireConfirmType.CLOSE -> {
                val ssb = SpannableStringBuilder("의사선생님께 전달되는 사전문진표는\n")
                // start is the length after the first line, so makeBold is given the offset of the
                // appended sentence that carries receptionType.typeName.
                val start = ssb.length
                ssb.append(String.format("%s현황에서 언제든지 작성할 수 있어요.", receptionType.typeName))
                ssb.makeBold(start)
                ssb.applyColorFromIndex(0, Color.parseColor("#FFF67778"))
                binding.descriptionText.text = ssb
                binding.descriptionText.setTextColor(ContextCompat.getColor(mContext, R.color.close_message_text))
            }
            else -> {
            }
        }
    }

    /**
     * Each branch sets every listed view, so calling it again fully resets the layout for the
     * type. The firstInfoText setting here is overridden afterwards by the closeButtonText check
     * in onCreate.
     */
    private fun applyVisibility() {
        when (type) {
            QuestionnaireConfirmType.CONFIRM -> {
                binding.headerIcon.visibility = View.VISIBLE
                binding.descriptionText.visibility = View.VISIBLE
                binding.thirdInfoText.visibility = View.GONE

                binding.contentIcon.visibility = View.VISIBLE

                binding.divider.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                binding.firstInfoText.visibility = View.GONE
            }
            QuestionnaireConfirmType.NEXT_CHILD -> {
                binding.headerIcon.visibility = View.VISIBLE
                binding.descriptionText.visibility = View.GONE
                binding.thirdInfoText.visibility = View.GONE

                binding.contentIcon.visibility = View.GONE

                binding.divider.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.VISIBLE
                binding.firstInfoText.visibility = View.VISIBLE
            }
            QuestionnaireConfirmType.CLOSE -> {
                binding.headerIcon.visibility = View.GONE
                binding.descriptionText.visibility = View.VISIBLE
                binding.thirdInfoText.visibility = View.VISIBLE

                binding.contentIcon.visibility = View.VISIBLE

                binding.divider.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                binding.firstInfoText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * With a null or empty URL, any pending Glide request on the view is cleared first so that it
     * cannot later overwrite the placeholder. isSelected is true only for MALE; a null gender
     * counts as not selected.
     */
    private fun loadImage(image: Image?, gender: GenderType?) {
        Logger.log("image.url : ${image?.url}")

        if (image?.url.isNullOrEmpty()) {
            binding.arrowIcon.also { view ->
                Glide.with(context).clear(view)
                view.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_patient_3))
                view.isSelected = (gender == GenderType.MALE)
            }
        } else {
            // The image is centre-cropped and then circle-cropped before being set into arrowIcon.
            Glide.with(context).load(image?.url).centerCrop().circleCrop().into(binding.arrowIcon)
        }
    }

    private fun bindHeader() {

        binding.headerText.text = title

        // A null patientName is formatted by %s as the text "null".
        binding.subtitleText.text = String.format("%s에 제출했어요!", patientName)
    }

    override fun dismiss() {
        // Releases the Click subscription registered under this dialog in onCreate before the
        // window is removed.
        RxBus.unsubscribe(this)
        super.dismiss()
    }

    /**
     * Inflation and setContentView must come before any binding access, and the size is set to the
     * full screen width.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExpandedCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDialogSize(DisplayUtil.screenWidth())

        applyVisibility()
        bindHeader()
        applyMessage()
        applyIcon()

        // Runs after applyVisibility, so button text decides whether firstInfoText is shown for
        // every type.
        if (closeButtonText.isNullOrEmpty()) {
            binding.firstInfoText.visibility = View.GONE
        } else {
            binding.firstInfoText.also {
                it.visibility = View.VISIBLE
                it.text = closeButtonText
                it.setOnClickListener(::onCloseClicked)
            }
        }

        if (nextButtonText.isNullOrEmpty()) {
            binding.secondInfoText.visibility = View.GONE
        } else {
            binding.secondInfoText.also {
                it.visibility = View.VISIBLE
                it.text = nextButtonText
                it.setOnClickListener(::onNextClicked)
            }

        }

        bindNextChild()

        // Only CLOSE can be dismissed by touching outside the dialog.
        setCanceledOnTouchOutside(type == QuestionnaireConfirmType.CLOSE)

        // Subscription is registered under this dialog so dismiss() can release it
        val disposable: Disposable = RxBus.getPublishSubject()
                .ofType(Click::class.java)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe { invokeClickAction(it) }
        // Reuses the CompositeDisposable already stored for this dialog, or creates one and stores
        // it, so dismiss can release it by key.
        val disposables = RxBus.getDisposables()[this]
                ?: CompositeDisposable().also { RxBus.getDisposables()[this] = it }
        disposables.add(disposable)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Returning false for a tracked, uncancelled back or escape key skips the base handling,
        // so these keys do not close the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event.isTracking && !event.isCanceled) {
            return false
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun show() {
        // Skips showing when the activity is finishing; mContext must be an Activity, otherwise
        // the cast throws ClassCastException.
        if (!(mContext as Activity).isFinishing) {
            super.show()
        }
    }

}
