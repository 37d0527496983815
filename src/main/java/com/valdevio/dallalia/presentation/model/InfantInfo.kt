/*
 * Holds one record's identity, contact and family fields as plain strings, plus optional exam,
 * receipt, hospital, reservation and version values, typed as AbsPediatric and Parcelable so it
 * can travel in Intents or Bundles.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcelable

import com.valdevio.dallalia.presentation.model.pediatric.AbsPediatric
import kotlinx.parcelize.Parcelize

@Parcelize
data class InfantInfo (
        val token : String,
        val type : String,
        val number : String,
        val name : String,
        val gender : String,
        val birthDay : String,
        val phone : String,
        val parentName : String,
        val email : String?,
        val user : String,
        val familyMemberId : String,
        val examId : String?,
        val receipt : String?,
        val hospital : String?,
        val reservationDate : String?,
        val version : String? = null) : AbsPediatric(), Parcelable
