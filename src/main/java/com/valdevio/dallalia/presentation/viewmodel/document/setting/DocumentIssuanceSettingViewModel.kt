/*
 * Reads the document-issuance setting and the user's payments through use cases and holds each in
 * its own LiveData. It also saves the enabled flag through a completable use case. Reads go
 * through settingSource and writes through settingCallback, except payments, which loadPayments
 * writes directly. The enabled flag is published only after the save completes, so it follows
 * confirmed writes and not requested ones. Every subscription is registered with addDisposable.
 */
package com.valdevio.dallalia.presentation.viewmodel.document.setting

import ab.observeCompat
import ab.observeCompletableCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.valdevio.dallalia.domain.entity.document.DocumentSettingEntity
import com.valdevio.dallalia.domain.entity.user.UserPaymentsEntity
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.document.SetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserPaymentsUseCase
import ka.BaseViewModel

internal class DocumentIssuanceSettingViewModel(
    private val getDocumentIssuanceSettingUseCase: GetDocumentSettingUseCase,
    private val setDocumentIssuanceSettingUseCase: SetDocumentSettingUseCase,
    private val getUserPaymentsUseCase: GetUserPaymentsUseCase
) : BaseViewModel() {
    private val settingLiveData =
        MutableLiveData<DocumentSettingEntity>()
    /**
     * Starts empty and is written in this class only by onEnabledChanged. No code here fills it
     * from the loaded setting, so it holds a value only after a successful updateSetting.
     */
    val enabledLiveData = MutableLiveData<Boolean>()
    private val paymentsLiveData = MutableLiveData<UserPaymentsEntity>()
    val settingCallback = object : SettingListener {
        override fun onSettingLoaded(setting: DocumentSettingEntity) {
            settingLiveData.value = setting
        }

        override fun onEnabledChanged(enabled: Boolean) {
            enabledLiveData.value = enabled
        }
    }

    val settingSource = object : SettingSource {
        override fun getPayments(): LiveData<UserPaymentsEntity> =
            paymentsLiveData

        override fun getSetting(): LiveData<DocumentSettingEntity> =
            settingLiveData

        // Each call wraps enabledLiveData in a new LiveData. That wrapper passes its first value
        // and then drops consecutive repeats, so true, true, false reaches observers as true then
        // false.
        override fun getEnabledChanges(): LiveData<Boolean> =
            enabledLiveData.distinctUntilChanged()
    }

    fun loadSetting() {
        getDocumentIssuanceSettingUseCase()
            .observeCompat()
            .subscribe(
                { settingCallback.onSettingLoaded(it) },
                { e -> e.handle() }
            )
            .also { addDisposable(it) }
    }

    /**
     * 유저가 결재한 상품을 확인합니다.
     */
    fun loadPayments() {
        // On success the result goes straight into paymentsLiveData, not through settingCallback.
        // On error handle() runs and the previous value stays.
        getUserPaymentsUseCase()
            .observeCompat()
            .subscribe(
                { paymentsLiveData.value = it },
                { e -> e.handle() }
            )
            .also { addDisposable(it) }
    }

    /**
     * The requested value reaches enabledLiveData only when the completable finishes. If it fails,
     * handle() runs and the flag keeps its old value.
     */
    fun updateSetting(enabled: Boolean) {
        setDocumentIssuanceSettingUseCase(enabled)
            .observeCompletableCompat()
            .subscribe(
                { settingCallback.onEnabledChanged(enabled) },
                { e -> e.handle() }
            )
            .also { addDisposable(it) }
    }

    /**
     * The read side, which exposes the payments, the setting and the enabled flag only as
     * LiveData.
     */
    interface SettingSource {
        fun getPayments(): LiveData<UserPaymentsEntity>
        fun getSetting(): LiveData<DocumentSettingEntity>
        fun getEnabledChanges(): LiveData<Boolean>
    }

    /**
     * The write side, whose callbacks set settingLiveData and enabledLiveData.
     */
    interface SettingListener {
        fun onSettingLoaded(setting: DocumentSettingEntity)
        fun onEnabledChanged(enabled: Boolean)
    }
}
