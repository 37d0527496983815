/*
 * Models the settings screen as one State snapshot, Update messages and Effect messages. Each
 * Update names a single change to a State field: items, the switch's checked flag, the
 * distinctUntilChanged flag, the notice dialog or the loading flag. Effects are one-off actions:
 * going back, opening password reset, or showing a snackbar message. State itself does not
 * implement SettingsContract, so only Update and Effect values are contract messages.
 */
package app.document.settings

sealed interface SettingsContract {
    data class State(
        val isLoading: Boolean = false,
        val noticeDialog: Dialog = Dialog(),
        val items: List<Item> = emptyList(),
        val distinctUntilChanged: Boolean = false
    ) {
        /**
         * Takes the first Switch found in items; with no Switch, including the default empty list,
         * it reads false.
         */
        val isSwitchChecked: Boolean
            get() = items.filterIsInstance<Item.Switch>().firstOrNull()?.isChecked ?: false

        data class Dialog(
            val visible: Boolean = false,
            val title: String = "",
            val message: String = "",
        )

        sealed interface Item {
            val description: String

            data object Password : Item {
                private val DESCRIPTION = "비밀번호 재설정"

                override val description: String
                    get() = DESCRIPTION
            }

            /**
             * Unlike Password, the description can be overridden per instance and only defaults to
             * the fixed text.
             */
            data class Switch(
                val isChecked: Boolean,
                override val description: String = "모바일 서류 자동발급 설정"
            ) : Item
        }
    }

    sealed interface Update : SettingsContract {
        data class UpdateItems(val items: List<State.Item>) : Update
        data class UpdateChecked(val isChecked: Boolean) : Update
        data class UpdateDistinctUntilChanged(val distinctUntilChanged: Boolean) : Update
        data class UpdateNoticeDialog(val visible: Boolean, val title: String, val message: String) :
            Update

        data class UpdateVisibleLoading(val visible: Boolean) : Update
    }

    sealed interface Effect : SettingsContract {
        data object OnNavigateToBack : Effect
        data object OnNavigateToResetPassword : Effect
        data class ShowSnackBar(val message: String ) : Effect
    }
}
