/*
 * Lists each user action the community search screen can send to its view model; actions without
 * data are singletons, while keyword input and keyword clicks carry their text.
 */
package com.valdevio.dallalia.feature.community.search

sealed class CommunitySearchAction {
    object ClickBack : CommunitySearchAction()
    object ClickSearch : CommunitySearchAction()
    object ClickDeleteAll : CommunitySearchAction()
    object ConfirmDeleteAll : CommunitySearchAction()
    data class InputSearchKeyword(val text: String) : CommunitySearchAction()
    data class ClickRecentKeyword(val keyword: String) : CommunitySearchAction()
    data class ClickDeleteRecentKeyword(val keyword: String) : CommunitySearchAction()
    object ScreenResumed : CommunitySearchAction()
    object ScreenOpened : CommunitySearchAction()
    object ReturnFromWebResult : CommunitySearchAction()
}
