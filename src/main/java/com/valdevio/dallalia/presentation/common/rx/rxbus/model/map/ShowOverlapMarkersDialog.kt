/*
 * Holds a mutable list of Medical items and a click listener; the list is stored as given, not
 * copied.
 */
package com.valdevio.dallalia.presentation.common.rx.rxbus.model.map

import D7.ItemClickListener

import com.valdevio.dallalia.presentation.model.Medical

data class ShowOverlapMarkersDialog(val items: ArrayList<Medical>, val itemClickListener: ItemClickListener)
