/*
 * Data class wrapping one mutable ArrayList of strings named hospitals.
 */
package com.valdevio.dallalia.presentation.model.crm

import java.util.ArrayList

data class ChangePushStateBody(
    val hospitals : ArrayList<String>
)
