package com.valdevio.dallalia.presentation.model

import com.google.gson.annotations.SerializedName

//Just id return 
data class ResponseResult(
    @SerializedName("_id")
    val id : String
)
