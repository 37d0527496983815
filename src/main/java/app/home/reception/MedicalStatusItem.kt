/*
 * Holds one reception card's display data (texts, badges, button layout and gauge state), plus the
 * raw ReceptionEntity.Response kept in entity.
 */
package app.home.reception

import app.reception.waitstatus.ReceptionGaugeState
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity

data class MedicalStatusItem(
    val  id: String,
    val  hospitalTitle: String,
    val  status: String,
    val  profileImage: String,
    val  name: String,
    val  medicalTypeBadge: MedicalStatusEvent,
    val  arriveBadge: ArriveBadge,
    val  reservationDate: String,
    val  description: String,
    val  buttonType: MedicalStatusButtonType,
    val  gauge: ReceptionGaugeState,
    val  entity: ReceptionEntity.Response
)
