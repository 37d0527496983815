/*
 * Generic ResultState that is also a list item wrapping items.
 */
package com.valdevio.dallalia.presentation.model

import item.ItemData

data class DMapResult<T>(val items: T) : ResultState(), ItemData
