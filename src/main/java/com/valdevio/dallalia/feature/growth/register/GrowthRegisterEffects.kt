/*
 * Turns each RegisterEvent into a flow of RegisterAction values, based on the current
 * GrowthRegisterState. Simple inputs become UpdateAction state changes, and the other events
 * become SideEffect instructions such as snackbars, dialogs, navigation and event-bus posts. Next
 * is the only branch that calls the use case: it validates through the mapper, builds a request,
 * and maps the outcome to a measurement event plus Dismiss, or to an error snackbar. emitError is
 * shared by the catch path and the Error result, so both show a message from the error provider.
 */
package com.valdevio.dallalia.feature.growth.register

import app.config.ErrorCallback
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.core.EventHub.Event.Measurement
import app.shared.datetime.DateUtils
import com.valdevio.dallalia.domain.usecase.growth.CreateGrowthInfoUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import org.joda.time.DateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class GrowthRegisterEffects(
    private val createGrowthInfoUseCase: CreateGrowthInfoUseCase, // 키, 몸무게 등록
    private val userManagerInterceptor: UserSession,
    private val networkErrorParser: ErrorMessageProvider,
    private val growthRegisterStateHandler: PediatricRequestMapper,
    private val exceptionRecorder: ErrorCallback
) {

    /**
     * The returned flow is cold, so nothing runs until it is collected, and each collection runs
     * the branch for the action again.
     */
    fun process(
        state: GrowthRegisterState,
        action: RegisterEvent
    ): Flow<RegisterAction> = flow {
        when (action) {
            RegisterEvent.Back -> {
                // The member list may be null or may lack the current id; in either case response
                // is null and birthDate falls back to an empty string.
                val response = userManagerInterceptor.getMembers()
                    ?.firstOrNull { it.id == state.familyMemberId }

                val birthDate = response?.birthDate.orEmpty()
                // An empty birth date ends the branch after logging the member id and showing a
                // snackbar, so ShowCalendarDialog is only emitted with a non-empty birth date.
                if (birthDate.isEmpty()) {
                    exceptionRecorder.onMessage("생년월일이 이상한 자녀 ID : ${response?.id}")
                    emit(RegisterAction.SideEffect.ShowSnackBar("자녀의 생년월일을 확인해주세요."))
                    return@flow
                }

                emit(RegisterAction.SideEffect.ShowCalendarDialog(birthDate))
            }

            RegisterEvent.Next -> {
                val inputError = growthRegisterStateHandler.validate(state)

                // Only HeightError and WeightError block submission; any other value from validate
                // lets the branch go on to build and send the request.
                if (inputError == InputError.HeightError || inputError == InputError.WeightError) {
                    emit(RegisterAction.SideEffect.ShowSnackBar(inputError.message))
                    return@flow
                }

                // request.requests is what goes to the use case, while the request's own subtype
                // later decides which measurement event is posted.
                val request = growthRegisterStateHandler.buildRequest(state)

                // onStart emits Navigate before the use case's first value, so navigation happens
                // before the outcome is known. catch only covers the use case flow, not emissions
                // inside collect. Results that are neither Success nor Error are ignored.
                createGrowthInfoUseCase(
                    userId = state.userId,
                    familyMemberId = state.familyMemberId,
                    request = request.requests
                )
                    .onStart { emit(RegisterAction.SideEffect.Navigate) }
                    .catch { emitError(it) }
                    .collect { result ->
                        when (result) {
                            is UiState.Success -> {
                                // The request subtype picks the event type (HeightWeight, Height
                                // or Weight), and each event carries both values and the date from
                                // state.
                                when (request) {
                                    is RequestEffect.CreateHeightWeight -> {
                                        emit(
                                            RegisterAction.SideEffect.SendEventBus(
                                                Measurement.HeightWeight(
                                                    height = state.height,
                                                    weight = state.weight,
                                                    measuredDate = state.date
                                                )
                                            )
                                        )
                                    }

                                    is RequestEffect.CreateHeight -> {
                                        emit(
                                            RegisterAction.SideEffect.SendEventBus(
                                                Measurement.Height(
                                                    height = state.height,
                                                    weight = state.weight,
                                                    measuredDate = state.date
                                                )
                                            )
                                        )
                                    }

                                    is RequestEffect.CreateWeight -> {
                                        emit(
                                            RegisterAction.SideEffect.SendEventBus(
                                                Measurement.Weight(
                                                    height = state.height,
                                                    weight = state.weight,
                                                    measuredDate = state.date
                                                )
                                            )
                                        )
                                    }

                                    // With NoRequest nothing is posted, but a Success still
                                    // reaches Dismiss below.
                                    RequestEffect.NoRequest -> Unit
                                }

                                // Dismiss is emitted once per Success value, after any event-bus
                                // post.
                                emit(RegisterAction.SideEffect.Dismiss)
                            }

                            is UiState.Error -> emitError(result.error)
                            else -> Unit
                        }
                    }
            }

            RegisterEvent.Skip -> {
                emit(RegisterAction.SideEffect.Dismiss)
            }

            RegisterEvent.Submit, RegisterEvent.Start -> {
                emit(RegisterAction.SideEffect.Refresh)
            }

            is RegisterEvent.EnteredScreen -> {
                // The date starts as the current time formatted by DateUtils, so a new entry
                // defaults to the day the screen opens.
                val today = DateTime.now()

                emit(
                    RegisterAction.UpdateAction.Init(
                        userId = action.userId,
                        familyMemberId = action.familyMemberId,
                        date = DateUtils.toYyyyMmDdSlash(today)
                    )
                )
            }

            is RegisterEvent.InputHeight -> {
                val height = growthRegisterStateHandler.parseGrowth(action.height)

                // The button is enabled when at least one value is non-null, pairing the newly
                // parsed height with the stored weight. For example, input that parseGrowth maps
                // to null still leaves it enabled if weight is 60.0.
                emit(
                    RegisterAction.UpdateAction.UpdateCompleteButtonEnabled(
                        height != null || state.weight != null
                    )
                )

                // The enabled flag is emitted before the height update, so whoever collects the
                // flow sees them in that order.
                emit(RegisterAction.UpdateAction.UpdateHeight(height))
            }

            is RegisterEvent.InputWeight -> {
                val weight = growthRegisterStateHandler.parseGrowth(action.weight)

                // This mirrors the height branch: the newly parsed weight is paired with the
                // stored height.
                emit(
                    RegisterAction.UpdateAction.UpdateCompleteButtonEnabled(
                        state.height != null || weight != null
                    )
                )

                emit(RegisterAction.UpdateAction.UpdateWeight(weight))
            }

            is RegisterEvent.SelectDate -> {
                emit(RegisterAction.UpdateAction.UpdateDate(action.date))
            }
        }
    }

    /**
     * As an extension on FlowCollector, it emits into whichever collector is in scope, either the
     * catch block's downstream or the outer flow builder.
     */
    private suspend fun FlowCollector<RegisterAction>.emitError(throwable: Throwable) {
        emit(
            RegisterAction.SideEffect.ShowSnackBar(
                networkErrorParser.getMessageFor(throwable)
            )
        )
    }
}
