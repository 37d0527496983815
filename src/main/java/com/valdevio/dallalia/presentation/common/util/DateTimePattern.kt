/*
 * Holds named date and time format strings, each exposed through value, so callers can pass one
 * fixed pattern to a formatter instead of repeating the literal text.
 */
package com.valdevio.dallalia.presentation.common.util

/**
 * @count 저장 패턴 리스트
 */
enum class DateTimePattern(val value: String) {
    YYYY_MM_DD_HYPHEN("yyyy-MM-dd"),
    YYYY_MM_DD("yyyyMMdd"),
    YYYY_MM_DD_DOT("yyyy.MM.dd"),
    YYYY_MM_DD_SLASH("yyyy/MM/dd"),
    YYYY_MM_DD_HYPHEN_ALL_CAP("YYYY-MM-DD"),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    YYYY_MM_DD_E_A_HH_MM("yyyy/MM/dd(E) a hh:mm"),
    YYYY_MM_DD_E("yyyy/MM/dd(E)"),
    YYYY_MM_DD_A_HH_MM("yyyy/MM/dd a hh:mm"),
    YY_MM_DD("yy/MM/dd"),
    MM_DD("MM.dd"),
    YYYY_M_KOREAN("yyyy년 M월"),
    M_D_KOREAN("M월 d일"),
    HH("HH"),
    HH_MM("HH:mm"),
    /**
     * Under Java date-format letters, hh counts on a 12-hour clock, unlike HH_MM, so 14:05 prints
     * as 02:05 and needs an a marker to show the half of the day.
     */
    HH_MM_12_FORMAT("hh:mm"),
    A_HH_MM("a hh:mm"),
    A_HH("a hh"),
    A_H_HOURS("a h시"),
    A("a"),
    A_H_MM("a h:mm"),
    H_MM_12_FORMAT("h:mm"),
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
    YYYY_MM_DD_DOT_E("yyyy.MM.dd(E)"),
    YYYY_MM_DD_DOT_A_HH_MM("yyyy.MM.dd a hh:mm"),
    YYYY_MM_DD_DOT_E_A_HH_MM("yyyy.MM.dd(E) a hh:mm"),
    YY_MM_DD_DOT("yy.MM.dd"),
    YYYY_MM_KOREAN("yyyy년 MM월"),
    YYYY_MM_DD_KOREAN("yyyy년 MM월 dd일")
}
