/*
 * Renders one examination row: the title, a status message and an action label, all derived from
 * the examination's state and type. setData does the work for InfantExamination data and leaves
 * the row unchanged for anything else. A NOT_APPLICABLE state disables the row, marks three child
 * views as selected and switches the arrow tint to the disabled color; every other state enables
 * it and uses the secondary tint.
 */
package com.valdevio.dallalia.ui.view.infant_examination

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.extension.android.bindadapter.ItemView
import com.valdevio.dallalia.presentation.app.infant_examination.enumeration.InfantExaminationState
import com.valdevio.dallalia.presentation.app.infant_examination.enumeration.InfantExaminationType
import com.valdevio.dallalia.presentation.model.InfantExamination
import app.ui.binding3.ImageListItemBinding
import item.ItemData
import logging.Logger
import res.R

class InfantExaminationItemView(context: Context) : ItemView(context) {

    private val binding =
        ImageListItemBinding.inflate(LayoutInflater.from(context), this@InfantExaminationItemView, true)

    /**
     * Called with the negated enabled flag, so true here means a disabled row and picks the
     * disabled color.
     */
    private fun setArrowImgTint(isEnabledTxt: Boolean) {
        val colorId = if (isEnabledTxt) R.color.disabled else R.color.secondary
        binding.avatarView.setColorFilter(ContextCompat.getColor(context, colorId))
    }

    private fun setLayoutState(state: InfantExaminationState) {
        val isEnabledTxt = state != InfantExaminationState.NOT_APPLICABLE
        Logger.debug("is enabled $isEnabledTxt")
        isEnabled = isEnabledTxt
        // Selected is true only while the row is disabled.
        binding.contentLayout.isSelected = isEnabledTxt.not()
        binding.detailView.isSelected = isEnabledTxt.not()
        binding.subtitleView.isSelected = isEnabledTxt.not()
        setArrowImgTint(isEnabledTxt.not())
    }

    private fun setState(state: InfantExaminationState) {
        // The else branch covers NONE and COMPLETE, the two states not listed.
        binding.subtitleView.text = when (state) {
            InfantExaminationState.NOT_APPLICABLE -> "작성불가"
            InfantExaminationState.TEMP -> "수정하기"
            InfantExaminationState.FINISH -> "수정하기"
            else -> "작성하기"
        }
    }

    private fun setStateMessage(state: InfantExaminationState) {
        // No else branch: this when covers every state, so a new InfantExaminationState constant
        // must be handled here for the code to compile.
        binding.titleView.text = when (state) {
            InfantExaminationState.NONE -> "작성내역 없음"
            InfantExaminationState.TEMP -> "임시저장 됨"
            InfantExaminationState.COMPLETE -> "검진완료"
            InfantExaminationState.FINISH -> "작성완료"
            InfantExaminationState.NOT_APPLICABLE -> "현재 문진표 작성이 필요한 개월 수가 아닙니다."
        }
    }

    private fun setStateMsgTxtColor(state: InfantExaminationState) {
        // Only NOT_APPLICABLE and FINISH use the secondary color; NONE, TEMP and COMPLETE use
        // primary.
        val colorId = when (state) {
            InfantExaminationState.NOT_APPLICABLE -> R.color.secondary
            InfantExaminationState.FINISH -> R.color.secondary
            else -> {
                R.color.primary
            }
        }

        binding.titleView.setTextColor(ContextCompat.getColor(context, colorId))
    }

    fun bindTitle(title: String?, type: InfantExaminationType) {
        // A null or empty title falls back to the default name for the type; for example, an empty
        // title with INFN_SCRN shows the screening sheet name.
        binding.detailView.text = if (title.isNullOrEmpty()) when (type) {
            InfantExaminationType.INFN_EXMN -> "영유아 검진 문진표"
            InfantExaminationType.INFN_SCRN -> "발달선별검사지"
        } else title
    }


    override fun setData(data: ItemData?) {
        super.setData(data)
        val examination = data as? InfantExamination
        if (examination != null) {
            // Unlike the header view, there is no bound flag, so each call rebinds every field
            // from the given examination.
            setLayoutState(examination.state)
            bindTitle(examination.title, examination.type)
            setState(examination.state)
            setStateMessage(examination.state)
            setStateMsgTxtColor(examination.state)
        }
    }

    init {
        initLayoutParams()
    }


}
