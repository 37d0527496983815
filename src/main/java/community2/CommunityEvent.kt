/*
 * Lists every input the presenter's handleEvent accepts. Because the class is sealed, the when
 * there has no else branch, so adding a case here requires a matching branch there. Cases mix
 * object and data object, which differ only in toString.
 */
package community2

import android.net.Uri

sealed class CommunityEvent {

    // 커뮤니티 시작
    object OnStart : CommunityEvent()

    // 네트워크 체크
    object OnNetworkCheck : CommunityEvent()

    // 딥링크 - 커뮤니티
    data class MoveToDeeplinkCommunityTab(val deepLinkUri: Uri) : CommunityEvent()

    data object OnResume : CommunityEvent()

    // 로그아웃 성공
    data object LogOutSuccess : CommunityEvent()

    object RequestCommunityConfig : CommunityEvent()

    data object RequestFetchNotifications : CommunityEvent()
    object OnNotificationClick : CommunityEvent()
    object OnScreenRefresh : CommunityEvent()
    object OnReload : CommunityEvent()

    data object OnViewCreated : CommunityEvent()

    object OnPushSettingsChanged : CommunityEvent() // 푸시 설정 변경 시
}
