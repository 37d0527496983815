/*
 * Request body with one ad-push flag, which defaults to false.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

data class AllowedADPush(val allowedADPush : Boolean = false)
