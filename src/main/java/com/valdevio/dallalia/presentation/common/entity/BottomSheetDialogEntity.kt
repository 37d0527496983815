package com.valdevio.dallalia.presentation.common.entity

import com.valdevio.dallalia.presentation.enumeration.QuestionnaireInputType

/**
 * confirmClickListener receives the entered text. suffixUnit is private, so code outside this
 * class cannot read it, though equals and copy still use it.
 */
data class BottomSheetDialogEntity(
    val title: String,  // 타이틀
    val hint: String,  // EditText 의 hint, InputComponent 의 hint
    val confirmButtonText: String,  // 버턴의 문구
    val confirmClickListener: (text: String) -> Unit,  // 사용자 입력 리턴
    val data: String? = null,  // InputComponent 의 input
    private val suffixUnit: String? = null,  // InputComponent 의 rightText
    val keyBoardType: QuestionnaireInputType? = null,  // InputComponent 의 keyboard 타입
    val isNecessary: Boolean = false,
    val maxLength: Int = 0  // InputComponent 의 최대 길이
)
