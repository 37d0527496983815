/*
 * Agreement entry with a link; its checked state is observable LiveData starting false.
 */
package com.valdevio.dallalia.presentation.model.insurance

import androidx.lifecycle.MutableLiveData

data class InsuranceCompanyAgreementListItem(
    val name: String,
    val url: String,
    val isChecked: MutableLiveData<Boolean> = MutableLiveData(false)
)
