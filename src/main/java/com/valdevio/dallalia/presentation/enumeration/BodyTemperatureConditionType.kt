package com.valdevio.dallalia.presentation.enumeration

import android.text.SpannableStringBuilder
import app.ui.makeBold
import resource.ColorRes
import resource.DrawableRes

/**
 * Each constant bundles the icons, backgrounds, colours and Korean copy for one temperature
 * condition, so a new condition must supply all nine values.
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
    /**
     * recentMessage is an empty String here and for LOW_HEAT, never null, so callers must test for
     * emptiness to hide it.
     */
    NORMAL(
        iconResId = DrawableRes.ic_m_normal,
        badgeResId = DrawableRes.ic_m_badge_normal,
        feedImageResId = DrawableRes.ic_m_character_normal,
        cardImageResId = DrawableRes.ic_m_sub_profile_normal,
        background = DrawableRes.bg_m_stroke_solid_c6d4e8_12,
        backgroundColor = ColorRes.blue600,
        backgroundColorAlpha = ColorRes.c6d4e8,
        recentMessage = "",
        feedMessage = "정상 체온이에요."
    ),
    LOW(
        iconResId = DrawableRes.ic_m_low,
        badgeResId = DrawableRes.ic_m_badge_low,
        feedImageResId = DrawableRes.ic_m_character_low,
        cardImageResId = DrawableRes.ic_m_sub_profile_low,
        background = DrawableRes.bg_m_stroke_solid_d9fafe_12,
        backgroundColor = ColorRes.skyBlue600,
        backgroundColorAlpha = ColorRes.d9fafe,
        recentMessage = "• 저체온 상태로 병원 진료가 필요할 수 있어요.",
        feedMessage = "저온 상태예요."
    ),
    LOW_HEAT(
        iconResId = DrawableRes.ic_m_light,
        badgeResId = DrawableRes.ic_m_badge_light,
        feedImageResId = DrawableRes.ic_m_character_light,
        cardImageResId = DrawableRes.ic_m_sub_profile_light,
        background = DrawableRes.bg_m_stroke_solid_fce7f2_12,
        backgroundColor = ColorRes.red600,
        backgroundColorAlpha = ColorRes.fce7f2,
        recentMessage = "",
        feedMessage = "미열 상태예요."
    ),
    /**
     * This recentMessage contains "\n", so it spans two lines wherever it is shown as text.
     */
    HIGH(
        iconResId = DrawableRes.ic_b_high,
        badgeResId = DrawableRes.ic_m_badge_high,
        feedImageResId = DrawableRes.ic_m_character_high,
        cardImageResId = DrawableRes.ic_m_sub_profile_high,
        background = DrawableRes.bg_m_stroke_solid_ffeed8_12,
        backgroundColor = ColorRes.orange600,
        backgroundColorAlpha = ColorRes.ffeed8,
        recentMessage = "• 가까운/최근 진료한 소아청소년과로 방문하여\n소아과 전문의 진료를 보는 것을 권장해요.",
        feedMessage = "고열 상태예요."
    );

    companion object {
        /**
         * Lets Java callers use BodyTemperatureConditionType.generateSpannableString(...) without
         * going through Companion.
         */
        @JvmStatic
        fun generateSpannableString(bodyTemperatureConditionType: BodyTemperatureConditionType?): SpannableStringBuilder? {
            return if (bodyTemperatureConditionType != null) {
                var spannableTitle = SpannableStringBuilder()
                // A constant without a branch here would leave the empty builder created above as
                // the result.
                when (bodyTemperatureConditionType) {
                    NORMAL -> {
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
                spannableTitle.makeBold(0)
                spannableTitle
            } else {
                null
            }
        }
    }


}
