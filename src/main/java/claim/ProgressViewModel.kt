package claim

/** The claim pager's view model, under the name the container fragment imports. */
typealias ProgressViewModel = app.claim.MainPagerViewModel
