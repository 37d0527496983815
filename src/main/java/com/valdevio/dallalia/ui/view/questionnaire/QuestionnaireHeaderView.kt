/*
 * Provides a collapsible header for the questionnaire list. Each tap on the attachment row flips
 * guideOpen, then shows or hides the phone and email row and switches the arrow between the up and
 * down icons. guideOpen starts false, so the first tap opens it. setReceptionType only stores the
 * type it is given.
 */
package com.valdevio.dallalia.ui.view.questionnaire

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.R
import app.ui.binding3.RelativeLayoutBinding2
import com.valdevio.dallalia.extension.android.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType

class QuestionnaireHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ItemView(context, attributeSet) {

    private var guideOpen: Boolean = false

    private var receptionType: HospitalMedicalType? = null
    private val binding: RelativeLayoutBinding2 =
        RelativeLayoutBinding2.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.attachmentRow.setOnClickListener(::onHeaderClick)
    }

    private fun onHeaderClick(view: View) {
        // Visibility and arrow are both derived from the flipped flag, so they stay in step with
        // each other.
        guideOpen = !guideOpen
        setVisibilityGuideContainer(guideOpen)
        setArrowImage(guideOpen)
    }

    private fun setArrowImage(isOpen: Boolean) {
        val image = if (isOpen) {
            R.drawable.ic_up_bold
        } else {
            R.drawable.ic_down_bold
        }
        binding.expandArrow.setImageResource(image)
    }

    private fun setVisibilityGuideContainer(visibility: Boolean) {
        binding.phoneEmailRow.visibility = if (visibility) VISIBLE else GONE
    }

    fun setReceptionType(type: HospitalMedicalType) {
        receptionType = type
    }
}
