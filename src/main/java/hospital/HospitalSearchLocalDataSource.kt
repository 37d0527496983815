package hospital

/** The local store behind the hospital search repository: the recent-keyword store. */
typealias HospitalSearchLocalDataSource = hospital.search.domain.RecentKeywordRepository
