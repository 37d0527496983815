package claim

/**
 * The claim pager's step, shared by the claim pages (activity-scoped): under the name the pages
 * import. A page moves the pager on through clickListener.navigate(type).
 */
typealias InsuranceSharedViewModel = app.claim.MainPagerViewModel
