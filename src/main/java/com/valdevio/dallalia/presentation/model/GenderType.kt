/*
 * Gives each gender its Korean label, English letter, digit code and parent label.
 */
package com.valdevio.dallalia.presentation.model

enum class GenderType(val krNotation: String, val enNotation: String, val numberNotation: String, val parentName: String) {
    MALE("남", "M", "1", "아빠"),
    FEMALE("여", "F", "2", "엄마")
}
