/*
 * Mutable holder for an exposure flag, false by default, and an optional banner.
 */
package com.valdevio.dallalia.presentation.model.event

import com.valdevio.dallalia.presentation.model.Image

class RandomEventExposure {
	var exposure: Boolean = false
	var participationBanner: Image? = null
}
