/*
 * Data class for one entry whose JSON key _id maps to id, with a bindable received flag.
 */
package com.valdevio.dallalia.presentation.model.crm

import androidx.databinding.ObservableField
import com.google.gson.annotations.SerializedName

data class HospitalPushState(
    @SerializedName("_id")
    val id : String,
    val title : String,
    val address : String,
    var pushReceived : Boolean,
    val pushReceive : ObservableField<Boolean> = ObservableField(pushReceived)
)
