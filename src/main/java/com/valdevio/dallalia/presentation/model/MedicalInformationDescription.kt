/*
 * List item data holding styled description text, optional extra text and an optional background
 * colour.
 */
package com.valdevio.dallalia.presentation.model

import item.ItemData

import android.text.SpannableStringBuilder

data class MedicalInformationDescription (val description : SpannableStringBuilder, val additionalDescription: SpannableStringBuilder? = null, val descriptionBackgroundColor : Int? = null) : ItemData
