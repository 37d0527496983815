/*
 * Defines a closed set of action values in two sealed branches, so a `when` over RegisterAction,
 * UpdateAction or ViewAction can be exhaustive without an else branch. UpdateAction variants carry
 * profile fields and boolean visibility flags. ViewAction variants carry dialog, navigation,
 * pager-position and message payloads, and the cases with no payload are singleton objects.
 */
package app.kids.growth

sealed class RegisterAction {
    sealed class UpdateAction: RegisterAction() {
        data class UpdateProfile(
            val id: String,
            val name: String,
            val birthdate: String,
            val gender: String,
            val age: KidsGrowthManagementState.Age,
            val image: KidsGrowthManagementState.Image
        ): UpdateAction()
        data class UpdateRegisterGrowthButtonVisible(val visible: Boolean): UpdateAction()
        data class UpdateEmptyRegisterGrowthButtonVisible(val visible: Boolean): UpdateAction()
    }
    sealed class ViewAction: RegisterAction() {
        data class ShowSelectKidsDialog(val selectedKidId: String): ViewAction()
        data class ChangeKid(val kidId: String): ViewAction()
        data class ShowRegisterGrowthSuccessDialog(
            val name: String,
            val birthdate: String,
            val gender: String,
            val height: Double?,
            val weight: Double?,
            val measuredDate: String
        ): ViewAction()
        /**
         * An object has no payload, so every use of it is the same instance.
         */
        object DismissDialog: ViewAction()
        object NaviToHome: ViewAction()
        object NaviBack: ViewAction()
        data class NaviToRegisterGrowthInfo(
            val userId: String,
            val familyMemberId: String
        ): ViewAction()
        data class ChangeCurrentItem(val position: Int): ViewAction()
        data class ShowSnackBar(val message: String): ViewAction()

        object NaviToKidList: ViewAction()
    }
}
