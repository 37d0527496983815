/*
 * Wraps one video state string, with no check on its value.
 */
package com.valdevio.dallalia.presentation.common.network

data class VideoState(val state:String)
