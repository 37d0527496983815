/*
 * Backs a settings screen for push notices and consent choices: it loads the push setting,
 * marketing agreement and third-party agreement through RxJava use cases, keeps each loaded result
 * as a baseline, and sends an update only when the user's choice differs from that baseline. A
 * listener object is the single write path into the screen's LiveData, and a provider object hands
 * the same LiveData back read-only to observers. The ad-push consent flag is kept locally through
 * a Realm-backed manager rather than the server. The load methods are expected to finish before
 * the matching post methods, since each change check reads the stored baseline.
 */
package com.valdevio.dallalia.presentation.viewmodel.setting

import android.view.View

import util.LiveDataHelper
import util.bindSchedule
import util.bindScheduleAtNoResult

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.valdevio.dallalia.domain.entity.common.AgreementEntity
import com.valdevio.dallalia.domain.entity.setting.AgreementPolicyEntity
import com.valdevio.dallalia.domain.entity.setting.PolicyBodyEntity
import com.valdevio.dallalia.domain.entity.setting.PushSettingEntity
import com.valdevio.dallalia.domain.usecase.setting.GetMarketingAgreeUseCase
import com.valdevio.dallalia.domain.usecase.setting.GetPushSettingUseCase
import com.valdevio.dallalia.domain.usecase.setting.GetTheThirdAgreeUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostMarketingAgreeUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostPushSettingUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.AllowedADPushRealmManager
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.setting.MarketingAgreeEntity

import io.reactivex.rxkotlin.addTo

import base.BaseViewModel

class PushSettingViewModel(
    private val getPushSettingUseCase: GetPushSettingUseCase,
    private val getMarketingAgreeUseCase: GetMarketingAgreeUseCase,
    private val getTheThirdAgreeUseCase: GetTheThirdAgreeUseCase,

    private val postPushSettingUseCase: PostPushSettingUseCase,
    private val postMarketingAgreeUseCase: PostMarketingAgreeUseCase,
    private val postTheThirdAgreeUseCase: PostTheThirdAgreeUseCase
) : BaseViewModel() {

    /**
     * The factory is handed to lazy, so the Realm manager is built only on first use of the getter
     * below, and only once per view model; the default lazy mode is synchronized.
     */
    private val allowedADPushRealmManagerLazy = lazy(RealmManagerFactory.instance)
    private val allowedADPushRealmManager: AllowedADPushRealmManager
        get() = allowedADPushRealmManagerLazy.value
    /**
     * The visibility fields hold View constants (VISIBLE or GONE), set once by initVisibility from
     * the init block.
     */
    private val pushSettingVisibility: MutableLiveData<Int> = MutableLiveData()
    private val marketingVisibility: MutableLiveData<Int> = MutableLiveData()
    private val allowedADPushVisibility: MutableLiveData<Int> = MutableLiveData()
    private val thirdPartyVisibility: MutableLiveData<Int> = MutableLiveData()
    private val userInfoVisibility: MutableLiveData<Int> = MutableLiveData()

    /**
     * These four are the values the screen shows; they are written only through
     * pushSettingListener, separate from the baselines further down.
     */
    private val pushSettingState: MutableLiveData<PushSettingEntity> = MutableLiveData()
    private val marketingAgreement: MutableLiveData<AgreementEntity> = MutableLiveData()
    private val thirdAgreementValue: MutableLiveData<AgreementEntity> = MutableLiveData()
    private val allowedADPushSetting: MutableLiveData<AllowedADPush> = MutableLiveData()

    private val pushSettingOn = MutableLiveData<Boolean>()
    private val appPushEnabled = MutableLiveData<Boolean>()
    private val smsEnabled = MutableLiveData<Boolean>()
    private val emailEnabled = MutableLiveData<Boolean>()
    private val thirdPartyEnabled = MutableLiveData<Boolean>()
    /**
     * Recomputed through isAnyPushEnabled, which re-reads all four channel flags rather than only
     * the one that changed. The four sources must be declared above this initializer, because
     * properties initialize top to bottom and a source declared later would still be null here. As
     * with any MediatorLiveData, sources are observed only while this has an active observer.
     */
    private val combinedPushEnabled = MediatorLiveData<Boolean>().apply {
        LiveDataHelper.addSources(this, appPushEnabled, smsEnabled, emailEnabled, thirdPartyEnabled) {
            isAnyPushEnabled()
        }
    }

    private val allowedADPushEnabled = MutableLiveData<Boolean>()
    private val infantExaminationEnabled = MutableLiveData<Boolean>()
    private val vaccinationEnabled = MutableLiveData<Boolean>()
    private val bodyTemperatureEnabled = MutableLiveData<Boolean>()
    /**
     * Derived from the three body-info flags through isBodyInfoAgreed; healthInformationEnabled is
     * declared after it and is not a source, so it never affects this value.
     */
    private val combinedAgreementEnabled = MediatorLiveData<Boolean>().apply {
        LiveDataHelper.addSources(this, infantExaminationEnabled, vaccinationEnabled, bodyTemperatureEnabled) {
            isBodyInfoAgreed()
        }
    }
    private val healthInformationEnabled = MutableLiveData<Boolean>()

    private val marketingAgreeText = MutableLiveData<AgreeText>()
    private val thirdAgreeText = MutableLiveData<AgreeText>()

    private val privacyPolicyAgreed: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Baselines taken from server loads. The isXChanged checks compare outgoing requests against
     * these, so a post made before its load has finished compares against null.
     */
    private val savedPushSetting = MutableLiveData<PushSettingEntity>()
    private val marketingAgreementEntity = MutableLiveData<AgreementEntity>()
    private val thirdAgreementEntity = MutableLiveData<AgreementEntity>()
    private val allowedADPushHolder = MutableLiveData<AllowedADPush>()

    /**
     * Runs after every initializer above it but before the listener and provider objects below are
     * created, so initVisibility may only touch fields declared above this block.
     */
    init {
        initVisibility()
    }

    /**
     * Single write path for the screen's state. The Boolean setters accept null, and null is
     * treated as off by the combined checks.
     */
    private val pushSettingListener = object : PushSettingListener {
        override fun setPushSetting(pushSetting: PushSettingEntity) {
            pushSettingState.value = pushSetting
        }

        override fun setMarketingAgreement(marketingAgreement: AgreementEntity) {
            this@PushSettingViewModel.marketingAgreement.value = marketingAgreement
        }

        override fun setThirdAgreement(theThirdAgreement: AgreementEntity) {
            thirdAgreementValue.value = theThirdAgreement
        }

        override fun setAllowedADPush(allowedADPush: AllowedADPush?) {
            allowedADPushSetting.value = allowedADPush
        }

        override fun setAppPushEnabled(checked: Boolean?) {
            appPushEnabled.value = checked
        }

        override fun setSmsEnabled(checked: Boolean?) {
            smsEnabled.value = checked
        }

        override fun setEmailEnabled(checked: Boolean?) {
            emailEnabled.value = checked
        }

        override fun setThirdPartyEnabled(checked: Boolean?) {
            thirdPartyEnabled.value = checked
        }

        override fun setInfantExaminationEnabled(checked: Boolean?) {
            infantExaminationEnabled.value = checked
        }

        override fun setVaccinationEnabled(checked: Boolean?) {
            vaccinationEnabled.value = checked
        }

        override fun setBodyTemperatureEnabled(checked: Boolean?) {
            bodyTemperatureEnabled.value = checked
        }

        override fun setHealthInformationEnabled(checked: Boolean?) {
            healthInformationEnabled.value = checked
        }

        override fun setMarketingAgreeText(agreeTime: String, isAgree: Boolean) {
            marketingAgreeText.value = AgreeText(agreeTime, isAgree)
        }

        override fun setThirdAgreeText(agreeTime: String, isAgree: Boolean) {
            thirdAgreeText.value = AgreeText(agreeTime, isAgree)
        }

        override fun setPrivacyPolicyAgreed(checked: Boolean) {
            privacyPolicyAgreed.value = checked
        }
    }

    /**
     * A saved user profile lets any of the three flags count; without one, only the infant
     * examination flag does. Example: profile not saved, vaccination true, infant examination
     * false gives false.
     */
    private fun isBodyInfoAgreed(): Boolean {
        return if (UserManager.isUserInfoSaved()) {
            infantExaminationEnabled.value == true ||
                    vaccinationEnabled.value == true ||
                    bodyTemperatureEnabled.value == true
        } else {
            infantExaminationEnabled.value == true
        }
    }

    /**
     * Returns the mutable fields typed as LiveData, so observers can read them but cannot set them
     * through this object.
     */
    private val liveDataProvider = object : PushSettingLiveDataProvider {
        override fun getPushSettingVisibility(): LiveData<Int> {
            return pushSettingVisibility
        }

        override fun getPushSettingState(): LiveData<PushSettingEntity> {
            return pushSettingState
        }

        override fun getMarketingAgreement(): LiveData<AgreementEntity> {
            return marketingAgreement
        }

        override fun getThirdAgreementValue(): LiveData<AgreementEntity> {
            return thirdAgreementValue
        }

        override fun getUserInfoVisibility(): LiveData<Int> {
            return userInfoVisibility
        }

        override fun getAllowedADPushSetting(): LiveData<AllowedADPush> {
            return allowedADPushSetting
        }

        override fun getAllowedADPushVisibility(): LiveData<Int> {
            return allowedADPushVisibility
        }

        override fun getMarketingVisibility(): LiveData<Int> {
            return marketingVisibility
        }

        override fun getPushSettingOn(): LiveData<Boolean> {
            return pushSettingOn
        }

        override fun getAppPushEnabled(): LiveData<Boolean> {
            return appPushEnabled
        }

        override fun getSmsEnabled(): LiveData<Boolean> {
            return smsEnabled
        }

        override fun getEmailEnabled(): LiveData<Boolean> {
            return emailEnabled
        }

        override fun getThirdPartyEnabled(): LiveData<Boolean> {
            return thirdPartyEnabled
        }

        override fun getCombinedPushEnabled(): LiveData<Boolean> {
            return combinedPushEnabled
        }

        override fun getThirdAgreementEntity(): LiveData<AgreementEntity> {
            return thirdAgreementEntity
        }

        override fun getAllowedADPushEnabled(): LiveData<Boolean> {
            return allowedADPushEnabled
        }

        override fun getInfantExaminationEnabled(): LiveData<Boolean> {
            return infantExaminationEnabled
        }

        override fun getVaccinationEnabled(): LiveData<Boolean> {
            return vaccinationEnabled
        }

        override fun getBodyTemperatureEnabled(): LiveData<Boolean> {
            return bodyTemperatureEnabled
        }

        override fun getCombinedAgreementEnabled(): LiveData<Boolean> {
            return combinedAgreementEnabled
        }

        override fun getHealthInformationEnabled(): LiveData<Boolean> {
            return healthInformationEnabled
        }

        override fun getMarketingAgreeText(): LiveData<AgreeText> {
            return marketingAgreeText
        }

        override fun getThirdAgreeText(): LiveData<AgreeText> {
            return thirdAgreeText
        }

        override fun getThirdPartyVisibility(): LiveData<Int> {
            return thirdPartyVisibility
        }

        override fun getPrivacyPolicyAgreed(): LiveData<Boolean> {
            return privacyPolicyAgreed
        }

        override fun getMarketingAgreementEntity(): LiveData<AgreementEntity> {
            return marketingAgreementEntity
        }

        override fun getAllowedADPushHolder(): LiveData<AllowedADPush> {
            return allowedADPushHolder
        }

    }

    /**
     * Computed once at construction, so the four rows do not follow a later change to
     * UserManager's saved state; a new view model is needed for that.
     */
    private fun initVisibility() {
        val visibility = if (UserManager.isUserInfoSaved()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        pushSettingVisibility.value = visibility
        allowedADPushVisibility.value = visibility
        thirdPartyVisibility.value = visibility
        userInfoVisibility.value = visibility
    }

    /**
     * Success stores the result as the push-setting baseline and shows it, and failure goes to
     * setErrorMessage. The subscription is added to the inherited compositeDisposable so it is
     * disposed along with it.
     */
    fun loadPushSetting() {
        getPushSettingUseCase.invoke()
            .bindSchedule()
            .subscribe({
                onPushSettingLoaded(it)
            }, {
                onPushSettingError(it)
            })
            .addTo(compositeDisposable)
    }

    /**
     * Same pattern as loadPushSetting. The result becomes the baseline that
     * isMarketingAgreeChanged reads.
     */
    fun loadMarketingAgreement() {
        getMarketingAgreeUseCase.invoke()
            .bindSchedule()
            .subscribe({
                onMarketingAgreementLoaded(it)
            }, {
                onMarketingAgreementError(it)
            }).addTo(compositeDisposable)
    }

    /**
     * The loaded entity supplies both the baseline for isThirdAgreeChanged and the policy
     * identifier that postThirdAgree needs, so posting does nothing before this load succeeds.
     */
    fun loadThirdAgreement() {
        getTheThirdAgreeUseCase.invoke()
            .bindSchedule()
            .subscribe({
                onThirdAgreementLoaded(it)
            }, {
                onThirdAgreementError(it)
            }).addTo(compositeDisposable)
    }

    fun getLiveDataProvider(): PushSettingLiveDataProvider {
        return liveDataProvider
    }

    fun getListener(): PushSettingListener {
        return pushSettingListener
    }

    /**
     * Sends only when one of the four compared fields differs from the loaded baseline, and the
     * request uses the no-result scheduling helper.
     */
    fun postPushSetting(body: PushSettingEntity) {
        if (isPushSettingChanged(body)) {
            postPushSettingUseCase.invoke(body)
                .bindScheduleAtNoResult()
                .subscribe({
                    onPushSettingPosted()
                }, {
                    onPushSettingPostError(it)
                }).addTo(compositeDisposable)
        }
    }

    /**
     * Only infantExamination, vaccination, bodyTemperature and healthInformation are compared, so
     * a change in any other field of the entity is not detected. With no baseline loaded, each
     * left side is null, so any non-null field in the request counts as a change.
     */
    private fun isPushSettingChanged(pushSetting: PushSettingEntity): Boolean {
        return savedPushSetting.value?.infantExamination != pushSetting.infantExamination ||
                savedPushSetting.value?.vaccination != pushSetting.vaccination ||
                savedPushSetting.value?.bodyTemperature != pushSetting.bodyTemperature ||
                savedPushSetting.value?.healthInformation != pushSetting.healthInformation
    }

    /**
     * Despite its name, marketingAgreeChanged is true when any channel in the request is true,
     * with null counting as false. Example: appPush false, sms null, email true gives true. It is
     * captured before the call and passed to the success handler.
     */
    fun postMarketingAgree(body: MarketingAgreeEntity.Request) {
        val marketingAgreeChanged =
            body.appPush == true || body.email == true || body.sms == true
        if (isMarketingAgreeChanged(body)) {
            postMarketingAgreeUseCase.execute(body)
                .bindScheduleAtNoResult()
                .subscribe({
                    onMarketingAgreementPosted(marketingAgreeChanged)
                }, {
                    onMarketingAgreementPostError(it)
                }).addTo(compositeDisposable)
        }
    }

    /**
     * first throws if the loaded options lack an entry for appPush, sms or email, so a loaded
     * agreement must carry all three. If the agreement or its options are null, each left side is
     * null and any non-null request value counts as a change. Example: stored appPush true with
     * request appPush false gives true.
     */
    private fun isMarketingAgreeChanged(marketingAgree: MarketingAgreeEntity.Request): Boolean {
        return marketingAgreementEntity.value?.options?.first { it.field == "appPush" }?.value != marketingAgree.appPush ||
                marketingAgreementEntity.value?.options?.first { it.field == "sms" }?.value != marketingAgree.sms ||
                marketingAgreementEntity.value?.options?.first { it.field == "email" }?.value != marketingAgree.email
    }

    /**
     * Both conditions must hold for a request: the choice must differ from the loaded isAgreement,
     * and the loaded entity must carry a ddocdocPolicy. The request wraps one PolicyBodyEntity
     * that pairs that policy with the new choice.
     */
    fun postThirdAgree(checked: Boolean) {
        if (isThirdAgreeChanged(checked)) {
            thirdAgreementEntity.value?.ddocdocPolicy?.let {
                postTheThirdAgreeUseCase.invoke(
                    AgreementPolicyEntity(
                        listOf(PolicyBodyEntity(it, checked))
                    )
                ).bindScheduleAtNoResult()
                    .subscribe({
                        onThirdAgreementPosted()
                    }, {
                        onThirdAgreementPostError(it)
                    }).addTo(compositeDisposable)
            }
        }
    }

    /**
     * With nothing loaded, null never equals a Boolean, so this returns true and postThirdAgree's
     * null-safe let is what prevents a request.
     */
    private fun isThirdAgreeChanged(checked: Boolean): Boolean {
        return thirdAgreementEntity.value?.isAgreement != checked
    }

    /**
     * Compares against the value stored by the Realm manager rather than any LiveData. Only on a
     * difference is the new flag saved and also pushed to privacyPolicyAgreed.
     */
    fun saveAllowedADPush(allowedADPush: AllowedADPush) {
        if (isAllowedADPushChanged(allowedADPush.isAllowedADPush)) {
            allowedADPushRealmManager.save(allowedADPush.isAllowedADPush)
            getListener().setPrivacyPolicyAgreed(allowedADPush.isAllowedADPush)
        }
    }

    private fun isAllowedADPushChanged(isAllowed: Boolean): Boolean {
        return allowedADPushRealmManager.checkAllowedADPush() != isAllowed
    }

    /**
     * The baseline is stored before the screen is updated, so a post triggered by that update
     * already compares against fresh data.
     */
    private fun onPushSettingLoaded(data: PushSettingEntity) {
        savedPushSetting.value = data
        getListener().setPushSetting(data)
    }

    private fun onPushSettingError(error: Throwable) {
        error.setErrorMessage()
    }

    /**
     * Left empty, so a successful post changes neither the baseline nor the screen.
     */
    private fun onPushSettingPosted() {

    }

    private fun onPushSettingPostError(error: Throwable) {
        error.setErrorMessage()
    }

    /**
     * Stores the baseline for isMarketingAgreeChanged, then shows the agreement.
     */
    private fun onMarketingAgreementLoaded(data: AgreementEntity) {
        marketingAgreementEntity.value = data
        getListener().setMarketingAgreement(data)
    }

    private fun onMarketingAgreementError(error: Throwable) {
        error.setErrorMessage()
    }

    /**
     * When no marketing channel is agreed, the stored ad-push flag is forced to false; when one is
     * agreed, the stored flag is left as it was. Either way privacyPolicyAgreed takes the same
     * value. Example: all channels false saves false and shows false.
     */
    private fun onMarketingAgreementPosted(isAgree: Boolean) {
        if (!isAgree) {
            allowedADPushRealmManager.save(isAgree)
        }
        getListener().setPrivacyPolicyAgreed(isAgree)
    }

    private fun onMarketingAgreementPostError(error: Throwable) {
        error.setErrorMessage()
    }

    /**
     * Stores the entity used as both the baseline and the policy source for postThirdAgree, then
     * shows it.
     */
    private fun onThirdAgreementLoaded(data: AgreementEntity) {
        thirdAgreementEntity.value = data
        getListener().setThirdAgreement(data)
    }

    private fun onThirdAgreementError(error: Throwable) {
        error.setErrorMessage()
    }

    private fun onThirdAgreementPosted() {

    }

    private fun onThirdAgreementPostError(error: Throwable) {
        error.setErrorMessage()
    }

    /**
     * Reads the agreement time and the flag from the Realm manager into allowedADPushHolder, then
     * pushes that same object to allowedADPushSetting, so both LiveData end up holding the same
     * instance.
     */
    fun refreshAllowedADPush() {
        allowedADPushHolder.value = AllowedADPush(
            allowedADPushRealmManager.isAllowedADPushTime(),
            allowedADPushRealmManager.checkAllowedADPush()
        )
        pushSettingListener.setAllowedADPush(allowedADPushHolder.value)
    }

    /**
     * Null and false both count as off. Example: appPush null, sms false, email false, third party
     * true gives true.
     */
    private fun isAnyPushEnabled(): Boolean {
        return appPushEnabled.value == true ||
                smsEnabled.value == true ||
                emailEnabled.value == true ||
                thirdPartyEnabled.value == true
    }

    /**
     * Implemented by pushSettingListener and handed out by getListener, so a screen and this view
     * model share the same setters.
     */
    interface PushSettingListener {
        fun setPushSetting(pushSetting: PushSettingEntity)
        fun setMarketingAgreement(marketingAgreement: AgreementEntity)
        fun setThirdAgreement(theThirdAgreement: AgreementEntity)
        fun setAllowedADPush(allowedADPush: AllowedADPush?)
        fun setAppPushEnabled(checked: Boolean?)
        fun setSmsEnabled(checked: Boolean?)
        fun setEmailEnabled(checked: Boolean?)
        fun setThirdPartyEnabled(checked: Boolean?)
        fun setInfantExaminationEnabled(checked: Boolean?)
        fun setVaccinationEnabled(checked: Boolean?)
        fun setBodyTemperatureEnabled(checked: Boolean?)
        fun setHealthInformationEnabled(checked: Boolean?)
        fun setMarketingAgreeText(agreeTime: String, isAgree: Boolean)
        fun setThirdAgreeText(agreeTime: String, isAgree: Boolean)
        fun setPrivacyPolicyAgreed(checked: Boolean)
    }

    /**
     * Implemented by liveDataProvider; every getter returns the same LiveData instance each time,
     * so observers can attach repeatedly.
     */
    interface PushSettingLiveDataProvider {
        fun getPushSettingVisibility(): LiveData<Int>
        fun getPushSettingState(): LiveData<PushSettingEntity>
        fun getMarketingAgreement(): LiveData<AgreementEntity>
        fun getThirdAgreementValue(): LiveData<AgreementEntity>
        fun getUserInfoVisibility(): LiveData<Int>
        fun getAllowedADPushSetting(): LiveData<AllowedADPush>
        fun getAllowedADPushVisibility(): LiveData<Int>
        fun getMarketingVisibility(): LiveData<Int>
        fun getPushSettingOn(): LiveData<Boolean>
        fun getAppPushEnabled(): LiveData<Boolean>
        fun getSmsEnabled(): LiveData<Boolean>
        fun getEmailEnabled(): LiveData<Boolean>
        fun getThirdPartyEnabled(): LiveData<Boolean>
        fun getCombinedPushEnabled(): LiveData<Boolean>
        fun getThirdAgreementEntity(): LiveData<AgreementEntity>
        fun getAllowedADPushEnabled(): LiveData<Boolean>
        fun getInfantExaminationEnabled(): LiveData<Boolean>
        fun getVaccinationEnabled(): LiveData<Boolean>
        fun getBodyTemperatureEnabled(): LiveData<Boolean>
        fun getCombinedAgreementEnabled(): LiveData<Boolean>
        fun getHealthInformationEnabled(): LiveData<Boolean>
        fun getMarketingAgreeText(): LiveData<AgreeText>
        fun getThirdAgreeText(): LiveData<AgreeText>
        fun getThirdPartyVisibility(): LiveData<Int>
        fun getPrivacyPolicyAgreed(): LiveData<Boolean>
        fun getMarketingAgreementEntity(): LiveData<AgreementEntity>
        fun getAllowedADPushHolder(): LiveData<AllowedADPush>
    }

    /**
     * Pairs an agreement time string with the agreed flag, as built by setMarketingAgreeText and
     * setThirdAgreeText.
     */
    data class AgreeText(
        val agreeTime: String,
        val isAgreement: Boolean
    )

    /**
     * Holds the time and flag that refreshAllowedADPush reads from the Realm manager;
     * saveAllowedADPush persists only the flag.
     */
    data class AllowedADPush(
        val allowedAgreeTime: String,
        val isAllowedADPush: Boolean
    )

    /**
     * Implements Function0 so the shared instance can be passed straight to lazy. Each invoke
     * builds a new manager, but lazy calls it at most once per view model.
     */
    private class RealmManagerFactory : Function0<AllowedADPushRealmManager> {
        companion object {
            val instance = RealmManagerFactory()
        }

        override fun invoke(): AllowedADPushRealmManager = AllowedADPushRealmManager()
    }
}
