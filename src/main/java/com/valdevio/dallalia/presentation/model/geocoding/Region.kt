/*
 * Groups four required, non-null Area values into one region.
 */
package com.valdevio.dallalia.presentation.model.geocoding

data class Region(
  val area1: Area,
  val area2: Area,
  val area3: Area,
  val area4: Area
)
