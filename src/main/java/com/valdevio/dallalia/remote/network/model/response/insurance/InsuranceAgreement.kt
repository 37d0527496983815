/*
 * Names one agreement document and the URL it is found at.
 */
package com.valdevio.dallalia.remote.network.model.response.insurance

data class InsuranceAgreement(val url: String, val name: String)
