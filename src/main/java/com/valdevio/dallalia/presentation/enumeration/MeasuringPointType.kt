/*
 * The body site where a temperature was measured: ear or armpit.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class MeasuringPointType {
    EAR, ARMPIT
}
