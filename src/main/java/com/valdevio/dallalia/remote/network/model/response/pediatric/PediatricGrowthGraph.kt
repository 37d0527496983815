/*
 * Holds one growth chart point as a month and a value.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

/**
 * Both coordinates are nullable and default to null when omitted.
 */
data class PediatricGrowthGraph(val month: Double?=null, val value: Double?=null)
