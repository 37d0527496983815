/*
 * Backs an agreement settings screen: it loads push, marketing and third-party agreement data
 * through use cases, keeps the loaded copies in LiveData, and posts changes back only when they
 * differ from what was loaded. Each post that succeeds reloads the matching data, so the stored
 * copy and later change checks follow the server. The UI reads state through the LiveDataProvider
 * object and writes it through the StateSetter object, whose methods fill LiveData fields that are
 * separate from the ones the loaders keep for comparison. Two MediatorLiveData fields derive
 * combined flags from those UI-written flags, and a StateFlow carries the signed state from the
 * community config stream. Construction sets only the visibility values; callers start every load.
 */
package app.setting.agreement

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.extensions.ioToMainCompletable
import app.extensions.ioToMainSingle
import app.extensions.mergeSources

import app.global.MessageViewModel

import org.joda.time.DateTime

import com.valdevio.dallalia.domain.entity.setting.AgreementPolicyEntity
import com.valdevio.dallalia.domain.entity.setting.PolicyBodyEntity
import com.valdevio.dallalia.domain.usecase.community.GetCommunityConfigUseCase
import com.valdevio.dallalia.domain.usecase.setting.AllowedADPushLocalPreferenceUseCase
import com.valdevio.dallalia.domain.usecase.setting.GetMarketingAgreeUseCase
import com.valdevio.dallalia.domain.usecase.setting.GetPushSettingUseCase
import com.valdevio.dallalia.domain.usecase.setting.GetTheThirdAgreeUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostMarketingAgreeUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostPushSettingUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.setting.CommunityConfigEntity
import com.valdevio.dallalia.shared.model.setting.MarketingAgreeEntity
import com.valdevio.dallalia.shared.model.setting.PushSettingEntity
import com.valdevio.dallalia.shared.model.user.AgreementEntity

import io.reactivex.rxjava3.kotlin.addTo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Coroutine work runs in viewModelScope and is cancelled when the view model is cleared, while Rx
 * subscriptions are collected in disposables; errors from either path go to showError.
 */
class AgreementSettingViewModel(
    private val getPushSettingUseCase: GetPushSettingUseCase,
    private val getMarketingAgreeUseCase: GetMarketingAgreeUseCase,
    private val getTheThirdAgreeUseCase: GetTheThirdAgreeUseCase,

    private val postPushSettingUseCase: PostPushSettingUseCase,
    private val postMarketingAgreeUseCase: PostMarketingAgreeUseCase,
    private val postTheThirdAgreeUseCase: PostTheThirdAgreeUseCase,
    private val getCommunityConfigUseCase: GetCommunityConfigUseCase,
    private val allowedADPushLocalPreferenceUseCase: AllowedADPushLocalPreferenceUseCase
) : MessageViewModel() {

    /**
     * Set to View.VISIBLE or View.GONE by setUserInfoVisibility, together with _marketingLiveData,
     * _pushLiveData and _marketingAgreeLiveData.
     */
    private val _userInfoLiveData = MutableLiveData<Int>()
    private val _communityFlag = MutableLiveData<Int>()
    private val _marketingLiveData = MutableLiveData<Int>()
    private val _pushLiveData = MutableLiveData<Int>()
    private val _marketingAgreeLiveData = MutableLiveData<Int>()
    /**
     * Receives each push setting that loadPushSetting loads, through StateSetter.setPushSetting,
     * and is read as getPushSettingValueLive.
     */
    private val _userAgreeValue = MutableLiveData<PushSettingEntity.Response.DdocdocPushEntity?>()
    private val _thirdAgreementLiveData = MutableLiveData<AgreementEntity?>()

    /**
     * Filled by setThirdAgreement after each successful loadThirdAgree, and read as
     * getThirdAgreeValueLive.
     */
    private val _thirdAgreeVlaue = MutableLiveData<AgreementEntity?>()

    private val _allowedAgreementLiveData = MutableLiveData<AllowedADPush?>()
    /**
     * Starts at false, so observers see false until setUserInfoFlag writes a value.
     */
    private val _userAgree = MutableLiveData<Boolean?>(false)
    private val _allAgree = MutableLiveData<Boolean?>()

    private val _pushAgreeFlag = MutableLiveData<Boolean?>()
    private val _thirdAgreeFlag = MutableLiveData<Boolean?>()

    /**
     * Recomputed through checkMarketingAgreed when _pushAgreeFlag or _thirdAgreeFlag changes; it
     * is true when either flag is true, and a null flag counts as not agreed.
     */
    private val _marketingAgree = MediatorLiveData<Boolean?>().apply {
        mergeSources(_pushAgreeFlag, _thirdAgreeFlag) {
            checkMarketingAgreed()
        }
    }

    /**
     * Starts at false, then takes isSigned from each Success in observeCommunityConfig, and goes
     * back to false on an Error.
     */
    private val _pushAgreedStateFlow = MutableStateFlow<Boolean?>(false)
    private val _pushAgreedFlow: StateFlow<Boolean?> = _pushAgreedStateFlow.asStateFlow()

    private val _agreeTime = MutableLiveData<Boolean?>()
    private val _userPushAgree = MutableLiveData<Boolean?>()
    private val _userMarketingAgreed = MutableLiveData<Boolean?>()
    private val _userThirdAgreed = MutableLiveData<Boolean?>()

    /**
     * Derived by checkPushAgreed from the three user flags; which flags count depends on
     * UserManager.isUserInfoSaved at the moment of each recompute.
     */
    private val _pushAgree = MediatorLiveData<Boolean?>().apply {
        mergeSources(
            _userPushAgree,
            _userMarketingAgreed,
            _userThirdAgreed
        ) {
            checkPushAgreed()
        }
    }

    private val _userAllowedAgreeLiveData = MutableLiveData<Boolean?>()
    private val _agreeText = MutableLiveData<AgreeText?>()
    /**
     * Written only by setAgreeTextLive and read as getAgreeTextValueLive, apart from _agreeText.
     */
    private val _tmpAgreeText = MutableLiveData<AgreeText?>()
    private val _pushSettingLiveData = MutableLiveData<Boolean?>()
    /**
     * Last push setting loaded from the server. isPushSettingChanged compares requests against it,
     * and it stays null until loadPushSetting succeeds.
     */
    private val _pushSettingValue = MutableLiveData<PushSettingEntity.Response.DdocdocPushEntity?>()
    /**
     * Last marketing agreement loaded; it is the baseline for isMarketingAgreeChanged.
     */
    private val _marketingAgreementLiveData = MutableLiveData<AgreementEntity?>()
    /**
     * Last third-party agreement loaded; it supplies the baseline for isThirdAgreeChanged and the
     * policy that updateThirdAgree posts.
     */
    private val _thirdAgreementDataLiveData = MutableLiveData<AgreementEntity?>()
    /**
     * Built from local preferences by syncAllowedADPush.
     */
    private val _allowedADPushLiveData = MutableLiveData<AllowedADPush?>()

    data class AgreeText(
        val agreeTime: String,
        val isAgreement: Boolean
    )

    data class AllowedADPush(
        val allowedAgreeTime: String,
        val isAllowedADPush: Boolean
    )

    /**
     * Write side for UI-driven state. Each method sets one LiveData field by assigning value, so
     * callers must be on the main thread.
     */
    interface StateSetter {
        fun setPushAgreed(value: Boolean?)
        fun setAllowedAgreement(value: Boolean?)
        fun setPushSettingVisibility(value: Boolean)
        fun setThirdAgreement(agreement: AgreementEntity)
        fun setPushSetting(pushSetting: PushSettingEntity.Response.DdocdocPushEntity)
        fun setAgreeText(agreeTime: String, isAgreement: Boolean)
        fun setMarketingAgreed(value: Boolean?)
        fun setPushAgreedLive(value: Boolean?)
        fun setThirdAgreedFlag(value: Boolean?)
        fun setUserInfoFlag(value: Boolean)
        fun setMarketingAgreement(agreement: AgreementEntity)
        fun setThirdAgreedLive(value: Boolean?)
        fun setAgreeTextLive(agreeTime: String, isAgreement: Boolean)
        fun setAllowedADPush(allowedADPush: AllowedADPush?)
    }

    private val valueSetter = object : StateSetter {
        override fun setPushAgreed(value: Boolean?) {
            _pushAgreeFlag.value = value
        }

        override fun setAllowedAgreement(value: Boolean?) {
            _userAllowedAgreeLiveData.value = value
        }

        override fun setPushSettingVisibility(value: Boolean) {
            _pushSettingLiveData.value = value
        }

        override fun setThirdAgreement(agreement: AgreementEntity) {
            _thirdAgreeVlaue.value = agreement
        }

        override fun setPushSetting(pushSetting: PushSettingEntity.Response.DdocdocPushEntity) {
            _userAgreeValue.value = pushSetting
        }

        override fun setAgreeText(agreeTime: String, isAgreement: Boolean) {
            _agreeText.value = AgreeText(agreeTime, isAgreement)
        }

        override fun setMarketingAgreed(value: Boolean?) {
            _userMarketingAgreed.value = value
        }

        override fun setPushAgreedLive(value: Boolean?) {
            _userPushAgree.value = value
        }

        override fun setThirdAgreedFlag(value: Boolean?) {
            _thirdAgreeFlag.value = value
        }

        override fun setUserInfoFlag(value: Boolean) {
            _userAgree.value = value
        }

        // Writes _thirdAgreementLiveData, which getThirdAgreeLiveData exposes; loadMarketingAgree
        // calls this with each loaded marketing agreement.
        override fun setMarketingAgreement(agreement: AgreementEntity) {
            _thirdAgreementLiveData.value = agreement
        }

        override fun setThirdAgreedLive(value: Boolean?) {
            _userThirdAgreed.value = value
        }

        override fun setAgreeTextLive(agreeTime: String, isAgreement: Boolean) {
            _tmpAgreeText.value = AgreeText(agreeTime, isAgreement)
        }

        override fun setAllowedADPush(allowedADPush: AllowedADPush?) {
            _allowedAgreementLiveData.value = allowedADPush
        }
    }

    /**
     * Read side. Every getter returns a field typed as LiveData<*>, so observers must cast the
     * values they receive.
     */
    interface LiveDataProvider {
        fun getMarketingAgreeLiveData(): LiveData<*>
        fun getAllAgreeLiveData(): LiveData<*>
        fun getUserInfoLiveData(): LiveData<*>
        fun getThirdAgreeValueLive(): LiveData<*>
        fun getCommunityVisibilityLive(): LiveData<*>
        fun getThirdAgreeDataLive(): LiveData<*>
        fun getUserAgreeLiveData(): LiveData<*>
        fun getMarketingVisibilityLive(): LiveData<*>
        fun getPushVisibilityLive(): LiveData<*>
        fun getMarketingAgreeDataLive(): LiveData<*>
        fun getAgreeTextLiveData(): LiveData<*>
        fun getAgreeTextValueLive(): LiveData<*>
        fun getAllowedAgreeLiveData(): LiveData<*>
        fun getPushAgreedLiveData(): LiveData<*>
        fun getAllowedADPushLiveData(): LiveData<*>
        fun getThirdAgreeLiveData(): LiveData<*>
        fun getThirdAgreedLiveData(): LiveData<*>
        fun getPushSettingValueLive(): LiveData<*>
        fun getAllowedADPushStateLive(): LiveData<*>
        fun getAgreeTimeStateLive(): LiveData<*>
        fun getPushAgreedFlagLive(): LiveData<*>
        fun getPushSettingMediatorLive(): LiveData<*>
        fun getThirdAgreeFlagLive(): LiveData<*>
        fun getMarketingAgreedLiveData(): LiveData<*>
        fun getMarketingAgreedMediatorLive(): LiveData<*>
        fun getPushSettingLiveData(): LiveData<*>
    }

    private val liveDataSource = object : LiveDataProvider {
        override fun getMarketingAgreeLiveData(): LiveData<*> = _marketingAgreeLiveData
        override fun getAllAgreeLiveData(): LiveData<*> = _allAgree
        override fun getUserInfoLiveData(): LiveData<*> = _userInfoLiveData
        override fun getThirdAgreeValueLive(): LiveData<*> = _thirdAgreeVlaue
        override fun getCommunityVisibilityLive(): LiveData<*> = _communityFlag
        override fun getThirdAgreeDataLive(): LiveData<*> = _thirdAgreementDataLiveData
        override fun getUserAgreeLiveData(): LiveData<*> = _userAgree
        override fun getMarketingVisibilityLive(): LiveData<*> = _marketingLiveData
        override fun getPushVisibilityLive(): LiveData<*> = _pushLiveData
        override fun getMarketingAgreeDataLive(): LiveData<*> = _marketingAgreementLiveData
        override fun getAgreeTextLiveData(): LiveData<*> = _agreeText
        override fun getAgreeTextValueLive(): LiveData<*> = _tmpAgreeText
        override fun getAllowedAgreeLiveData(): LiveData<*> = _userAllowedAgreeLiveData
        override fun getPushAgreedLiveData(): LiveData<*> = _userPushAgree
        override fun getAllowedADPushLiveData(): LiveData<*> = _allowedADPushLiveData
        override fun getThirdAgreeLiveData(): LiveData<*> = _thirdAgreementLiveData
        override fun getThirdAgreedLiveData(): LiveData<*> = _userThirdAgreed
        override fun getPushSettingValueLive(): LiveData<*> = _userAgreeValue
        override fun getAllowedADPushStateLive(): LiveData<*> = _allowedAgreementLiveData
        override fun getAgreeTimeStateLive(): LiveData<*> = _agreeTime
        override fun getPushAgreedFlagLive(): LiveData<*> = _pushAgreeFlag
        override fun getPushSettingMediatorLive(): LiveData<*> = _pushAgree
        override fun getThirdAgreeFlagLive(): LiveData<*> = _thirdAgreeFlag
        override fun getMarketingAgreedLiveData(): LiveData<*> = _userMarketingAgreed
        override fun getMarketingAgreedMediatorLive(): LiveData<*> = _marketingAgree
        override fun getPushSettingLiveData(): LiveData<*> = _pushSettingLiveData
    }

    /**
     * The getters from here down hand out the MutableLiveData fields themselves, so holders can
     * also set them.
     */
    fun getLiveDataSource(): LiveDataProvider = liveDataSource

    fun getValueSetter(): StateSetter = valueSetter

    fun getPushAgreeFlag(): MutableLiveData<Boolean?> = _pushAgreeFlag

    fun getAgreeTime(): MutableLiveData<Boolean?> = _agreeTime

    fun getUserPushAgree(): MutableLiveData<Boolean?> = _userPushAgree

    fun getUserThirdAgreed(): MutableLiveData<Boolean?> = _userThirdAgreed

    fun getUserMarketingAgreed(): MutableLiveData<Boolean?> = _userMarketingAgreed

    fun getAllAgree(): MutableLiveData<Boolean?> = _allAgree

    fun getUserAllowedAgreeLiveData(): MutableLiveData<Boolean?> = _userAllowedAgreeLiveData

    fun getThirdAgreeFlag(): MutableLiveData<Boolean?> = _thirdAgreeFlag

    /**
     * Visibility is computed once at construction; later changes to the saved user info need
     * another setUserInfoVisibility call.
     */
    init {
        setUserInfoVisibility()
    }

    /**
     * One visibility value feeds all four fields: with no saved user info, all four become
     * View.GONE.
     */
    fun setUserInfoVisibility() {
        val visibility = if (UserManager.isUserInfoSaved()) View.VISIBLE else View.GONE

        _userInfoLiveData.value = visibility
        _marketingLiveData.value = visibility
        _pushLiveData.value = visibility
        _marketingAgreeLiveData.value = visibility
    }

    /**
     * Options, when present, must contain appPush, sms and email fields, because first throws when
     * nothing matches. A null options list or null value gives null, which differs from the
     * request, so it counts as a change. For example, stored appPush true, sms false, email false
     * against a request of appPush true, sms true, email false sets smsChanged, so the result is
     * true.
     */
    fun isMarketingAgreeChanged(requestEntity: MarketingAgreeEntity.Request): Boolean {
        val app_pushChanged = _marketingAgreementLiveData.value?.options?.first {
            it.field == "appPush"
        }?.value != requestEntity.appPush
        val smsChanged =
            _marketingAgreementLiveData.value?.options?.first { it.field == "sms" }?.value != requestEntity.sms
        val emailChanged =
            _marketingAgreementLiveData.value?.options?.first { it.field == "email" }?.value != requestEntity.email

        return app_pushChanged || smsChanged || emailChanged
    }

    /**
     * Only infantExamination and vaccination are compared. Before loadPushSetting succeeds the
     * stored side is null, so any non-null request value counts as a change.
     */
    fun isPushSettingChanged(requestEntity: PushSettingEntity.Request.DdocdocPushEntity): Boolean =
        _pushSettingValue.value?.infantExamination != requestEntity.infantExamination || _pushSettingValue.value?.vaccination != requestEntity.vaccination

    /**
     * With nothing loaded, or a null isAgreement, the stored value differs from either Boolean, so
     * the result is true.
     */
    fun isThirdAgreeChanged(isChecked: Boolean): Boolean =
        _thirdAgreementDataLiveData.value?.isAgreement != isChecked

    /**
     * Compares against the local preference rather than any server value. On a change it saves the
     * new flag with the current time in milliseconds and shows or hides the push setting to match;
     * an unchanged value writes nothing.
     */
    fun updateAllowedADPush(allowedADPush: AllowedADPush) {
        if (allowedADPushLocalPreferenceUseCase.checkAllowedADPush() != allowedADPush.isAllowedADPush) {
            allowedADPushLocalPreferenceUseCase.saveAllowedPush(
                allowedADPush.isAllowedADPush,
                DateTime.now().millis
            )
            valueSetter.setPushSettingVisibility(allowedADPush.isAllowedADPush)
        }
    }

    /**
     * The preference stores only appPush, while visibility follows any channel. For example,
     * appPush false and sms true saves false but sets the push setting visible.
     */
    fun updateMarketingAgree(requestEntity: MarketingAgreeEntity.Request) {
        val checked =
            requestEntity.appPush || requestEntity.sms || requestEntity.email // 앱푸시/sms/이메일
        if (isMarketingAgreeChanged(requestEntity)) {
            // The preference save, the visibility change and the reload all wait for the post to
            // complete. A failure only shows the error, so the loaded baseline stays as it was.
            postMarketingAgreeUseCase.execute(requestEntity).ioToMainCompletable()
                .subscribe({
                    allowedADPushLocalPreferenceUseCase.saveAllowedPush(
                        requestEntity.appPush,
                        DateTime.now().millis
                    )
                    valueSetter.setPushSettingVisibility(checked)
                    loadMarketingAgree()
                }, { showError(it) }).addTo(disposables)
        }
    }

    fun updatePushSetting(requestEntity: PushSettingEntity.Request.DdocdocPushEntity) {
        if (isPushSettingChanged(requestEntity)) {
            // Success reloads _pushSettingValue through loadPushSetting, so later comparisons use
            // the saved value.
            postPushSettingUseCase(requestEntity).ioToMainCompletable()
                .subscribe({
                    loadPushSetting()
                }, {
                    showError(it)
                }).addTo(disposables)
        }
    }

    fun updateThirdAgree(isChecked: Boolean) {
        // An unchanged choice posts nothing and triggers no reload.
        if (isThirdAgreeChanged(isChecked).not()) return

        // If no agreement is loaded, or it has no ddocdocPolicy, run is skipped, so nothing is
        // posted and no error is shown. Otherwise the policy goes out as a one-item list with the
        // checked value, and success reloads the agreement, which refreshes the baseline.
        _thirdAgreementDataLiveData.value?.ddocdocPolicy?.run {
                postTheThirdAgreeUseCase.toRx(
                    AgreementPolicyEntity(
                        listOf(
                            PolicyBodyEntity(
                                this,
                                isChecked
                            )
                        )
                    )
                )
            .ioToMainCompletable().subscribe(
                { loadThirdAgree() },
                { showError(it) }).addTo(disposables)
        }
    }

    /**
     * With saved user info, any of the three flags makes this true. Without it, only the push flag
     * counts: marketing true and push false gives false.
     */
    fun checkPushAgreed(): Boolean {
        return if (UserManager.isUserInfoSaved()) {
            _userPushAgree.value == true || _userMarketingAgreed.value == true || _userThirdAgreed.value == true
        } else {
            _userPushAgree.value == true
        }
    }

    /**
     * Used by _marketingAgree. For example, a null push flag and a true third flag give true.
     */
    fun checkMarketingAgreed(): Boolean = _pushAgreeFlag.value == true || _thirdAgreeFlag.value == true

    /**
     * Reads the change time and the flag from local preferences, then passes the same object to
     * setAllowedADPush, so getAllowedADPushLiveData and getAllowedADPushStateLive both show it.
     */
    fun syncAllowedADPush() {
        _allowedADPushLiveData.value = AllowedADPush(
            allowedADPushLocalPreferenceUseCase.getChangedADPushTime(),
            allowedADPushLocalPreferenceUseCase.checkAllowedADPush()
        )

        valueSetter.setAllowedADPush(_allowedADPushLiveData.value)
    }

    fun getPushAgreedFlow(): StateFlow<Boolean?> = _pushAgreedFlow

    /**
     * Each call launches a new collector that lasts until viewModelScope is cancelled, so repeated
     * calls collect in parallel. The cast throws if a Success carries another type, and states
     * other than Success and Error are ignored.
     */
    fun observeCommunityConfig() {
        viewModelScope.launch {
            getCommunityConfigUseCase.invokeFlow()
                .collect { state ->
                    when (state) {
                        is UiState.Success -> {
                            val entity = state.data as CommunityConfigEntity.Response
                            _pushAgreedStateFlow.update { entity.isSigned }
                        }

                        is UiState.Error -> {
                            state.error.printStackTrace()
                            _pushAgreedStateFlow.update { false }
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * On success the comparison baseline is updated first and then the field the UI reads. States
     * other than Success and Error change nothing.
     */
    fun loadMarketingAgree() {
        viewModelScope.launch {
            when (val state = getMarketingAgreeUseCase.invoke()) {
                is UiState.Success -> {
                    _marketingAgreementLiveData.value = state.data
                    valueSetter.setMarketingAgreement(state.data)
                }

                is UiState.Error -> {
                    showError(state.error)
                    return@launch
                }

                else -> {}
            }
        }
    }

    /**
     * Uses an Rx Single added to disposables, not a coroutine. The success callback stores the
     * baseline for isPushSettingChanged before it updates the UI field.
     */
    fun loadPushSetting() {
        getPushSettingUseCase().ioToMainSingle()
            .subscribe({
                _pushSettingValue.value = it
                valueSetter.setPushSetting(it)
            }, { showError(it) })
            .addTo(disposables)
    }

    /**
     * Works like loadMarketingAgree for the third-party agreement; updateThirdAgree calls it after
     * each successful post.
     */
    fun loadThirdAgree() {
        viewModelScope.launch {
            when (val state = getTheThirdAgreeUseCase.invoke()) {
                is UiState.Success -> {
                    _thirdAgreementDataLiveData.value = state.data
                    valueSetter.setThirdAgreement(state.data)
                }

                is UiState.Error -> {
                    showError(state.error)
                    return@launch
                }

                else -> {}
            }
        }
    }
}
