/*
 * Holds one area entry: optional code, prefix and name, a mutable selection flag required by
 * RadioBtnListObject, and a required AreaType.
 */
package com.valdevio.dallalia.presentation.model.geocoding

import listitem.ItemData
import com.valdevio.dallalia.presentation.app.search.region.enumeration.AreaType
import com.valdevio.dallalia.presentation.model.RadioBtnListObject

data class Area(
  val cd: String? = null,
  val prefix: String? = null,
  val name: String? = null,
  override var isSelected: Boolean = false,
  var type: AreaType
) : ItemData, RadioBtnListObject {

}
