/*
 * Pairs one picture file name with its label and definition text.
 */
package com.valdevio.dallalia.remote.network.model.request.perscription

data class MedicinePicFileName(
    val picFileName : String,
    val pictoLabel:String,
    val pictoDefinition:String
    )
