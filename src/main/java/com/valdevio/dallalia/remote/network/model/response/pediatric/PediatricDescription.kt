package com.valdevio.dallalia.remote.network.model.response.pediatric

import com.google.gson.annotations.SerializedName

// 상세 정보 Response
data class PediatricDescription(
    @SerializedName("title")
    val title: String,
    @SerializedName("mainTitle")
    val mainTitle: String,
    @SerializedName("mainDesc")
    val mainDesc: List<PediatricSubDesc>
)
