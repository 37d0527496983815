/*
 * Shows one ReceiptTelvoLin row. setData casts the item, then setReceiptData pushes the title,
 * state text, sub-state and pause message into the bound views. The binding is inflated and
 * attached to this view when the property is initialized, which happens before the init block
 * applies default layout params.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.ReceiptState
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTelvoLin
import databinding.ImpossibleTelvoLinItemBinding
import item.ItemData

class ImpossibleTelvoLinItemView(context: Context) : ItemView(context) {

    private val binding = ImpossibleTelvoLinItemBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        applyDefaultLayoutParams()
    }

    /**
     * The four setters are independent of each other. Only the pause message depends on the state
     * as well as the text.
     */
    private fun setReceiptData(data: ReceiptTelvoLin) {
        setTitle(data.unitTitle)
        setReceiptState(data.receiptStateText)
        setReceiptSubState(data.stateSubInfo)
        setPauseMessage(
            data.state == ReceiptState.PAUSE,
            data.receiptPauseMessage
        )
    }

    /**
     *  진료실 영업상태 변경
     */
    private fun setReceiptState(text: SpannableStringBuilder) {
        binding.receiptState.text = text
    }

    /**
     *  진료실 서브 영업 상태 변경
     */
    private fun setReceiptSubState(text: String?) {
        // A null or empty sub-state hides the row. The text is still written, so the row is blank
        // when it is shown again.
        binding.receiptSubState.visibility = if (text.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.receiptSubState.text = text
    }

    /**
     *  진료실 타이틀 변경
     */
    private fun setTitle(text: String?) {
        binding.title.text = text
    }

    /**
     *  진료실 영업정지시 사유 메시지 변경
     */
    fun setPauseMessage(isReceiptStatePause: Boolean, message: String?) {
        // The message is shown only when the state is PAUSE and the message is not empty.
        // Otherwise it is hidden, even if text is present.
        binding.pauseMessage.visibility =
            if (isReceiptStatePause && message != null && message.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.pauseMessage.text = message
    }

    override fun setData(data: ItemData?) {
        super.setData(data)
        // data must be a ReceiptTelvoLin; null or another type makes the cast throw.
        setReceiptData(data as ReceiptTelvoLin)
    }
}
