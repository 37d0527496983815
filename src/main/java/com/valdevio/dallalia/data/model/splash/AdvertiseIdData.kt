package com.valdevio.dallalia.data.model.splash

/**
 * Only auid must be given, and it may be null; platform always defaults to "android".
 */
data class AdvertiseIdData(
    val auid: String?,  //광고id
    val platform: String = "android",   //android 고정값
)
