/*
 * Five examination states; the enum itself defines no transitions between them.
 */
package com.valdevio.dallalia.presentation.app.infant_examination.enumeration

enum class InfantExaminationState {
    NONE,
    TEMP,
    FINISH,
    COMPLETE,
    NOT_APPLICABLE
}
