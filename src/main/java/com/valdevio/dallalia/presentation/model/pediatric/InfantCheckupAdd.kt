/*
 * Small mutable holder of six nullable properties, all null until set, with no behavior.
 */
package com.valdevio.dallalia.presentation.model.pediatric

import com.valdevio.dallalia.presentation.model.Image

class InfantCheckupAdd {
    var completeDate: String? = null
    var examinationImage: Image? = null
    var memo: String? = null
    var scheduleId: String? = null
    var state: String? = null
    var title: String? = null
}
