/*
 * Holds the reception way strings as one item's data.
 */
package com.valdevio.dallalia.presentation.model.reception.receipt

import item.ItemData

data class ReceptionLorraLor(
    val receptionWays: ArrayList<String>
) : ItemData {
}
