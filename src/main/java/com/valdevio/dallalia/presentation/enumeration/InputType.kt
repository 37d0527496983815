/*
 * Sets the title, hint and optional unit suffix for each text input dialog.
 */
package com.valdevio.dallalia.presentation.enumeration

/**
 * subTitle is null for every constant, and suffix is set only for temperature, height and weight.
 */
enum class InputType(val title: String, val subTitle: String?, val hint: String, val suffix: String?) {
    EMAIL("이메일 수정", null, "수신 가능한 이메일을 입력하세요.", null),
    NAME("이름 수정", null, "이름을 입력하세요.", null),
    ADDITIONAL("추가사항 입력", null, "ex) 어제 새벽부터 열이 나요.", null),
    TEMPERATURE("체온 직접 입력", null, "체온을 입력해주세요.", "°C"),
    HEIGHT("키 직접 입력", null, "키를 입력해주세요.", "cm"),
    WEIGHT("몸무게 직접 입력", null, "몸무게를 입력해주세요.", "kg")
}
