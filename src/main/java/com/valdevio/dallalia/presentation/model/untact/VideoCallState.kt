/*
 * Pairs a video call state string with the non-null isInit flag.
 */
package com.valdevio.dallalia.presentation.model.untact

data class VideoCallState(
    val isInit: Boolean, 
    val state: String
)
