/*
 * Keeps the user chosen through selectUser and exposes, through documentGuide, a guide line built
 * from that user's name; nothing is emitted until a user is selected.
 */
package com.valdevio.dallalia.presentation.viewmodel.reception

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lifecycle.Transformations
import com.valdevio.dallalia.presentation.model.AbsUser
import ka.BaseViewModel

class ReceptionPopupDocumentGuideViewModel : BaseViewModel() {

    private val selectedUser = MutableLiveData<AbsUser>()

    val documentGuide = object : DocumentGuideSource {
        override fun guideText(): LiveData<String> = Transformations.map(selectedUser) { user ->
            "${user.name}님의 실손보험 서류를 받아보세요."
        }
    }

    interface DocumentGuideSource {
        fun guideText(): LiveData<String>
    }

    /**
     * Each call replaces the user, and the guide text is rebuilt from the new name.
     */
    fun selectUser(user: AbsUser) {
        selectedUser.value = user
    }
}
