package com.valdevio.dallalia.presentation.common.network.requestbody

/**
 * 비대면 진료 화상 상태 변화 DTO
 * {"duration":1000,"reason":"erroa","signal":"start"}
 *
 */
data class ChangeUntactVideoState(val signal:String, val reason:String? = null, val duration:Int? = null)
