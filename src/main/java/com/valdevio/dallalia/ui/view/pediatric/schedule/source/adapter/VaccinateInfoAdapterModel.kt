/*
 * Contract for an adapter that holds a list of Description entries, is seeded with an initial
 * list, and changes its selection by position.
 */
package com.valdevio.dallalia.ui.view.pediatric.schedule.source.adapter

import com.valdevio.dallalia.presentation.model.pediatric.parenting.remote.response.Description

interface VaccinateInfoAdapterModel {
    val selectVaccinateInfoList: List<Description>

    fun selectVaccinateInfoList(position: Int)

    fun setInitVaccinateInfoList(list: List<Description>)
}
