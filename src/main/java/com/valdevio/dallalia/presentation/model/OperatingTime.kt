/*
 * One opening-hours row for a list, keyed by its position.
 */
package com.valdevio.dallalia.presentation.model

import adapter.ItemData

data class OperatingTime(val position: Int, var day: String?, val time: String) : ItemData
