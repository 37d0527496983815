/*
 * Turns actions from a service-want request screen into one-off UI effects sent through a single
 * channel exposed as the events flow. A cancel action only emits a dismiss effect. A
 * request-button action loads a value from the notification repository and posts it, as the token,
 * with the action's payload through the use case. The request is wrapped in show and hide
 * child-dialog effects. Success emits a result effect and then a dismiss; failure emits a snackbar
 * whose text comes from the error message provider.
 */
package app.elvivio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.ErrorMessageProvider
import app.flow.Channel
import kotlinx.coroutines.flow.Flow
import app.flow.receiveAsFlow
import app.settings.NotificationRepository
import com.valdevio.dallalia.domain.usecase.hospital.PostHospitalServiceWantUseCase
import com.valdevio.dallalia.shared.model.hospital.request.HospitalRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch

class ElviVioViewModel(
    private val cloudMessagingManager: NotificationRepository,
    private val postHospitalServiceWantUseCase: PostHospitalServiceWantUseCase,
    private val networkErrorParser: ErrorMessageProvider
) : ViewModel() {

    /**
     * Every branch below emits into this one channel, including the Rx callbacks, which do so from
     * coroutines launched in viewModelScope.
     */
    private val mutableEvents = Channel<ServiceWantEffect>()
    /**
     * The channel stays private, so only this class emits; collectors observe effects through this
     * flow.
     */
    val events: Flow<ServiceWantEffect> = mutableEvents.receiveAsFlow()

    fun onAction(action: ServiceWantAction) {
        viewModelScope.launch {
            when (action) {
                ServiceWantAction.CancelClick -> mutableEvents.emit(ServiceWantEffect.DismissEffect)
                is ServiceWantAction.ClickRequestButton -> {
                    // The loaded value becomes the token field of HospitalRequest.Wanted. Loading
                    // and posting run on the io scheduler, and only the callbacks after the
                    // main-thread switch run on the main thread.
                    cloudMessagingManager
                        .loadSettings()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMapCompletable { token ->
                            postHospitalServiceWantUseCase(
                                hospitalId = action.payload.hospitalId,
                                body = HospitalRequest.Wanted(
                                    hospitalTitle = action.payload.hospitalTitle,
                                    hospitalTel = action.payload.hospitalTel,
                                    hospitalAddress = action.payload.hospitalAddress,
                                    token = token as String?
                                )
                            )
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // The child (progress) dialog is shown as soon as the request chain is
                            // subscribed.
                            viewModelScope.launch { mutableEvents.emit(ServiceWantEffect.ShowChildDialog) }
                        }
                        .doAfterTerminate {
                            // This runs after either success or error, so the child dialog is
                            // hidden again in both cases.
                            viewModelScope.launch { mutableEvents.emit(ServiceWantEffect.HideChildDialog) }
                        }
                        .subscribe({
                            // Rx callbacks cannot suspend, so each emission needs a launched
                            // coroutine. Both emits share one launch so that the result effect
                            // always precedes the dismiss.
                            viewModelScope.launch {
                                mutableEvents.emit(ServiceWantEffect.SendServiceWantResult)
                                mutableEvents.emit(ServiceWantEffect.DismissEffect)
                            }
                        }, {
                            // On error the screen is not dismissed. The throwable is only mapped
                            // to message text for a snackbar.
                            viewModelScope.launch {
                                mutableEvents.emit(
                                    ServiceWantEffect.ShowSnackBar(
                                        networkErrorParser.getMessageFor(
                                            it
                                        )
                                    )
                                )
                            }
                        })
                }
            }
        }
    }
}
