/*
 * Runs the app's launch sequence. Construction starts location tracking and SDK setup, and
 * verifyGooglePlayService checks Play services and then the server status. initAdvertiseAndSplash
 * registers the advertising ID and push token, then loads the splash payload. That payload fills
 * AppConfigHolder, and its version decides through handleVersion and the update dialogs whether
 * proceedEvent, updateEvent or an exit follows. Results reach the screen through
 * serverStatusLiveData and single-fire events, while failures end in an error toast, a dialog or a
 * finish call.
 */
package com.valdevio.dallalia.presentation.viewmodel.splash

import analytics.SdkInitializer
import com.adjust.sdk.Adjust
import android.os.Build
import androidx.lifecycle.LiveData
import com.valdevio.dallalia.domain.usecase.splash.CheckGooglePlayServiceUseCase
import com.valdevio.dallalia.domain.usecase.splash.FetchOSTamperingUseCase
import com.valdevio.dallalia.domain.usecase.splash.GetServerStatusUseCase
import com.valdevio.dallalia.domain.usecase.splash.RegisterAdvertiseIdUseCase
import com.valdevio.dallalia.domain.usecase.splash.SplashApiUseCase
import com.valdevio.dallalia.domain.usecase.splash.SubscriptionFCMTokenUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.AllowedADPushRealmManager
import com.valdevio.dallalia.presentation.common.local.db.realm.none.GrowthChart
import com.valdevio.dallalia.presentation.model.AdvertiseId
import com.valdevio.dallalia.presentation.model.ServerStatus
import com.valdevio.dallalia.presentation.model.SplashApi
import com.valdevio.dallalia.presentation.model.Version
import com.dordavel.channel.plugin.android.ChannelIO
import core.AppConfigHolder
import core.BaseViewModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.net.ssl.SSLHandshakeException
import mapper.AdvertiseIdMapper
import mapper.PresentationMapper
import messaging.CloudMessagingManager
import rx.applySchedulers
import util.ErrorHandler
import util.LocationProvider

class SplashViewModel(
        private val checkGooglePlayServiceUseCase: CheckGooglePlayServiceUseCase,
        private val getServerStatusUseCase: GetServerStatusUseCase,
        private val splashApiUseCase: SplashApiUseCase,
        private val registerAdvertiseIdUseCase: RegisterAdvertiseIdUseCase,
        private val subscriptionFCMTokenUseCase: SubscriptionFCMTokenUseCase,
        private val fetchOSCheckOSTamperingUseCase: FetchOSTamperingUseCase
) : BaseViewModel() {

    /**
     * Kept private so only this class sets it, while serverStatusLiveData exposes it read-only.
     */
    private val serverStatusData = SingleEventLiveData<ServerStatus>()

    val serverStatusLiveData: LiveData<ServerStatus> = serverStatusData

    // events
    val proceedEvent = SingleEventLiveData<Void>()
    val updateEvent = SingleEventLiveData<Void>()
    val exitEvent = SingleEventLiveData<Void>()

    init {
        LocationProvider.setTracking(true)
        SdkInitializer.init()
    }

    private fun registerFcmToken(): Completable {
        // Created when the chain is built, but checkAllowedADPush is read only later, inside
        // flatMapCompletable, once a token arrives.
        val allowedADPushRealmManager = AllowedADPushRealmManager()

        // The token side effects (local save, Adjust, ChannelIO) run before the server
        // subscription, so they happen even if that call fails.
        return CloudMessagingManager.fetchToken()
                .subscribeOn(Schedulers.io())
                .doOnSuccess { token ->
                    CloudMessagingManager.saveToken(token)
                    Adjust.setPushToken(token)
                    ChannelIO.initPushToken(token)
                }
                .observeOn(Schedulers.io())
                .flatMapCompletable {
                    // Sends the token together with the ad-push allowance and the current user id.
                    // The Completable ends when that call does.
                    subscriptionFCMTokenUseCase.invoke(
                            SubscriptionFCMTokenUseCase.Params(
                                    it,
                                    allowedADPushRealmManager.checkAllowedADPush(),
                                    AppConfigHolder.userInfo.id
                            )
                    )
                }
    }

    fun getOsTamperingResult() = fetchOSCheckOSTamperingUseCase.invoke()

    private fun fetchSplashApi(): Single<SplashApi> {
        return splashApiUseCase.invoke("9.7.5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(PresentationMapper::splashApi)
    }

    fun initAdvertiseAndSplash() {
        // Errors from advertising-ID registration and from the token step are each replaced by
        // completion. So only a failing splash request reaches showErrorToast.
        registerAdvertiseIdUseCase.invoke(
                AdvertiseIdMapper.toEntity(
                        AdvertiseId(AppConfigHolder.userInfo.id)
                )
        ).onErrorResumeNext { Completable.complete() }
                .andThen(registerFcmToken())
                .onErrorResumeNext { Completable.complete() }
                .andThen(fetchSplashApi())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // AppConfigHolder is filled before handleVersion runs, so the config is
                    // already set when handleVersion fires its events.
                    AppConfigHolder.run {
                        setDdocRemoteConfig(it.ddocdocRemoteConfig)
                        setRegionList(it.regionList)
                        setReceptionMessage(it.receptionMessageObject)
                        setReviewSatisfaction(it.reviewSatisfactionInfo)
                    }

                    handleVersion(it.version)

                    GrowthChart().get()
                }, { showErrorToast(it) }).addTo(disposables)
    }

    fun checkServerStatus() {
        getServerStatusUseCase.invoke()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    serverStatusData.value = PresentationMapper.serverStatus(it)
                }, {
                    it.printStackTrace()

                    // A TLS handshake failure gets a non-cancelable dialog asking the user to
                    // correct the phone's date and time, and finish runs on confirm. Every other
                    // error finishes at once without a message.
                    when (it) {
                        is SSLHandshakeException -> showAlertDialog("", "휴대폰에 설정된 날짜 및 시간을\n현재 날짜 및 시간으로 지정해주세요.", "확인", {
                            finish()
                        }, cancelable = false)

                        else -> finish()
                    }
                }).addTo(disposables)
    }

    // API 23 이하에서는 업데이트 알림 없이 진행
    private fun handleVersion(version: Version) {
        // The version is stored before any branch, so it is saved even when the update check is
        // skipped.
        AppConfigHolder.setVersion(version)

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            proceedEvent.call()
        } else {
            // With update false the app proceeds silently. With update true, forceUpdate picks
            // between the two dialog types.
            if (version.update) {
                showUpdateDialog(version.forceUpdate, version.description)
            } else {
                proceedEvent.call()
            }
        }
    }

    private fun showUpdateDialog(setForceUpdate: Boolean,
                                 description: String) {

        // An empty description falls back to the default update prompt, and any non-empty text is
        // shown as is.
        val message = if (description.isEmpty())
            "새로운 버전이 있습니다.\n업데이트 하시겠습니까?"
        else
            description

        // The forced dialog offers no way to continue. Confirming fires updateEvent and finishes,
        // dismissing calls finishAffinity, and cancelable is false.
        if (setForceUpdate) {
            showAlertDialog(
                    "업데이트 알림",
                    message,
                    "업데이트",
                    {
                        updateEvent.call()
                        finish()
                    },
                    onDismissListener = {
                        finishAffinity()
                    },
                    cancelable = false
            )
        } else {
            // Both the close button and the callback after it fire proceedEvent, so declining the
            // optional update still continues the launch.
            showConfirmDialog(
                    "업데이트 알림",
                    message,
                    "업데이트",
                    {
                        updateEvent.call()
                        finish()
                    },
                    "닫기",
                    {
                        proceedEvent.call()
                    },
                    {
                        proceedEvent.call()
                    },
                    false
            )
        }
    }

    fun verifyGooglePlayService() {
        // Only an available result moves on to checkServerStatus. An unavailable result or a
        // failed check fires exitEvent, and the failure case also reports the throwable.
        addDisposable(checkGooglePlayServiceUseCase.invoke().applySchedulers().subscribe({ isAvailable ->
            if (isAvailable) {
                checkServerStatus()
            } else {
                exitEvent.call()
            }
        }, { throwable ->
            ErrorHandler.report(throwable)
            exitEvent.call()
        }))
    }
}
