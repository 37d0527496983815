/*
 * Turns each alarm-screen action into a stream of prescription events, which are either an updated
 * copy of the screen State or a NavigationEvent. AlarmActionHandler dispatches on the action type.
 * It reads the current State and calls the alarm manager to compute request codes, load stored
 * alarms, store the payload and reschedule. Two private date helpers decide whether the
 * prescription period is over and which alarms are already too late. A comparator orders alarms by
 * time of day. The handler keeps no state of its own, so the caller must pass back the latest
 * emitted State for the next action.
 */
package prescription.alarm

import org.joda.time.DateTime
import app.alarm.action.AlarmAction
import com.valdevio.dallalia.shared.model.prescription.DdocdocAlarmEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import alarm.AlarmType
import app.alarm.AlarmManager2 as DdocdocAlarmManager

class AlarmActionHandler(
    private val ddocdocAlarmManager: DdocdocAlarmManager
) {
    /**
     * Each call returns a cold flow, so nothing runs until it is collected. Several actions emit
     * more than once, for example a State followed by a snackbar.
     */
    fun handleAction(
        action: AlarmAction,
        state: State
    ): Flow<PrescriptionEvent> = flow {
        when (action) {
            AlarmAction.OnClickSave -> {
                // Without exact-alarm permission, a save with at least one alarm goes straight
                // home and schedules nothing. An empty list still falls through to the normal
                // checks.
                if (!ddocdocAlarmManager.canScheduleExactAlarms2() && state.alarmList.isNotEmpty()) {
                    emit(NavigationEvent.NavigateToHome)
                    return@flow
                }
                when (state.enteredAlarmType) {
                    AlarmType.REGISTRATION -> {
                        // If the two sizes match, no alarm was dropped as too late, so the full
                        // list is used. Otherwise the dialog receives only the alarms that are
                        // still reachable.
                        val lastAlarmList = filterExpiredAlarms(state)
                        if (lastAlarmList.size == state.alarmList.size) {
                            emit(NavigationEvent.NaviToRegisterPrescription(state.alarmList))
                        } else {
                            emit(NavigationEvent.ShowLastDayMessageDialog(lastAlarmList))
                        }
                    }
                    AlarmType.LIST -> {
                        // A missing payload gives a null date and a duration of 0.
                        if (isSameDate(state.alarmPayload?.createdAt, state.alarmPayload?.maxDuration ?: 0)) {
                            emit(NavigationEvent.NavigateToAlarmList)
                            return@flow
                        }
                        val alarmPayload = filterExpiredAlarms(state)
                        if (alarmPayload.size == state.alarmList.size) {
                            // One NaviToBack is emitted for each result the manager's flow
                            // produces. It reports true only when rescheduling succeeded and there
                            // was at least one alarm.
                            ddocdocAlarmManager.rescheduleAlarms(state.alarmList.map { it.alarmTime }).collect {
                                emit(NavigationEvent.NaviToBack(it.isSuccess && state.alarmList.isNotEmpty()))
                            }
                        } else {
                            emit(NavigationEvent.ShowLastDayMessageDialog(alarmPayload))
                        }
                    }
                }
            }
            is AlarmAction.OnAddItem -> {
                val alarmDate = DateTime(action.alarmTime)
                // A time that has already passed today is scheduled for tomorrow
                val alarmTime = if (alarmDate.isBeforeNow) alarmDate.plusDays(1).let { plusDate -> plusDate.millis } else alarmDate.millis
                // Duplicates are found by request code rather than by time, so two times that map
                // to the same code count as the same alarm.
                val alarmId = ddocdocAlarmManager.computeAlarmRequestCode(alarmTime)
                val foundPre = state.alarmList.find { it.alarmId == alarmId }
                foundPre?.let {
                    // On a duplicate the list itself is unchanged, but a sorted copy is still
                    // emitted before the snackbar.
                    emit(state.copy(
                        alarmList = state.alarmList.sortedWith(ByAlarmTimeComparator())
                    ))
                    emit(NavigationEvent.ShowSnackBar("이미 설정된 시간입니다."))
                    return@flow
                }
                val newAlarm = DdocdocAlarmEntity.Response(
                    alarmId = ddocdocAlarmManager.computeAlarmRequestCode(alarmTime),
                    alarmTime = alarmTime
                )
                // The new alarm carries only an id and a time, with no ykiho or publishNumber.
                emit(state.copy(
                    alarmList = (state.alarmList + newAlarm)
                        .sortedWith(ByAlarmTimeComparator())
                ))
            }
            is AlarmAction.ViewCreated -> {
                // An expired prescription skips setPayload and builds no state at all.
                if (isSameDate(action.alarmPayload.createdAt, action.alarmPayload.maxDuration)) {
                    emit(NavigationEvent.NavigateToAlarmList)
                    return@flow
                }
                ddocdocAlarmManager.setPayload(action.alarmPayload)
                when (action.enteredAlarmType) {
                    AlarmType.REGISTRATION -> {
                        // In this branch the list keeps the payload's order and is not sorted.
                        emit(state.copy(
                            enteredAlarmType = action.enteredAlarmType,
                            alarmPayload = action.alarmPayload,
                            alarmList = action.alarmPayload.alarmList?.map { alarmTime ->
                                DdocdocAlarmEntity.Response(
                                    alarmId = ddocdocAlarmManager.computeAlarmRequestCode(alarmTime),
                                    ykiho = action.alarmPayload.ykiho,
                                    publishNumber = action.alarmPayload.publishNumber,
                                    alarmTime = alarmTime
                                )
                            } ?: emptyList()
                        ))
                    }
                    AlarmType.LIST -> {
                        // A failure while loading prints the stack trace and shows a snackbar with
                        // the exception message, and no State is emitted.
                        ddocdocAlarmManager.getAlarmList().catch { cfd ->
                            cfd.printStackTrace()
                            // Inside catch, a bare emit would send to the catch's own collector,
                            // which expects list items. The this@flow label sends the snackbar to
                            // the outer event flow instead.
                            this@flow.emit(NavigationEvent.ShowSnackBar(cfd.message))
                        }.collect { list ->
                            emit(
                                state.copy(
                                    enteredAlarmType = action.enteredAlarmType,
                                    alarmPayload = action.alarmPayload,
                                    alarmList = (action.alarmPayload.alarmList?.map { alarmTime ->
                                        DdocdocAlarmEntity.Response(
                                            alarmId = ddocdocAlarmManager.computeAlarmRequestCode(alarmTime),
                                            ykiho = action.alarmPayload.ykiho,
                                            publishNumber = action.alarmPayload.publishNumber,
                                            alarmTime = alarmTime
                                        )
                                    } ?: list.filter {
                                        // The stored list is used only when the payload has no
                                        // alarmList. It is then narrowed to alarms that match both
                                        // ykiho and publishNumber.
                                        it.ykiho == action.alarmPayload.ykiho && it.publishNumber == action.alarmPayload.publishNumber
                                    }).sortedWith(ByAlarmTimeComparator())
                                )
                            )
                        }
                    }
                }
            }
            AlarmAction.OnClickPrescriptionList -> {
                emit(NavigationEvent.NavigateToPrescriptionList)
            }
            is AlarmAction.OnDeleteAlarm -> {
                // If no alarm has the id, the list stays the same but is still re-sorted and
                // emitted. The minus operator removes only the first matching element.
                val foundAlarm = state.alarmList.find { it.alarmId == action.alarmId }
                val resultList = foundAlarm?.let {
                    state.alarmList - foundAlarm
                } ?: state.alarmList
                emit(state.copy(
                    alarmList = resultList.sortedWith(ByAlarmTimeComparator())
                ))
            }
            AlarmAction.OnClickComplete -> {
                // An empty list is handled by entry type. REGISTRATION opens registration with no
                // alarms, and LIST goes back reporting false.
                if (state.alarmList.isEmpty()) {
                    when (state.enteredAlarmType) {
                        AlarmType.REGISTRATION -> emit(NavigationEvent.NaviToRegisterPrescription(emptyList()))
                        AlarmType.LIST -> emit(NavigationEvent.NaviToBack(false))
                    }
                } else {
                    // A non-empty list goes to settings whatever the entry type.
                    emit(NavigationEvent.NaviToSettings)
                }
            }
            is AlarmAction.OnDropAlarmList -> {
                when (state.enteredAlarmType) {
                    AlarmType.REGISTRATION -> emit(NavigationEvent.NaviToRegisterPrescription(action.alarmList))
                    AlarmType.LIST -> {
                        val resultList = action.alarmList.map { it.alarmTime }
                        // Times are taken from the list carried by the action, not from
                        // state.alarmList. So the result flag depends on the dropped list being
                        // non-empty.
                        ddocdocAlarmManager.rescheduleAlarms(resultList).collect {
                            emit(NavigationEvent.NaviToBack(it.isSuccess && resultList.isNotEmpty()))
                        }
                    }
                }
            }
            is AlarmAction.OnItemClickDelete -> {
                // Nothing is deleted here. A later OnDeleteAlarm with this id does the removal.
                emit(NavigationEvent.ShowDeleteAlarmMessageDialog(action.alarmId))
            }
        }
    }

    // Drops the leading alarms whose time on the last day of the prescription has already passed
    private fun filterExpiredAlarms(state: State) =
        state.alarmList.fold(mutableListOf<DdocdocAlarmEntity.Response>()) { acc, ele ->
            if (acc.isNotEmpty()) {
                // Once any alarm has been kept, every later alarm is kept without checking. Only a
                // leading run of late alarms is removed.
                acc.add(ele)
                return@fold acc
            }
            val hour = DateTime(ele.alarmTime).hourOfDay
            val minute = DateTime(ele.alarmTime).minuteOfHour
            // The alarm's hour and minute are placed on the last day, which is midnight of
            // createdAt plus maxDuration minus 1 days. For example, createdAt on day 1 with
            // maxDuration 3 gives a 08:00 alarm at day 3 08:00, and it is dropped if that moment
            // has passed. With no payload, nothing is dropped.
            val isSame = state.alarmPayload?.let { payload ->
                DateTime(payload.createdAt).withTime(0, 0, 0, 0).plusDays(payload.maxDuration - 1)
                    .withHourOfDay(hour).withMinuteOfHour(minute).isBeforeNow
            } ?: false
            if (!isSame) {
                acc.add(ele)
                acc
            } else {
                acc
            }
        }

    /**
     * Despite its name, this returns true only when the last day of the period is strictly before
     * today.
     */
    private fun isSameDate(date: String?, duration: Int): Boolean {
        // With duration 3 and createdAt on day 1, the last day is day 3, so the method returns
        // true from day 4 onward. A duration of 0 moves the last day to the day before createdAt.
        val lastDay = DateTime(date).withTime(0, 0, 0, 0).plusDays(duration - 1)
        val today = DateTime.now().withTime(0, 0, 0, 0)
        return lastDay.isBefore(today)
    }
    private class ByAlarmTimeComparator : Comparator<DdocdocAlarmEntity.Response> {
        override fun compare(
            left: DdocdocAlarmEntity.Response,
            right: DdocdocAlarmEntity.Response
        ): Int {
            // Both sides are rebuilt from the same DateTime.now() fields plus only the C() and F() of
            // each alarm, so no other part of alarmTime affects the order.
            val t1 = DateTime(left.alarmTime).run {
                // Alarms with the same hour and minute on different dates compare equal. For
                // example, 23:30 today sorts after 08:00 tomorrow.
                DateTime(DateTime.now().year, DateTime.now().monthOfYear, DateTime.now().dayOfMonth, this.hourOfDay, this.minuteOfHour)
                    .millis
            }
            val t2 = DateTime(right.alarmTime).run {
                DateTime(DateTime.now().year, DateTime.now().monthOfYear, DateTime.now().dayOfMonth, this.hourOfDay, this.minuteOfHour)
                    .millis
            }
            // Equal alarms keep their input order, because sortedWith is a stable sort.
            return t1.compareTo(t2)
        }

    }
}
