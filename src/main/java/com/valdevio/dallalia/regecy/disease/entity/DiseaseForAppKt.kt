/*
 * Extension functions that copy a Disease field by field into a DiseaseForApp, and map each
 * element of a list the same way.
 */
@file:JvmName("DiseaseForAppKt")

package com.valdevio.dallalia.regecy.disease.entity

import com.valdevio.dallalia.presentation.model.search.disease.Disease
import xc.OnDiseaseItemListener

fun Disease.mapToApp(onDiseaseItemListener: OnDiseaseItemListener? = null):DiseaseForApp = DiseaseForApp(id,name,description,fee,images,onDiseaseItemListener)

/**
 * Every item in the list gets the same listener, and the input order is kept.
 */
fun List<Disease>.mapToApp(onDiseaseItemListener: OnDiseaseItemListener? = null):List<DiseaseForApp> = map{it.mapToApp(onDiseaseItemListener)}
