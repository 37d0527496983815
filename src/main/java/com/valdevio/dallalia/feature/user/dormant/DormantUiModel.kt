/*
 * Models the dormant-account screen: DormantState carries screen data whose defaults are empty,
 * zero or false, and DormantEffect subtypes carry one-off actions such as a dialog naming its
 * destination, going back, dismissing or a snackbar.
 */
package com.valdevio.dallalia.feature.user.dormant

sealed class DormantUiModel {
    data class DormantState(
        val title: String = "",
        val name: String = "",
        val userToken: String = "",
        val responseMonth: Int = 0,
        val updatedMonth: Int = 0,
        val isActiveUser: Boolean = false,
    ) : DormantUiModel() {
        // Maps the response period in whole years to its option index, -1 when it has none
        val responsePeriod: Int
            get() = when (responseMonth / 12) {
                // Integer division drops partial years, so 18 months gives 1 and index 0, 36 gives
                // 3 and index 1, and 0 gives index 3.
                1 -> 0
                3 -> 1
                5 -> 2
                0 -> 3
                else -> -1
            }
    }

    sealed class DormantEffect : DormantUiModel() {
        data class ShowDialog(
            val title: String,
            val message: String,
            val destination: DialogDestination,
        ) : DormantEffect() {
            /**
             * Each destination overrides toString with a fixed uppercase label in place of the
             * data object's own name.
             */
            sealed class DialogDestination {
                data object CertificationDestination : DialogDestination() {
                    override fun toString() = "CERTIFICATION"
                }

                data object HomeDestination : DialogDestination() {
                    override fun toString() = "HOME"
                }

                data object MyPageDestination : DialogDestination() {
                    override fun toString() = "MY_PAGE"
                }
            }
        }

        object NavigateBack : DormantEffect()
        object Dismiss : DormantEffect()
        data class ShowSnackBar(val message: String) : DormantEffect()
    }
}
