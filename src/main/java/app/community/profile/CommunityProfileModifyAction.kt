/*
 * Lists the profile edit screen's actions as a sealed class, so a when over them can cover every
 * case. Only image selection and nickname changes carry data; every other action is an object.
 * Together they cover loading, saving, nickname clearing, the image source dialog and error
 * dismissal.
 */
package app.community.profile

/**
 * What the profile edit screen asks for. CommunityProfileModifyViewModel hands each one to
 * CommunityProfileActionHandler.process, which turns it into ScreenModel states and effects.
 */
sealed class CommunityProfileModifyAction {
    data object TrackProfileEdit : CommunityProfileModifyAction()
    data object Load : CommunityProfileModifyAction()
    data object ClickBackButton : CommunityProfileModifyAction()
    data class ProfileImageSelected(val profileImage: String) : CommunityProfileModifyAction()
    data class NicknameChanged(val nickname: String) : CommunityProfileModifyAction()
    data object Save : CommunityProfileModifyAction()
    data object ClearNickname : CommunityProfileModifyAction()
    data object DismissErrorDialog : CommunityProfileModifyAction()
    data object OpenTakeImageWayDialog : CommunityProfileModifyAction()
    data object CloseTakeImageWayDialog : CommunityProfileModifyAction()
    data object SelectDefaultProfileImage : CommunityProfileModifyAction()
    data object SelectCamera : CommunityProfileModifyAction()
    data object SelectGallery : CommunityProfileModifyAction()
}
