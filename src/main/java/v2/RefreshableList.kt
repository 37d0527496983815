package v2

/** The paged list screens' pull-to-refresh list under the name NonRefreshRecyclerView implements. */
typealias RefreshableList = ui.RefreshView
