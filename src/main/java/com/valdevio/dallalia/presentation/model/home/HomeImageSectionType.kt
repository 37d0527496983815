/*
 * A closed set of two parcelable singletons, so a section type can be put in a Bundle and matched
 * exhaustively.
 */
package com.valdevio.dallalia.presentation.model.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 홈 화면의 이미지 섹션 타입
 */
sealed class HomeImageSectionType : Parcelable {
    @Parcelize
    object TypeOne : HomeImageSectionType()

    @Parcelize
    object TypeTwo : HomeImageSectionType()
}
