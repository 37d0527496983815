/*
 * Loads and updates a document setting, and loads the user's payments, through three use cases.
 * Each call is wrapped with ioToMainSingle or ioToMainCompletable and registered with
 * addDisposable, and any failure goes to showError. Results land in LiveData that the view reads
 * through liveDataProvider. settingListener is the write side for the setting and the enabled
 * flag. Loading a setting fills settingLiveData but leaves the enabled flag alone, which changes
 * only after a successful update or a direct call to onEnabledChanged.
 */
package app.document.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.extensions.ioToMainCompletable
import app.extensions.ioToMainSingle
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.entity.document.DocumentSettingEntity
import com.valdevio.dallalia.domain.entity.user.UserPaymentsEntity
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.document.SetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserPaymentsUseCase

class DocumentSettingViewModel(
    private val getDocumentIssuanceSettingUseCase: GetDocumentSettingUseCase,
    private val setDocumentIssuanceSettingUseCase: SetDocumentSettingUseCase,
    private val getUserPaymentsUseCase: GetUserPaymentsUseCase,
) : MessageViewModel() {

    interface SettingListener {
        fun onSettingLoaded(documentSetting: DocumentSettingEntity)
        fun onEnabledChanged(enabled: Boolean)
    }

    interface SettingLiveDataProvider {
        val settingLiveData: LiveData<DocumentSettingEntity>
        val enabledLiveData: LiveData<Boolean>
        val paymentsLiveData: LiveData<UserPaymentsEntity>
    }

    private val settingLiveData = MutableLiveData<DocumentSettingEntity>()
    /**
     * Unlike the other two holders, this one is public, so code outside the view model can write
     * it directly.
     */
    val _enabledLiveData = MutableLiveData<Boolean>()
    private val paymentsLiveData = MutableLiveData<UserPaymentsEntity>()

    /**
     * Assigning LiveData.value must happen on the main thread, so these methods must be called
     * from it.
     */
    val settingListener = object : SettingListener {
        override fun onSettingLoaded(documentSetting: DocumentSettingEntity) {
            settingLiveData.value = documentSetting
        }

        override fun onEnabledChanged(enabled: Boolean) {
            _enabledLiveData.value = enabled
        }
    }

    val liveDataProvider = object : SettingLiveDataProvider {
        override val settingLiveData: LiveData<DocumentSettingEntity> = this@DocumentSettingViewModel.settingLiveData
        // The getter builds a new distinctUntilChanged LiveData on each read. An observer of one
        // instance skips repeats: true, true, false delivers true, false.
        override val enabledLiveData: LiveData<Boolean>
            get() = _enabledLiveData.distinctUntilChanged()
        override val paymentsLiveData: LiveData<UserPaymentsEntity> = this@DocumentSettingViewModel.paymentsLiveData
    }

    /**
     * Each call adds a new subscription. A loaded entity replaces the current value, and an error
     * leaves the old value as it was.
     */
    fun loadDocumentSetting() {
        addDisposable(
            getDocumentIssuanceSettingUseCase.toRx()
                .ioToMainSingle()
                .subscribe({ documentIssuanceSettingEntity ->
                    settingListener.onSettingLoaded(documentIssuanceSettingEntity)
                }, { throwable ->
                    showError(throwable)
                }),
        )
    }

    fun loadUserPayments() {
        addDisposable(
            getUserPaymentsUseCase.toRx()
                .ioToMainSingle()
                .subscribe({ userPaymentsEntity ->
                    paymentsLiveData.value = userPaymentsEntity
                }, { throwable ->
                    showError(throwable)
                }),
        )
    }

    /**
     * The new flag reaches the enabled LiveData only after the completable succeeds. If the call
     * fails, the observed value keeps its previous state.
     */
    fun updateDocumentSetting(enabled: Boolean) {
        addDisposable(
            setDocumentIssuanceSettingUseCase.toRx(enabled)
                .ioToMainCompletable()
                .subscribe({
                    setEnabled(enabled)
                }, { throwable ->
                    showError(throwable)
                }),
        )
    }

    private fun setEnabled(enabled: Boolean) {
        settingListener.onEnabledChanged(enabled)
    }
}
