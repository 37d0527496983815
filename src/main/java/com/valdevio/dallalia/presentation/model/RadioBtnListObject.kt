/*
 * A list item contract that adds a mutable selection flag to ItemData.
 */
package com.valdevio.dallalia.presentation.model

import adapter.ItemData

interface RadioBtnListObject : ItemData {
    var isSelected: Boolean
}
