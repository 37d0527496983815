/*
 * Callback contract for handing a clicked FamilyParcelable item to a listener.
 */
package com.valdevio.dallalia.presentation.app.family.list.common

import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable

interface OnItemClickListener {
    fun onItemClicked(item: FamilyParcelable)
}
