/*
 * Wraps a list of HospitalSubjectItem values as one ItemData entry.
 */
package com.valdevio.dallalia.presentation.model.hospital

import adapter.ItemData

data class SplitSubjectListItem(val subjects: List<HospitalSubjectItem>) : ItemData
