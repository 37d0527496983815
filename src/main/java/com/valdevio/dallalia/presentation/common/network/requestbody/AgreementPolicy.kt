/*
 * Request body wrapping an ArrayList of PolicyBody entries.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

import java.util.ArrayList

data class AgreementPolicy(
        val policy:ArrayList<PolicyBody>
)
