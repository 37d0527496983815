/*
 * Holds styled text and a dot flag, visible by default, as ItemData.
 */
package com.valdevio.dallalia.presentation.model

import android.text.SpannableStringBuilder

import ja.ItemData

data class SpannableString(val text : SpannableStringBuilder,
                           val isVisibilityDot : Boolean = true
) : ItemData
