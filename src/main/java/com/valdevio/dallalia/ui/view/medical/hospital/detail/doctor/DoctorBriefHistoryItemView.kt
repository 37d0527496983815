/*
 * Shows a doctor's short history line in a frame that fills the parent's width. The layout is
 * inflated without being attached, bound to one BriefHistory held for the life of the view, and
 * then added as a child. setBriefHistoryData writes to that same object and never touches the
 * views directly.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.doctor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.valdevio.dallalia.R
import databinding.DoctorBriefHistoryItemBinding
import history.BriefHistory

class DoctorBriefHistoryItemView @JvmOverloads constructor(
    mContext: Context
) : FrameLayout(mContext) {

    private lateinit var binding: DoctorBriefHistoryItemBinding
    private val briefHistory = BriefHistory()

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // attachToRoot is false, so the view is added on its own by addView after the binding
        // variable is set.
        this.binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.doctor_brief_history_item,
            this,
            false
        )

        binding.setBriefHistory(briefHistory)

        addView(binding.root)
    }

    fun setBriefHistoryData(briefHistoryText: String) {
        briefHistory.setText(briefHistoryText)
    }
}
