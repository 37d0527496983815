package com.valdevio.dallalia.presentation.app.search.date.entity

import listitem.ItemData
import com.valdevio.dallalia.presentation.app.search.date.enumeration.SearchDateType
import com.valdevio.dallalia.presentation.model.RadioBtnListObject

/**
 * 오늘 오늘외 라디오 버튼
 */
data class SearchDate(
    val title: String,
    val description: String,
    val image: Int,
    val type: SearchDateType,
    override var isSelected: Boolean = false,
    var isEnabled: Boolean
): ItemData, RadioBtnListObject
