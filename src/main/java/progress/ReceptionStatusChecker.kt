/*
 * Decides whether the current reception or reservation is still usable today. checkAvailability
 * first turns a nullable response into a ReceptionState, choosing the timestamp by the medical
 * type. It then parses that timestamp with parseDate into a year/month/day Date and compares it
 * with today's date from a fresh Calendar. The result is Available only for a same-day entry whose
 * state is not COMPLETE.
 */
package progress

import app.config.ReceptionMapper

import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class ReceptionStatusChecker(
    private val receptionTimeManager: ReceptionMapper
) {
    /**
     * Equality compares only year, month and day, so two times on the same calendar day are equal.
     * Month follows Calendar.MONTH and is zero-based.
     */
    data class Date(
        val year: Int,
        val month: Int,
        val day: Int
    ) {
        companion object {
            fun fromCalendar(calendar: Calendar): Date {
                return Date(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE)
                )
            }
        }
    }

    /**
     * A getter, so each read builds a new Calendar at the current time in the default zone.
     */
    val calendar: Calendar get() = Calendar.getInstance()

    val today: Date
        get() = Date.fromCalendar(calendar)

    fun checkAvailability(response: ReceptionEntity.Response?): ReceptionAvailability {
        val state = when {
            response == null -> ReceptionState.Empty()
            // Receipt types use the creation time. Every other type is treated as a reservation
            // and uses the reservation date.
            listOf(
                HospitalMedicalTypeEntity.OFFLINE_RECEIPT,
                HospitalMedicalTypeEntity.RECEIPT
            ).contains(response.type) -> {
                ReceptionState.Reception(
                    createAt = receptionTimeManager.formatText(response.createdAt),
                    state = response.state.name
                )
            }
            else -> {
                ReceptionState.Reservation(
                    createAt = receptionTimeManager.formatText(response.reservationDate),
                    state = response.state.name
                )
            }
        }
        // A null response always yields Unavailable. Any other state needs its sessionId, the
        // formatted timestamp, to parse, or parseDate throws.
        return when (state) {
            is ReceptionState.Empty -> ReceptionAvailability.Unavailable
            else -> {
                val calendarDate = state.sessionId.parseDate()
                when {
                    // state.state holds the enum name, so this compares it with the COMPLETE
                    // constant's name.
                    today == calendarDate && state.state != "COMPLETE" -> ReceptionAvailability.Available
                    else -> ReceptionAvailability.Unavailable
                }
            }
        }
    }

    fun String.parseDate(): Date {
        // The timestamp is read as UTC and then placed into a default-zone Calendar, so the
        // resulting day can differ from the text's date near midnight.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:SS", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        val calendar = Calendar.getInstance()
        calendar.time = format.parse(this)
        return Date.fromCalendar(calendar)
    }
}
