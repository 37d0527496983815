/*
 * Mutable outcome holder: isWin starts false and item stays null until assigned.
 */
package com.valdevio.dallalia.presentation.model.event

class RandomEventResult {
	var isWin: Boolean = false
	var item: RandomEventResultItem? = null
}
