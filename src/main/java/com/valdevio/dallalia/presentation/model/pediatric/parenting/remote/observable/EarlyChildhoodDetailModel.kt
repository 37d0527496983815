/*
 * Holds the fields of one early childhood detail screen for data binding. Each property setter
 * stores the value and then calls notifyPropertyChanged with that property's generated BR id, so
 * bound views refresh right after an assignment. Every string starts empty and the image starts as
 * an empty string with a zero Size, so layouts can bind before any data arrives.
 */
package com.valdevio.dallalia.presentation.model.pediatric.parenting.remote.observable

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.BR
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.Size

/**
 * Every setter notifies without comparing old and new values, so assigning the same value again
 * still triggers a rebind.
 */
class EarlyChildhoodDetailModel : BaseObservable() {
    @Bindable
    var familyMemberId: String = ""
        set(value) {
            field = value
            // The BR id passed here must be the one generated for this same @Bindable property.
            // Passing a different id would refresh the wrong bindings and leave this one stale.
            notifyPropertyChanged(BR.familyMemberId)
        }

    @Bindable
    var scheduleId: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.scheduleId)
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
    var subTitle: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.subTitle)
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
    var description: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.description)
        }

    @Bindable
    var receptionId: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.receptionId)
        }

    @Bindable
    var state: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.state)
        }

    @Bindable
    var memo: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.memo)
        }

    @Bindable
    var completeDate: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.completeDate)
        }

    /**
     * The default Image("", Size(0, 0)) avoids a null image, but bound views still see an empty
     * string and zero dimensions until a real image is set.
     */
    @Bindable
    var examinationImage: Image = Image("", Size(0, 0))
        set(value) {
            field = value
            notifyPropertyChanged(BR.examinationImage)
        }

    @Bindable
    var hospitalId: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.hospitalId)
        }

    @Bindable
    var hospitalTitle: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.hospitalTitle)
        }

    @Bindable
    var unitTitle: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.unitTitle)
        }

    @Bindable
    var reservationDate: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.reservationDate)
        }

    /**
     * The property and its BR id both use the exmainationDetailId spelling, so binding expressions
     * must use that exact name.
     */
    @Bindable
    var exmainationDetailId: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.exmainationDetailId)
        }
}
