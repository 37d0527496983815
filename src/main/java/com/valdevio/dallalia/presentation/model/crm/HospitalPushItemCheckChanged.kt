/*
 * Pairs an Int idx with a Boolean isEnable; plain class, so equality is by identity.
 */
package com.valdevio.dallalia.presentation.model.crm

class HospitalPushItemCheckChanged(
    val idx : Int,
    val isEnable : Boolean
)
