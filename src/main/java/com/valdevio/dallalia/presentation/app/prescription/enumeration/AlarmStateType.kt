/*
 * Lists the alarm-card filter choices, pairing each menu label with its state string, filter name
 * and gaName suffix.
 */
package com.valdevio.dallalia.presentation.app.prescription.enumeration

/**
 * 알림카드 조회 alarmState  타입
 */
enum class AlarmStateType(val menuTitle: String, val state: String, val filterName: String, val gaName: String) {
    ALL("알림전체 보기", "", "알림전체", "_알림필터_알림전체"),
    ON("알림ON 보기", "ON", "알림ON", "_알림필터_알림ON"),
    OFF("알림OFF 보기", "OFF", "알림OFF", "_알림필터_알림OFF"),
    FINISH("알림종료 보기", "FINISH", "알림종료", "_알림필터_알림종료")
}
