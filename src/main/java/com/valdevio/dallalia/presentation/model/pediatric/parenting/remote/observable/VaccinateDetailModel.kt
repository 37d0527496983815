/*
 * Holds a vaccination detail for data binding. Each setter stores its value and calls
 * notifyPropertyChanged with the matching BR id, so views refresh right after an assignment.
 * Unlike the parcelable schedule entry, state is typed as VaccinateStateType and starts at NONE,
 * and description is a nullable list of Description items that stays null until a value is
 * assigned.
 */
package com.valdevio.dallalia.presentation.model.pediatric.parenting.remote.observable

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.BR
import com.valdevio.dallalia.presentation.enumeration.VaccinateStateType
import com.valdevio.dallalia.presentation.model.pediatric.parenting.remote.response.Description

class VaccinateDetailModel : BaseObservable() {

    /**
     * This is the only nullable property, so layouts binding to it must handle null before the
     * list is assigned.
     */
    @Bindable
    var description: List<Description>? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.description)
        }

    @Bindable
    var familyMemberId: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.familyMemberId)
        }

    @Bindable
    var scheduleId: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.scheduleId)
        }

    @Bindable
    var vaccinationDetailId: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.vaccinationDetailId)
        }

    @Bindable
    var birthDate: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.birthDate)
        }

    @Bindable
    var title: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.title)
        }

    @Bindable
    var startDate: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.startDate)
        }

    @Bindable
    var endDate: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.endDate)
        }

    @Bindable
    var classification: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.classification)
        }

    @Bindable
    var kind: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.kind)
        }

    @Bindable
    var caution: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.caution)
        }

    /**
     * Starts at VaccinateStateType.NONE, so a freshly created model never exposes a null state to
     * the bindings.
     */
    @Bindable
    var state: VaccinateStateType = VaccinateStateType.NONE
        set(value) {
            field = value
            notifyPropertyChanged(BR.state)
        }

    @Bindable
    var vaccinationCheckedDate: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.vaccinationCheckedDate)
        }

    /**
     * Like every setter here, it notifies even when the new value equals the old one.
     */
    @Bindable
    var memo: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.memo)
        }

}
