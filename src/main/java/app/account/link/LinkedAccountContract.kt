/*
 * Declares the linked-account screen's contract: a State listing account items, ScreenEvent inputs
 * that deliver item lists, and one-shot Effect values for dialogs, navigation and messages.
 * ScreenEvent and Effect both extend the outer interface, so either can be passed where a
 * LinkedAccountContract is expected.
 */
package app.account.link

import androidx.annotation.StringRes

interface LinkedAccountContract {

    data class State(
        val items: List<Item> = emptyList(),
    ) {
        data class Item(
            val id: String,
            val provider: String,
            val updatedAt: String?,
            val email: String?,
            val useMembership: Boolean,
            val isInActiveUser: Boolean,
            val isChecked: Boolean,
        ) {
            /**
             * Computed on each read from isInActiveUser, so a dormant item gets the label that
             * releases dormancy before connecting Kakao.
             */
            val connectLabel: String
                get() = if (isInActiveUser) "휴면 해제 후 카카오 연동하기" else "카카오로 연동하기"

            val dormantLabel: String
                get() = if (isInActiveUser) "(휴면계정)" else ""
        }

        /**
         * True when any item's provider equals "kakao" ignoring case (for example "KAKAO"); an
         * empty list gives false.
         */
        val hasKakaoProvider: Boolean
            get() = items.any { it.provider.equals("kakao", true) }
    }

    sealed interface ScreenEvent : LinkedAccountContract {
        /**
         * Carries a complete item list rather than a change to apply.
         */
        data class EntryScreen(
            val items: List<State.Item>,
        ) : ScreenEvent

        data class UpdateAccountItem(
            val items: List<State.Item>,
        ) : ScreenEvent
    }

    sealed class Effect : LinkedAccountContract {
        object ShowWithdrawConfirm : Effect()
        object NaviToHome : Effect()
        data class NaviToDravaVan(
            val userToken: String,
            val isActionUser: Boolean,
        ) : Effect()

        object NaviToLoginScreen : Effect()
        data object RequestKakaoLogin : Effect()
        data class ShowErrorWithDrawDialog(val message: String) : Effect()
        data object ShowNeedWithDrawDialog : Effect()
        object NaviBackToSettings : Effect()
        data class ShowSnackBar(val message: String) : Effect()
        data object ShowSuccessWithDrawDialog : Effect()
        /**
         * messageId must be a string resource id, not literal text.
         */
        data class ToastError(@StringRes val messageId: Int) : Effect()
    }
}
