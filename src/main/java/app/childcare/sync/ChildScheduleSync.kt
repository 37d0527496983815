package app.childcare.sync

import app.family.register.FamilyRegisterContract
import app.immunization.NationalHealthCheckPayload
import com.valdevio.dallalia.shared.model.base.NonPagingResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity
import kotlinx.coroutines.flow.FlowCollector

class ChildScheduleSync {

    class LoadErrorFlowCollector(
        private val childSchedule: ChildScheduleSync,
        private val collector: FlowCollector<Any>
    ) {
        suspend fun invoke(receiver: FlowCollector<*>, throwable: Throwable) {
            // The refresh runs before the loading indicator is hidden, so the indicator stays up
            // while it runs.
            childSchedule.userManager.refresh()
            collector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(false))
        }
    }

    class UiStateErrorFlowMapper(
        private val childSchedule: ChildScheduleSync,
        private val collector: FlowCollector<Any>
    ) : FlowCollector<UiState<*>> {
        suspend fun mapState(state: UiState<*>) {
            if (state is UiState.Success) {
                // Needs at least one item: with a null payload or no items, first() throws
                // NoSuchElementException. Only the first value in the map's order decides the
                // branch.
                val item = childSchedule.payloadOf?.items.orEmpty().values.toList().first()
                // An item of any other examinee kind emits nothing on success.
                if (item is NationalHealthCheckPayload.Examinee.InfantCheckUp) {
                    // The cast throws ClassCastException if the success data does not match the
                    // examinee kind checked above.
                    collector.emit(FamilyRegisterContract.Navigation.NaviToInfantList(state.data as InfantResultEntity.Response))
                } else if (item is NationalHealthCheckPayload.Examinee.Vaccination) {
                    collector.emit(FamilyRegisterContract.Navigation.NaviToVaccination(state.data as VaccinationResultEntity.Response))
                }
            }

            if (state is UiState.Error) {
                val s = childSchedule.networkParser.errorMessage(state.error)
                collector.emit(FamilyRegisterContract.Navigation.ShowSnackBar(s))
            }
        }

        /**
         * Delegates to mapState so the mapper can be passed straight to collect.
         */
        override suspend fun emit(value: UiState<*>) = mapState(value)
    }

    /**
     * Shows loading at flow start; only the matching error handler hides it.
     */
    class LoadingStartFlowLambdaAlt(private val collector: FlowCollector<Any>) {
        suspend fun invoke(receiver: FlowCollector<*>) {
            collector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(true))
        }
    }

    class LoadErrorFlowLambdaAlt(private val collector: FlowCollector<Any>) {
        suspend fun invoke(receiver: FlowCollector<*>, error: Throwable) {
            collector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(false))
        }
    }

    class UiStateInvokeLambda(private val childSchedule: ChildScheduleSync) {
        /**
         * The state is ignored; only the infant list use case is called.
         */
        suspend fun invokeWithState(state: UiState<*>) = childSchedule.infantListUseCase()
    }

    class UiStateSuccessFlowMapper(
        private val collector: FlowCollector<Any>,
        private val childSchedule: ChildScheduleSync
    ) : FlowCollector<UiState<InfantResultEntity.Response>> {
        suspend fun mapState(state: UiState<InfantResultEntity.Response>) {

            if (state is UiState.Success) {
                // Order matters: the infant list is sent before the back navigation.
                collector.emit(FamilyRegisterContract.Navigation.NaviToInfantList(state.data))
                collector.emit(FamilyRegisterContract.Navigation.NaviToBack)
            }

            if (state is UiState.Error) {
                collector.emit(FamilyRegisterContract.Navigation.ShowSnackBar(childSchedule.networkParser.errorMessage(state.error)))

            }
        }

        override suspend fun emit(value: UiState<InfantResultEntity.Response>) = mapState(value)
    }

    /**
     * compareValues puts a null birthDate before any non-null value.
     */
    class VaccinationBirthDateComparator : Comparator<VaccinationResultEntity.Request.VaccinationData> {
        override fun compare(
            previous: VaccinationResultEntity.Request.VaccinationData,
            next: VaccinationResultEntity.Request.VaccinationData
        ): Int = compareValues(previous.birthDate, next.birthDate)
    }

    /**
     * A null startDate sorts first.
     */
    class VaccinationItemStartDateComparator : Comparator<VaccinationResultEntity.Request.VaccinationData.Item> {
        override fun compare(
            previous: VaccinationResultEntity.Request.VaccinationData.Item,
            next: VaccinationResultEntity.Request.VaccinationData.Item
        ): Int = compareValues(previous.startDate, next.startDate)
    }

    class NonPagingResultFlowLambda(private val childSchedule: ChildScheduleSync) {
        /**
         * The entity is ignored; every call returns the same requestFlow.
         */
        suspend fun invokeWithEntity(entity: NonPagingResultEntity) = childSchedule.requestFlow
    }

    class UiStateFlowMapper(
        private val childSchedule: ChildScheduleSync,
        private val collector: FlowCollector<Any>
    ) : FlowCollector<UiState<*>> {
        suspend fun mapState(state: UiState<*>) {
            if (state is UiState.Success) {
                // Same rule as the other mapper: a null payload or empty items makes first()
                // throw, and only the first value is looked at.
                val item = childSchedule.payloadOf?.items.orEmpty().values.toList().first()
                if (item is NationalHealthCheckPayload.Examinee.InfantCheckUp) {
                    collector.emit(FamilyRegisterContract.Navigation.NaviToInfantList(state.data as InfantResultEntity.Response))
                } else if (item is NationalHealthCheckPayload.Examinee.Vaccination) {
                    collector.emit(FamilyRegisterContract.Navigation.NaviToVaccination(state.data as VaccinationResultEntity.Response))
                }
            }

            if (state is UiState.Error) {
                // An unparsable error gives null here and falls through to the snack bar.
                childSchedule.networkParser.parseErrorResponse(state.error).run {
                    // A 400 response is shown in the register error dialog, anything else as a snack bar.
                    if (this != null && status == 400) {
                        // A missing message is shown as an empty string rather than dropping the
                        // dialog.
                        collector.emit(FamilyRegisterContract.Update.UpdateRegisterFamilyErrorDialog(true, message ?: ""))
                    } else {
                        childSchedule.networkParser.errorMessage(state.error).run { collector.emit(FamilyRegisterContract.Navigation.ShowSnackBar(this)) }
                    }
                }
            }
        }

        override suspend fun emit(value: UiState<*>) = mapState(value)
    }

    class LoadingStartFlowLambda(private val collector: FlowCollector<Any>) {
        suspend fun invoke(receiver: FlowCollector<*>) {
            collector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(true))
        }
    }

    class LoadErrorFlowLambda(private val collector: FlowCollector<Any>) {
        suspend fun invoke(receiver: FlowCollector<*>, error: Throwable) {
            collector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(false))
        }
    }
}
