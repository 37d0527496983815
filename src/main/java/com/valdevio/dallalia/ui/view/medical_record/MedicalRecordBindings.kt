/*
 * Sets list, text, color, elevation, progress and icon properties on views from reception data.
 * The gauge helpers each read state.animation.color, a CallState, to choose their colors or
 * elevation, and the progress helper also branches on the kind of state.animation. loadReceiptList
 * builds a ReceiptListAdapter on its first call for a RecyclerView and on later calls feeds the
 * existing adapter. The helpers share no state; each works only on the view and values passed in.
 */
package com.valdevio.dallalia.ui.view.medical_record

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionItem
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.click.dp
import app.ui.setHtmlText
import app.reception.waitstatus.CallState
import app.reception.waitstatus.GaugeAnimation
import app.reception.waitstatus.ReceptionGaugeState
import res.R

object MedicalRecordBindings {
    @JvmStatic
    fun ViewGroup.applyBottomMargin(view: View) {
        // Only ConstraintLayout params are handled; with any other params type the function
        // returns and leaves the margins unchanged.
        val params = (layoutParams as? ConstraintLayout.LayoutParams) ?: return
        // The bottom margin is 8 when the given view is visible and 4 otherwise, passed through
        // dp; left, top and right are reset to 0.
        params.setMargins(0, 0, 0, (if (view.isVisible) 8 else 4).dp)
        // Assigning layoutParams again makes the view request a new layout, so the changed margin
        // takes effect.
        layoutParams = params
    }

    @JvmStatic
    fun loadReceiptList(
        recyclerView: RecyclerView,
        list: MutableList<ReceptionItem>?,
        append: Boolean,
        onClickFinishedItemListener: OnClickFinishedItemListener
    ) {
        // If an adapter of another type is already set, the as? cast gives null and the list is
        // ignored. The listener is used only when a new adapter is created, so later calls cannot
        // change it.
        var adapter = recyclerView.adapter
        when {
            adapter != null -> (adapter as? ReceiptListAdapter)?.apply {
                // A null or empty list clears the rows even when append is true.
                if (list.isNullOrEmpty()) {
                    clearItems()
                } else {
                    if (append) addItems(list) else replaceItems(list)
                }
            }
            else -> recyclerView.adapter = ReceiptListAdapter(onClickFinishedItemListener).apply { if (!list.isNullOrEmpty()) replaceItems(list) }
        }
    }

    @JvmStatic
    fun TextView.applyStateTextColor(state: ReceptionGaugeState) {
        setHtmlText(state.message.message)
        var colorNum: Int
        // Every CallState case assigns colorNum, with Waiting and Calling sharing one color, so it
        // is set before use.
        when (state.animation.color) {
            CallState.Waiting,
            CallState.Calling -> {
                colorNum = R.color.gaugeMessage
            }
            CallState.Inactive -> {
                colorNum = R.color.gaugeMessageInactive
            }
        }
        setTextColor(ContextCompat.getColor(context, colorNum))
    }

    @JvmStatic
    fun ViewGroup.applyStateElevation(state: ReceptionGaugeState) {
        // Inactive gauges lie flat with elevation 0; every other state gets 6 through dp.
        elevation = (when (state.animation.color) {
            CallState.Inactive -> 0
            else -> 6
        }).dp.toFloat()
    }

    @JvmStatic
    fun LinearProgressIndicator.applyStateProgress(state: ReceptionGaugeState) {
        // 범위 결정
        max = state.animation.max
        // Only Calling gets the highlighted track; Waiting and Inactive share the plain track.
        val backgroundColorNum: Int = when (state.animation.color) {
            CallState.Calling -> R.color.gaugeTrackHighlighted
            else -> R.color.gaugeTrack
        }
        trackColor = ContextCompat.getColor(context, backgroundColorNum)
        // 막대 애니메이션 처리
        when (val anim = state.animation) {
            is GaugeAnimation.Blink,
            is GaugeAnimation.ColorChangeAndBlink -> {
                // Blink variants update only progress, so the indicator keeps the color from an
                // earlier call.
                progress = anim.progress
            }
            is GaugeAnimation.Gauge -> {
                // Gauge sets only the indicator color; progress stays at its earlier value.
                setIndicatorColor(ContextCompat.getColor(context, R.color.accent))
            }
            is GaugeAnimation.None -> {
                progress = anim.progress
                // None sets both progress and a color picked from its own color field.
                val indicatorColorNum: Int = when (anim.color) {
                    CallState.Waiting -> R.color.gaugeIndicator
                    CallState.Calling -> R.color.accent
                    CallState.Inactive -> R.color.gaugeIndicatorInactive
                }
                setIndicatorColor(ContextCompat.getColor(context, indicatorColorNum))
            }
        }
    }


    @JvmStatic
    fun ImageView.setStateIcon(state: MyMedicalState?) {
        // A null state or one not listed passes 0, which leaves the ImageView with no image.
        setImageResource(
            when (state) {
                MyMedicalState.RECEIPT_REJECT,
                MyMedicalState.RECEIPT_RETRACT,
                MyMedicalState.RECEIPT_CANCEL -> {
                    R.drawable.icReceiptCancel
                }
                MyMedicalState.RESERVATION_REJECT,
                MyMedicalState.RESERVATION_RETRACT,
                MyMedicalState.RESERVATION_CANCEL -> {
                    R.drawable.icReservationCancel
                }
                MyMedicalState.COMPLETE,
                MyMedicalState.RESERVATION_COMPLETE -> {
                    R.drawable.icComplete
                }
                else -> 0
            }
        )
    }

    /**
     * Callbacks for a row tap and its action button; both receive the ReceptionItem id.
     */
    interface OnClickFinishedItemListener {
        fun onFinishedItemClick(id: String)
        fun onWriteReviewClick(id: String, title: String)
    }

}
