/*
 * Mutable holder for a detailed checkup record: fifteen nullable properties, all starting as null,
 * with no methods, so it checks nothing itself.
 */
package com.valdevio.dallalia.presentation.model.pediatric

import com.valdevio.dallalia.presentation.model.Image

class InfantCheckupDetail {
    var _id: String? = null
    var birthDate: String? = null
    var completeDate: String? = null
    var description: String? = null
    var endDate: String? = null
    var examinationImage: Image? = null
    var hospitalId: String? = null
    var hospitalTitle: String? = null
    var memo: String? = null
    var receptionId: String? = null
    var reservationDate: String? = null
    var startDate: String? = null
    var state: String? = null
    var title: String? = null
    var unitTitle: String? = null
}
