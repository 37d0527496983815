/*
 * Request body holding one required use flag.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

data class DocumentSettingBody(val use : Boolean )
