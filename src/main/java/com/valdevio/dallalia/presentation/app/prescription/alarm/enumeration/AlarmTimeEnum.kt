package com.valdevio.dallalia.presentation.app.prescription.alarm.enumeration

/**
 * 식전, 식후 시간정보 열거형
 */
enum class AlarmTimeEnum(
    val title: String,       // 공통 식사시간 명
    val beforeTime: String,  // 식전 디폴트 시간
    val defaultTime: String, // 식사 디폴트 시간 (아침/점심/저녁/취침시에서 아침/점심/저녁/취침)
    val afterTime: String,   // 식후 디폴트 시간
    val noSelectTime: String // 시간 미설정시 디폴트 시간
) {
    /**
     * Before and after times sit one hour either side of the meal time, for example 07:00, 08:00,
     * 09:00. noSelectTime is empty in every entry.
     */
    MORNING("아침", "07:00", "08:00", "09:00", ""),
    LAUNCH("점심", "11:00", "12:00", "13:00", ""),
    DINNER("저녁", "18:00", "19:00", "20:00", ""),
    NIGHT("취침", "22:00", "23:00", "24:00", "")
}
