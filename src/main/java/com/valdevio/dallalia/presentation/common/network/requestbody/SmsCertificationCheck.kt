/*
 * Pairs a phone with a certNum; serviceType takes its default when omitted.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

data class SmsCertificationCheck(val phone:String, val certNum:String, val serviceType:String = "")
