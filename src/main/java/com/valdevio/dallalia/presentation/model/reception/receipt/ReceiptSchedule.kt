package com.valdevio.dallalia.presentation.model.reception.receipt

import item.ItemData

import android.os.Parcelable

import com.valdevio.dallalia.presentation.model.BreakTime

import kotlinx.parcelize.Parcelize

/**
 * lunch and dinner are required even when hasLunchBreak or hasDinnerBreak is false; only startTime
 * and endTime may be null.
 */
@Parcelize
data class ReceiptSchedule(
    // 스케쥴
    val startTime: String?,         // 진료 시작 시간
    val endTime: String?,           // 진료 종료 시간
    val isDayOff: Boolean,          // 휴진 여부
    val hasLunchBreak: Boolean,     // 중식 시간 유무
    val hasDinnerBreak: Boolean,    // 석식 시간 유무
    // 중식 시간
    val lunch: BreakTime,           // 중식 데이터
    // 석식 시간
    val dinner: BreakTime,          // 석식 데이터
) : ItemData, Parcelable
