/*
 * Loads one doctor's details and exposes them as four separately observable LiveData values.
 * getDoctorDetail collects the use case's flow in viewModelScope and writes each emission through
 * updater, the only object here that assigns the backing fields. sources hands the same fields out
 * typed as plain LiveData, so holders of sources alone can only observe. Errors from the flow go
 * to showError and leave the fields unchanged.
 */
package com.valdevio.dallalia.presentation.app.hospital.doctor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.doctor.GetDoctorUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DoctorDetailViewModel(private val getDoctorUseCase: GetDoctorUseCase) : BaseViewModel() {

    private val briefHistory: SingleEventLiveData<List<String>> = SingleEventLiveData()
    private val name: SingleEventLiveData<String> = SingleEventLiveData()
    private val gender: SingleEventLiveData<String?> = SingleEventLiveData()
    private val imageUrl: SingleEventLiveData<String?> = SingleEventLiveData()


    /**
     * Each getter returns the backing field itself, so observers of sources see every write made
     * through updater.
     */
    private val sources = object : DoctorDetailSource {
        override fun getBriefHistory(): LiveData<List<String>> = briefHistory
        override fun getName(): LiveData<String> = name
        override fun getGender(): LiveData<String?> = gender
        override fun getImageUrl(): LiveData<String?> = imageUrl
    }

    /**
     * Callers reaching updater through getUpdater can overwrite values that getDoctorDetail
     * loaded.
     */
    private val updater = object : DoctorDetailSetter {
        override fun setBriefHistory(value: List<String>) {
            briefHistory.value = value
        }

        override fun setName(value: String) {
            name.value = value
        }

        override fun setGender(value: String?) {
            gender.value = value
        }

        override fun setImageUrl(value: String?) {
            imageUrl.value = value
        }

    }

    fun getSources() = sources

    fun getUpdater() = updater

    fun getDoctorDetail(doctorId: String) {
        viewModelScope.launch {
            getDoctorUseCase(doctorId)
                .catch {
                    showError(it)
                }
                .collectLatest {
                    with(updater){
                        // A null briefHistory skips the write, so the previous list stays visible
                        // instead of being cleared.
                        it.briefHistory?.let { setBriefHistory(it) }
                        setName(it.reformatName())
                        setGender(it.gender)
                        setImageUrl(it.image?.url)
                    }
                }
        }
    }

    /**
     * Read side handed to views; every getter returns the same instance on each call.
     */
    interface DoctorDetailSource {
        fun getBriefHistory(): LiveData<List<String>>
        fun getName(): LiveData<String>
        fun getGender(): LiveData<String?>
        fun getImageUrl(): LiveData<String?>
    }
    /**
     * Write side; setters assign value directly, so they must run on the main thread.
     */
    interface DoctorDetailSetter {
        fun setBriefHistory(value: List<String>)
        fun setName(value: String)
        fun setGender(value: String?)
        fun setImageUrl(value: String?)
    }
}
