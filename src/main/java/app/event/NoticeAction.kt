package app.event

/** What the hospital push list asks for: the first page, the next page, reading all, leaving. */
sealed interface NoticeAction {
    object Refresh : NoticeAction
    object LoadMore : NoticeAction
    object ReadAll : NoticeAction
    object Back : NoticeAction
}
