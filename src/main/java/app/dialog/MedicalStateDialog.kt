/*
 * Tells the user the pre-visit questionnaire has ended because of a MyMedicalState. onCreate
 * inflates DetailRowBinding and styles the window, then turns off outside-touch cancelling.
 * Cancelled, rejected or retracted receipts or reservations, and the PAYMENT_WAIT and completed
 * states, get a status line, message and icon. Any other state leaves the views as inflated.
 * Tapping titleView runs onCloseCallback and dismisses.
 */
package app.dialog

import app.ui.applyColorFromIndex
import app.ui.makeBold
import app.ui.binding3.DetailRowBinding
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.View
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import res.R

class MedicalStateDialog(
        val mContext: Context,
        val state: MyMedicalState,
        val onCloseCallback: (() -> Unit)?
) : BaseDialog(mContext) {

    lateinit var binding: DetailRowBinding

    private fun onCloseClicked(v: View) {
        onCloseCallback?.invoke()
        dismiss()
    }

    /**
     * Writes to subtitleView; needs binding, so it is valid only after onCreate.
     */
    fun setTitle(message: String) {
        binding.subtitleView.text = message
    }

    fun setIcon(resource: Int) {
        binding.iconView.setImageResource(resource)
    }

    /**
     * Bold and colour are applied before the fixed suffix is appended, while the builder holds
     * only status, so the suffix is meant to stay plain.
     */
    fun setStatus(status: String, color: Int) {
        SpannableStringBuilder().also {
            it.append(status)
            it.makeBold(0)
            it.applyColorFromIndex(0, color)
            it.append("되어\n사전문진 작성을 종료합니다.")
        }.also {
            binding.valueView.text = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DetailRowBinding.inflate(layoutInflater)
        binding.also {

            // Runs before setContentView so the window style is in place when content is attached.
            applyDialogWindowStyle()

            setContentView(it.root)
            setCanceledOnTouchOutside(false)

            // Called with no argument, unlike ConfirmDialog2, which passes the screen width.
            setDialogSize()

            when (state) {
                MyMedicalState.RECEIPT_CANCEL,
                MyMedicalState.RECEIPT_REJECT,
                MyMedicalState.RECEIPT_RETRACT -> {
                    setStatus("접수가 취소", Color.parseColor("#FFF67778"))
                    setTitle("다시 접수 후,\n사전문진을 작성해주세요.\n\n감사합니다.")
                    setIcon(R.drawable.ic_medical_alert_1)
                }

                MyMedicalState.RESERVATION_CANCEL,
                MyMedicalState.RESERVATION_REJECT,
                MyMedicalState.RESERVATION_RETRACT -> {
                    setStatus("예약이 취소", Color.parseColor("#FFF67778"))
                    setTitle("다시 예약 후,\n사전문진을 작성해주세요.\n\n감사합니다.")
                    setIcon(R.drawable.ic_medical_alert_1)
                }

                MyMedicalState.PAYMENT_WAIT,
                MyMedicalState.COMPLETE,
                MyMedicalState.RESERVATION_COMPLETE -> {
                    setStatus("진료가 완료", Color.parseColor("#ff2c3744"))
                    setTitle("다음에 진료 시,\n사전문진을 작성해주세요.\n\n감사합니다.")
                    setIcon(R.drawable.ic_medical_alert_2)
                }

                else -> {

                }
            }

            it.titleView.setOnClickListener(::onCloseClicked)
        }
    }

    /**
     * Back or escape runs onCloseCallback but returns false without calling super and without
     * dismiss, so the dialog stays open.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event.isTracking && !event.isCanceled) {
            onCloseCallback?.invoke()
            return false
        }

        return super.onKeyUp(keyCode, event)
    }

}
