/*
 * Holds the display resources and messages for each body-temperature condition, and builds a bold
 * title for one of them. Each constant carries fixed drawable ids, color ids and two Korean
 * message strings. generateSpannableString chooses a title text for the condition, passes 0 to
 * makeBold and returns the builder. A null condition gives null.
 */
package com.valdevio.dallalia.presentation.enumeration

import android.text.SpannableStringBuilder
import app.ui.makeBold
import resource.R

/**
 * icon, badge, feed image, card image and background are drawable ids, while backgroundColor and
 * backgroundColorAlpha are color ids taken from the same resource class.
 */
enum class BodyTemperatureConditionType(
    val iconResId: Int,
    val badgeResId: Int,
    val feedImageResId: Int,
    val cardImageResId: Int,
    val background: Int,
    val backgroundColor: Int,
    val backgroundColorAlpha: Int,
    val recentMessage: String,
    val feedMessage: String,
) {
    NORMAL(
        iconResId = R.drawable.ic_m_normal,
        badgeResId = R.drawable.ic_m_badge_normal,
        feedImageResId = R.drawable.ic_m_character_normal,
        cardImageResId = R.drawable.ic_m_sub_profile_normal,
        background = R.drawable.bg_m_stroke_solid_c6d4e8_12,
        backgroundColor = R.color.blue600,
        backgroundColorAlpha = R.color.c6d4e8,
        recentMessage = "",
        feedMessage = "정상 체온이에요."
    ),
    /**
     * LOW and HIGH are the only constants whose recentMessage holds bullet-prefixed text.
     */
    LOW(
        iconResId = R.drawable.ic_m_low,
        badgeResId = R.drawable.ic_m_badge_low,
        feedImageResId = R.drawable.ic_m_character_low,
        cardImageResId = R.drawable.ic_m_sub_profile_low,
        background = R.drawable.bg_m_stroke_solid_d9fafe_12,
        backgroundColor = R.color.skyBlue600,
        backgroundColorAlpha = R.color.d9fafe,
        recentMessage = "• 저체온 상태로 병원 진료가 필요할 수 있어요.",
        feedMessage = "저온 상태예요."
    ),
    LOW_HEAT(
        iconResId = R.drawable.ic_m_light,
        badgeResId = R.drawable.ic_m_badge_light,
        feedImageResId = R.drawable.ic_m_character_light,
        cardImageResId = R.drawable.ic_m_sub_profile_light,
        background = R.drawable.bg_m_stroke_solid_fce7f2_12,
        backgroundColor = R.color.red600,
        backgroundColorAlpha = R.color.fce7f2,
        recentMessage = "",
        feedMessage = "미열 상태예요."
    ),
    /**
     * HIGH's recentMessage has an embedded newline, so it renders as two lines.
     */
    HIGH(
        iconResId = R.drawable.ic_b_high,
        badgeResId = R.drawable.ic_m_badge_high,
        feedImageResId = R.drawable.ic_m_character_high,
        cardImageResId = R.drawable.ic_m_sub_profile_high,
        background = R.drawable.bg_m_stroke_solid_ffeed8_12,
        backgroundColor = R.color.orange600,
        backgroundColorAlpha = R.color.ffeed8,
        recentMessage = "• 가까운/최근 진료한 소아청소년과로 방문하여\n소아과 전문의 진료를 보는 것을 권장해요.",
        feedMessage = "고열 상태예요."
    );

    companion object {
        @JvmStatic
        fun generateSpannableString(bodyTemperatureConditionType: BodyTemperatureConditionType?): SpannableStringBuilder? {
            // A null argument returns null, so callers must handle a null title.
            return if (bodyTemperatureConditionType != null) {
                // This empty builder is replaced in every branch below. A constant with no branch
                // would leave the title empty.
                var spannableTitle = SpannableStringBuilder()
                when (bodyTemperatureConditionType) {
                    NORMAL -> {
                        // The titles here differ from feedMessage. For example, NORMAL gives "정상
                        // 체온 상태", not "정상 체온이에요.".
                        spannableTitle = SpannableStringBuilder("정상 체온 상태")
                    }
                    LOW -> {
                        spannableTitle = SpannableStringBuilder("저체온 상태")
                    }
                    LOW_HEAT -> {
                        spannableTitle = SpannableStringBuilder("미열 상태")
                    }
                    HIGH -> {
                        spannableTitle = SpannableStringBuilder("고열 상태")
                    }
                }
                // The return value of makeBold is not used. The same builder instance is returned
                // on the next line.
                spannableTitle.makeBold(0)
                spannableTitle
            } else {
                null
            }
        }
    }


}
