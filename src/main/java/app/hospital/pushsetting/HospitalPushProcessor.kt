/*
 * Turns a NoticeAction plus the current NoticeUiModel.Data into a cold Flow for the hospital
 * notice list. New Data values and Effect events are mixed in one Flow<Any>, so the collector must
 * check each item's type. Refresh and LoadMore call GetHospitalPushManagementUseCase with the
 * state's first composite id and timestamp, and put Loading before the call and Finished after it.
 * ReadAll calls readAllPushes, and Back only emits Finish. The pushInProgress flag is shared by
 * every flow this instance creates, so a LoadMore collected while another is running stops before
 * the use case is called.
 */
package app.hospital.pushsetting

import analytics.AnalyticsManager
import app.config.ErrorMessageProvider
import app.event.NoticeAction
import app.notice.NoticeUiModel
import com.valdevio.dallalia.domain.usecase.hospital.GetHospitalPushManagementUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 病院通知一覧のアクションを処理し、新しい状態とエフェクトを返す
 */
class HospitalPushProcessor(
    private val analyticsManager: AnalyticsManager,
    private val getHospitalPushManagementUseCase: GetHospitalPushManagementUseCase,
    private val networkErrorParser: ErrorMessageProvider
) {
    // 追加読み込みの多重実行を防ぐ
    private val pushInProgress = AtomicBoolean(false)

    /**
     * 提供された状態とアクションに基づいて、変更された状態とエフェクトを計算します。
     * @param state 現在の状態
     * @param action 処理すべきユーザーからのリクエスト
     * @return 新しい状態とエフェクトを流す Flow
     */
    fun handleAction(state: NoticeUiModel.Data, action: NoticeAction): Flow<Any> = flow {
        // Nothing runs until the Flow is collected, and each collection runs the matching branch
        // once.
        when (action) {
            NoticeAction.Refresh -> {
                emit(NoticeUiModel.Effect.Loading)

                analyticsManager.trackEvent(
                    AnalyticsManager.AnalyticsEvent.of("병원알림")
                )
                // coroutineScope suspends until logEvent and anything it launches inside the scope
                // complete, so logging finishes before the fetch starts.
                coroutineScope {
                    analyticsManager.logEvent("hospital_push")
                }

                when (val result = getHospitalPushManagementUseCase(
                    compositeId = state.firstCompositeId,
                    timeStamp = state.firstTimestamp,
                )) {
                    is UiState.Success -> {
                        val push = result.data
                        // Refresh builds a new Data from the fetched items only, so earlier pages
                        // are dropped. The second argument is true when nothing came back; for
                        // example, 0 items gives true.
                        emit(NoticeUiModel.Data(push.items, push.items.isEmpty()))
                    }

                    is UiState.Error -> {
                        emit(
                            NoticeUiModel.Effect.ShowError(
                                networkErrorParser.getMessageFor(result.error)
                            ),
                        )
                    }

                    else -> Unit
                }
                // Finished is emitted after success, after error and after any other UiState
                // result.
                emit(NoticeUiModel.Effect.Finished)
            }

            NoticeAction.LoadMore -> {
                // Once the last page has been reached, this branch emits nothing at all.
                if (state.isLastItem) return@flow
                emit(NoticeUiModel.Effect.Loading)

                // compareAndSet admits one LoadMore at a time, and a concurrent one returns here.
                if (!pushInProgress.compareAndSet(false, true)) return@flow

                when (val result = getHospitalPushManagementUseCase(
                    compositeId = state.firstCompositeId,
                    timeStamp = state.firstTimestamp,
                )) {
                    is UiState.Success -> {
                        val push = result.data
                        // New items are appended to the old ones; for example, 20 held plus 20
                        // fetched gives 40. An empty fetch keeps the list and marks it as last, so
                        // later LoadMore calls stop at the isLastItem check.
                        emit(
                            state.copy(
                                items = state.items.plus(push.items),
                                isLastItem = push.items.isEmpty()
                            )
                        )
                    }

                    is UiState.Error -> {
                        emit(
                            NoticeUiModel.Effect.ShowError(
                                networkErrorParser.getMessageFor(result.error)
                            ),
                        )
                    }

                    else -> Unit
                }
                emit(NoticeUiModel.Effect.Finished)
                // The flag is cleared only after Finished has been emitted, so the next LoadMore
                // is admitted once this one has finished.
                pushInProgress.set(false)
            }

            NoticeAction.Back -> emit(NoticeUiModel.Effect.Finish)

            // ReadAll emits no Loading or Finished effect, only the effect for its outcome, and it
            // leaves the list state untouched.
            NoticeAction.ReadAll -> {
                when (val result = getHospitalPushManagementUseCase.readAllPushes()) {
                    is UiState.Success -> {
                        emit(NoticeUiModel.Effect.ReadAllSucceeded)
                    }

                    is UiState.Error ->{
                        emit(
                            NoticeUiModel.Effect.ShowError(
                                networkErrorParser.getMessageFor(result.error)
                            ),
                        )
                    }

                    else -> Unit
                }
            }
        }

    }

}
