package com.valdevio.dallalia.presentation.common.network.requestbody

// type : "ADD_FAMILY_MEMBER"
data class SmsCertification(val phone:String, val serviceType:String = "ADD_FAMILY_MEMBER")
