/*
 * Sealed root with two branches: the State snapshot and the one-shot MyPageEffect values. This
 * lets one `when` over the root tell state from effects.
 */
package com.valdevio.dallalia.feature.myPage

import config.BuildFlags

sealed class HospitalListAdapter {

    data class State(
        val userName: String,
        val isUpdate: Boolean
    ) : HospitalListAdapter() {
        fun versionInfo(): String {
            // Release builds show only the version name, and other builds add the build number in
            // parentheses.
            return if (BuildFlags.IS_RELEASE) "버전정보 v10.29.2" else "버전정보 v10.29.2 (10290202)"
        }
        companion object {
            /**
             * initialState returns this same immutable instance on every call.
             */
            private val INITIAL = State(userName = "", isUpdate = false)

            fun initialState(): State {
                return INITIAL
            }
        }
    }

    sealed class MyPageEffect : HospitalListAdapter() {
        object ErrorHandled : MyPageEffect()
        object NavigateBack : MyPageEffect()
        object NavigateToAccount : MyPageEffect()
        object NavigateToSetting : MyPageEffect()
        object NavigateToNotice : MyPageEffect()
        object NavigateToLogin : MyPageEffect()
        object RefreshVersion : MyPageEffect()
        object ShowError : MyPageEffect()

        /**
         * The only effect that carries data, which is the text to show.
         */
        data class ShowSnackBar(val message: String) : MyPageEffect()
    }

}
