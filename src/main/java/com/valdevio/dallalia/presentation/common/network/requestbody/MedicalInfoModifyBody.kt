package com.valdevio.dallalia.presentation.common.network.requestbody

//진료정보 추가, 수정 시
data class MedicalInfoModifyBody(
    val id:String,
    val title : String,
    val description : String
)
