/*
 * Maps a raw gender code to GenderType, or to null if unrecognised.
 */
package com.valdevio.dallalia.presentation.model

import android.text.TextUtils

class Gender(private val gender: String?) {
    val value: GenderType?
        get() = when {
            // For a digit-only code, odd numbers mean MALE and even numbers mean FEMALE, so "3"
            // gives MALE and "4" gives FEMALE.
            !gender.isNullOrEmpty() && TextUtils.isDigitsOnly(gender) -> {
                val digitCode = gender.toInt()
                if (digitCode % 2 == 1) {
                    GenderType.MALE
                } else {
                    GenderType.FEMALE
                }
            }
            gender == "M" -> GenderType.MALE
            gender == "F" -> GenderType.FEMALE
            else -> null
        }
}
