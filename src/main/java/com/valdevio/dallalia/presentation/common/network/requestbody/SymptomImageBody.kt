/*
 * Links a symptomName to images, which stays reassignable after construction.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

import java.io.Serializable

data class SymptomImageBody(val symptomName: String?, var images: List<ImageBody>? = null):Serializable
