/*
 * Wraps a single profile string as an ItemData entry that compares by value.
 */
package com.valdevio.dallalia.presentation.model.hospital

import ja.ItemData

data class DoctorProfileItem (val profile : String) : ItemData
