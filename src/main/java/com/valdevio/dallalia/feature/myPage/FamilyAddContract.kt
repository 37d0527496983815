/*
 * Turns each ServiceCenterAction into a cold flow of HospitalListAdapter values, which are either
 * one-shot effects or a new State, for the caller to collect. Most actions produce a flow that
 * emits one effect and then completes. OnViewCreated runs the version use case. It wraps that run
 * with ShowError at the start and ErrorHandled at the end, and turns its result into a State copy
 * that holds the user name and the update flag. The state argument is a snapshot taken by the
 * caller, and every State emitted here is copied from it.
 */
package com.valdevio.dallalia.feature.myPage

import app.config.ErrorMessageProvider
import app.config.UserSession
import com.valdevio.dallalia.domain.usecase.myPage.GetVersionUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.setting.VersionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class FamilyAddContract(
    private val getVersionUseCase: GetVersionUseCase,
    private val userManagerInterceptor: UserSession,
    private val errorParser : ErrorMessageProvider
) {
    fun process(action: ServiceCenterAction , state: HospitalListAdapter.State): Flow<HospitalListAdapter> {
        return when (action) {
            // Each of these branches is a single-element flow; no use case or session lookup runs
            // for them.
            ServiceCenterAction.CloseScreen -> flow {
                emit(HospitalListAdapter.MyPageEffect.NavigateBack)
            }
            ServiceCenterAction.DismissDialog -> flow {
                emit(HospitalListAdapter.MyPageEffect.ErrorHandled)
            }
            is ServiceCenterAction.ShowSnackBar -> flow {
                // The error provider turns the throwable carried by the action into the snackbar
                // text.
                emit(HospitalListAdapter.MyPageEffect.ShowSnackBar(errorParser.getMessageFor(action.throwable)))
            }

            ServiceCenterAction.OpenChannelIo -> flow {
                emit(HospitalListAdapter.MyPageEffect.NavigateToAccount)
            }

            ServiceCenterAction.OpenFaq -> flow {
                emit(HospitalListAdapter.MyPageEffect.NavigateToSetting)
            }
            ServiceCenterAction.OpenNotice -> flow {
                emit(HospitalListAdapter.MyPageEffect.NavigateToNotice)
            }
            ServiceCenterAction.OpenStore -> flow {
                emit(HospitalListAdapter.MyPageEffect.RefreshVersion)
            }
            is ServiceCenterAction.OnViewCreated -> flow {
                // Start and completion effects go to this flow's collector, not the upstream's.
                getVersionUseCase(action.currentVersion)
                    .onStart {
                        // onStart runs before the use case flow is collected, so ShowError reaches
                        // the collector ahead of any State.
                        this@flow.emit(HospitalListAdapter.MyPageEffect.ShowError)
                    }
                    .onCompletion {
                        // onCompletion runs whether the upstream ends normally, fails or is
                        // cancelled, so ErrorHandled is the last emission in each of those cases.
                        this@flow.emit(HospitalListAdapter.MyPageEffect.ErrorHandled)
                    }
                    .collect { uiState ->
                        when (uiState) {
                            is UiState.Success -> {
                                // Falls back to the fixed literal when the session has no user
                                // info or the user has no name.
                                val name = userManagerInterceptor.getUserInfo()?.name ?: "고객"
                                // The cast throws ClassCastException if the success data is not a
                                // VersionEntity.Response.
                                val response = uiState.data as VersionEntity.Response
                                emit(state.copy(userName = name, isUpdate = response.update))
                            }

                            is UiState.Error -> {
                                val name = userManagerInterceptor.getUserInfo()?.name ?: "고객"
                                // On failure the update flag is forced to false, and the State is
                                // emitted before the snackbar effect that follows.
                                emit(state.copy(userName = name, isUpdate = false))
                                emit(HospitalListAdapter.MyPageEffect.ShowSnackBar(errorParser.getMessageFor(uiState.error)))
                            }

                            else -> {}
                        }
                    }
            }
        }
    }
}
